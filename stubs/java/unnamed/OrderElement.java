package unnamed;

/** Stand-in for the ad SDK's element of a priority order: one network's ad. */
public class OrderElement {
    public final String networkId;
    public final NetworkAd ad;
    public String tag;
    public double price;

    public OrderElement(String networkId, NetworkAd ad) {
        this.networkId = networkId;
        this.ad = ad;
    }

    public String getNetworkName() {
        return networkId;
    }
}
