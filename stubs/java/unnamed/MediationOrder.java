package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's mediation order: an id and its networks in priority order. */
public class MediationOrder {
    public final String id;
    public final List<NetworkEntry> networks = new ArrayList<>();

    public MediationOrder(String id) {
        this.id = id;
    }
}
