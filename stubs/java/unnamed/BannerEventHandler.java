package unnamed;

/** Stand-in for the ad SDK's banner event handler; the files only pass it along. */
public class BannerEventHandler {
}
