package unnamed;

/** Stand-in for the ad SDK's native loading state: also counts the ads a network returned. */
public class NativeAdLoadingState extends AdLoadingState {
    int adCount;

    public NativeAdLoadingState(NetworkEntry network) {
        super(network);
    }

    public int getAdCount() {
        return adCount;
    }
}
