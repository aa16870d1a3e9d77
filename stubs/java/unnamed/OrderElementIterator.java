package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/** Stand-in for the ad SDK's walk over an order: yields the ready elements and keeps those tried. */
public class OrderElementIterator {
    public final List<OrderElement> attempted = new ArrayList<>();
    private final List<OrderElement> elements;
    private int next;

    OrderElementIterator(List<OrderElement> elements) {
        this.elements = new ArrayList<>(elements);
    }

    public boolean hasNext() {
        while (next < elements.size() && !elements.get(next).ad.isLoaded()) {
            next++;
        }
        return next < elements.size();
    }

    public OrderElement nextElement() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        OrderElement element = elements.get(next++);
        attempted.add(element);
        return element;
    }
}
