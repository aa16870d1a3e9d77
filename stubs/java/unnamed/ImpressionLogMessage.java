package unnamed;

/** Stand-in for the ad SDK's impression log line. */
public class ImpressionLogMessage {
    private final AdType type;
    private final NetworkAd ad;

    public ImpressionLogMessage(AdType type, NetworkAd ad) {
        this.type = type;
        this.ad = ad;
    }

    public String build() {
        return type + " impression from network '" + ad.getNetworkName() + "'";
    }
}
