package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's per-network ad unit ids. */
public class NetworkUnitSet {
    public final Map<String, String> units = new HashMap<>();
}
