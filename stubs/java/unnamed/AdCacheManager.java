package unnamed;

/** Stand-in for the ad SDK's ad cache; the files only pass it along. */
public class AdCacheManager {
}
