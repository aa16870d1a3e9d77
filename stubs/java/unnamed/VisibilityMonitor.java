package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the ad SDK's watcher of shown native ads: keeps the registered holders. */
public final class VisibilityMonitor {
    private static final VisibilityMonitor INSTANCE = new VisibilityMonitor();
    public final Set<NativeAdHolder> holders = new HashSet<>();

    public static VisibilityMonitor getInstance() {
        return INSTANCE;
    }

    public void register(NativeAdHolder holder) {
        holders.add(holder);
    }

    public void unregister(NativeAdHolder holder) {
        holders.remove(holder);
    }
}
