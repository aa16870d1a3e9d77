/*
 * Bridges cache events to a NativeAdEventListener and holds at most one cached NativeAd, which
 * takeAd hands out once and then clears. Success is dispatched through UiExecutor with the
 * listener as target. Errors and reportError go through UiExecutor.executeOn with the ad held at
 * the time of the call as target. onAdCached reads cachedAd when its callback runs, not when it is
 * called.
 */
package unnamed;

public final class NativeAdEventListenerManager implements AdCacheListener {
  public NativeAd cachedAd = null;
  NativeAdEventListenerManager.NativeAdEventListener listener;

  public NativeAdEventListenerManager(NativeAd cacheAd, NativeAdEventListenerManager.NativeAdEventListener listener) {
    this.cachedAd = cacheAd;
    this.listener = listener;
  }

  @Override
  public final boolean hasCachedAd() {
    return this.cachedAd != null;
  }

  /**
   * Hands the cached ad to the caller and clears the field, so a second call returns null and
   * hasCachedAd becomes false.
   */
  public final NativeAd takeAd() {
    NativeAd theCachedAd = this.cachedAd;
    this.cachedAd = null;
    return theCachedAd;
  } 

  @Override
  public final void onLoadError(boolean ignore, ShowError reason) {
    // Load errors are handled as cache errors; the incoming flag is dropped and false is passed
    // on.
    this.onCacheError(false, reason);
  }

  @Override
  public final void onAdCached(boolean needRecache) {
    UiExecutor.execute("NativeAdEventListenerManager.onAdCached", this.listener, new ObjectCallback() {
      @Override
      public final void call(Object o) {
        ((NativeAdEventListenerManager.NativeAdEventListener)o).onAdCached(NativeAdEventListenerManager.this.cachedAd);
      }
    });
  }

  @Override
  public final void onCacheError(boolean remove, final ShowError error) {
    UiExecutor.executeOn(this.cachedAd, new ObjectCallback() {
      @Override
      public final void call(Object o) {
        NativeAd ad = (NativeAd)o;
        NativeAdEventListenerManager.this.listener.onLoadError(ad, error);
      }
    });
  }

  public final void reportError(final ShowError error){
    UiExecutor.executeOn(this.cachedAd, new ObjectCallback() {
      @Override
      public final void call(Object o) {
        ((NativeAd)o).setError(error.message);
      }
    });
  }

  public interface NativeAdEventListener {
    void onAdCached(NativeAd ad);
    void onLoadError(NativeAd ad, ShowError error);
  }
}
