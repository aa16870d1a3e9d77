/*
 * Callback that casts its argument to NativeAdHolder.AdShownListener and tells it the ad was
 * shown.
 */
package unnamed;

final class AdShownCallback implements ObjectCallback {
  final NativeAdEventListenerManager   manager;
  final AdResponse                response;

  AdShownCallback(NativeAdEventListenerManager manager, AdResponse response) {
    this.manager  = manager;
    this.response = response;
  }

  @Override
  public final void call(Object o) {
    ((NativeAdHolder.AdShownListener)o).onShown();
  }
}
