package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's mediation order of one ad type: its networks in priority order. */
public class MediationOrder {
    public final AdType id;
    public final List<NetworkEntry> networks = new ArrayList<>();

    public MediationOrder(AdType id) {
        this.id = id;
    }
}
