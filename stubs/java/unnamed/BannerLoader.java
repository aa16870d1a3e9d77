package unnamed;

/** Stand-in for the ad SDK's banner loader; the files only pass it along. */
public class BannerLoader {
}
