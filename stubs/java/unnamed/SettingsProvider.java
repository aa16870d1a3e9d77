package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's settings store: each network's settings by name. */
public class SettingsProvider {
    public final Map<String, NetworkSettings> networks = new HashMap<>();

    public NetworkSettings getNetworkSettings(String networkName) {
        return networks.get(networkName);
    }
}
