package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the ad SDK's load tracker: records requested networks and their prices. */
public class LoadNotifier {
    public final List<NetworkEntry> requested = new ArrayList<>();
    public final Map<NetworkEntry, Double> prices = new HashMap<>();

    public void notifyRequested(NetworkEntry network) {
        requested.add(network);
    }

    public void notifyPrice(NetworkEntry network, double price) {
        prices.put(network, price);
    }
}
