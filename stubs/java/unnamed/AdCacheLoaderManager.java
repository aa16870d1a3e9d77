package unnamed;

/** Stand-in for the ad SDK's ad cache loader; the files only pass it along. */
public class AdCacheLoaderManager {
}
