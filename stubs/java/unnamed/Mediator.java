package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the ad SDK's mediation settings of one network entry. */
public class Mediator {
    public boolean enabled = true;
    /** Most native ads to ask this network for; 0 takes what the order still needs. */
    public int maxAds;
    public double price;
    /** Ad types for which this network counts as sponsored. */
    public final List<AdType> sponsoredOrders = new ArrayList<>();
    /** Networks whose load in the same pass keeps this one from loading. */
    public final List<String> blockedBy = new ArrayList<>();

    public boolean supports(AdType orderId) {
        return sponsoredOrders.contains(orderId);
    }

    public double getPrice(AdType orderId) {
        return price;
    }

    public boolean isBlockedBy(AdType orderId, List<String> usedNetworks) {
        return !Collections.disjoint(blockedBy, usedNetworks);
    }

    /** The status a started load reports while the network works on it. */
    public LoadingStatus getStatusFor(AdType orderId) {
        return LoadingStatus.WAITING_FOR_RESPONSE;
    }
}
