package unnamed;

/** Stand-in for the ad SDK's holder of one shown native ad. */
public class NativeAdHolder {
    public final String id;
    public final NativeAdContent content;
    public final NativeMediation mediation;
    public int index;
    public String placement;
    public boolean clickDisabled;
    private final String network;

    public NativeAdHolder(String id, String network, NativeAdContent content, NativeMediation mediation) {
        this.id = id;
        this.network = network;
        this.content = content;
        this.mediation = mediation;
    }

    public String getNetwork() {
        return network;
    }

    public interface AdShownListener {
        void onShown();
    }
}
