package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's priority order: the networks' ads, best first. */
public class PriorityOrder {
    public final List<OrderElement> elements = new ArrayList<>();
    public final OrderState state = new OrderState();
    private final String defaultNetwork;

    public PriorityOrder(String defaultNetwork) {
        this.defaultNetwork = defaultNetwork;
    }

    public static boolean isValid(PriorityOrder order) {
        return order != null && !order.elements.isEmpty();
    }

    public OrderElementIterator elements() {
        return new OrderElementIterator(elements);
    }

    public int indexOf(OrderElement element) {
        return elements.indexOf(element);
    }

    void remove(NetworkAd ad) {
        elements.removeIf(element -> element.ad == ad);
    }

    /** The order's readiness, retention and position. */
    public final class OrderState {
        public boolean retained;

        public boolean isReady() {
            for (OrderElement element : elements) {
                if (element.ad.isLoaded()) {
                    return true;
                }
            }
            return false;
        }

        public boolean isRetained() {
            return retained;
        }

        public boolean isDefaultNetworkLeading() {
            return !elements.isEmpty() && elements.get(0).networkId.equals(defaultNetwork);
        }

        /** Moves the leading element to the end. */
        public void skipCurrent() {
            if (!elements.isEmpty()) {
                elements.add(elements.remove(0));
            }
        }
    }
}
