package unnamed;

/** Stand-in for the ad SDK's entry of a network in an order: its name, ad and settings. */
public class NetworkEntry {
    public final String name;
    public NetworkAd adapter;
    public Mediator config;
    /** Time after which a loaded ad may no longer be shown; 0 never expires. */
    public long expiresAt;

    public NetworkEntry(String name, NetworkAd adapter, Mediator config) {
        this.name = name;
        this.adapter = adapter;
        this.config = config;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean isExpired() {
        return expiresAt > 0 && System.currentTimeMillis() >= expiresAt;
    }
}
