package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's mediation settings. */
public class MediationConfig {
    public long minShowIntervalMillis;
    public long interstitialDelayMillis;
    public boolean testMode;
    public String defaultNetwork;
    /** The networks in priority order. */
    public final List<NetworkAdapter> networks = new ArrayList<>();
    public final List<AdType> retention = new ArrayList<>();

    public boolean isRetentionEnabled(AdType type) {
        return retention.contains(type);
    }
}
