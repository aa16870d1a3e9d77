package unnamed;

/** Stand-in for the ad SDK's listener of a network's interstitial. */
public interface InterstitialMediationListener {
    void onAdDisplayed();

    void onDisplayError(NetworkInterstitialAd interstitialAd, NetworkError cause);

    void onAdClicked(NetworkInterstitialAd interstitialAd);

    void onAdHidden(NetworkAd ad);
}
