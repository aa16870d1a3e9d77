/*
 * Callback contract for ad caching results, load and cache errors, and whether an ad is cached.
 */
package unnamed;

public interface AdCacheListener {
  void onAdCached(boolean needRecache);
  void onLoadError(boolean noInventory, ShowError reason);
  boolean hasCachedAd();
  void onCacheError(boolean noInventory, ShowError reason);
}
