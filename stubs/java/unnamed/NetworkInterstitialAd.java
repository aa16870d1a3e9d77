package unnamed;

/** Stand-in for the ad SDK's interstitial of one network. */
public interface NetworkInterstitialAd {
    void setListener(InterstitialMediationListener listener);
}
