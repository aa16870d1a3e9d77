package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's show history: when each ad type was last shown. */
public class ShowHistory {
    private final Map<AdType, Long> lastShown = new HashMap<>();

    public long getLastShownTime(AdType type) {
        Long time = lastShown.get(type);
        return time == null ? 0 : time;
    }

    public void recordShow(String networkName, AdType type, LoadParams params) {
        lastShown.put(type, System.currentTimeMillis());
    }
}
