package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's event log: records each event as "id:type". */
public final class AdEvents {
    private static final AdEvents INSTANCE = new AdEvents();
    public final List<String> events = new ArrayList<>();

    public static AdEvents getInstance() {
        return INSTANCE;
    }

    public void record(String id, AdType type, String extra) {
        events.add(id + ":" + type);
    }
}
