package unnamed;

/** Stand-in for the ad SDK's ad types. */
public enum AdType {
    INTERSTITIAL, BANNER, NATIVE
}
