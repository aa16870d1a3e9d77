package unnamed;

/** Stand-in for the ad SDK's public interstitial listener. */
public interface InterstitialAdListener {
    void onAdShown();

    void onAdClicked();

    void onAdHidden();

    void onError(String message);
}
