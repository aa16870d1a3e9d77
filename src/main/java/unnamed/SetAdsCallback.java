/*
 * Callback that casts its argument to NativeAd and hands it the stored ad list through setAds.
 */
package unnamed;

import java.util.List;

public final class SetAdsCallback implements ObjectCallback {
  final NativeAdEventListenerManager manager;
  final List                         ads;

  public SetAdsCallback(NativeAdEventListenerManager manager, List ads) {
    this.manager = manager;
    this.ads     = ads;
  }

  @Override
  public final void call(Object o) {
    ((NativeAd)o).setAds(this.ads);
  }
}
