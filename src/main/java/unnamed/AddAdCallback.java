/*
 * Callback that casts its argument to NativeAd and adds the stored AdResponse to it.
 */
package unnamed;

final class AddAdCallback implements ObjectCallback {
  final NativeAdEventListenerManager manager;
  final AdResponse              response;

  AddAdCallback(NativeAdEventListenerManager manager, AdResponse response) {
    this.manager = manager;
    this.response = response;
  }

  @Override
  public final void call(Object o) {
    ((NativeAd)o).addAd(this.response);
  }
}
