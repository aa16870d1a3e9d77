package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the ad SDK's blocker: networks deactivated until the app is relaunched. */
public class NetworkBlocker {
    public final Set<String> blocked = new HashSet<>();

    public void deactivate(String networkName) {
        blocked.add(networkName);
    }

    public void deactivate(Object ad) {
        if (ad instanceof NetworkAd) {
            blocked.add(((NetworkAd) ad).getNetworkName());
        }
    }

    public boolean isBlocked(String networkName) {
        return blocked.contains(networkName);
    }
}
