package unnamed;

/** Stand-in for the ad SDK's banner layout listener; the files only pass it along. */
public class BannerListener {
}
