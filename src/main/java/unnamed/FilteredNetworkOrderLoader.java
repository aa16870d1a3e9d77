/*
 * Narrows the inherited network list, while filterMode is FILTERED, to entries whose mediator
 * config exists and is enabled. With UNFILTERED, the list passes through as the base returns it.
 * The base loader's selection, loading and readiness checks all call getNetworks, so filtered
 * entries are neither loaded nor counted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FilteredNetworkOrderLoader extends NetworkOrderLoader {

    public static final class FilterMode {
        public static final int FILTERED = 1;
        public static final int UNFILTERED = 2;
        private static final int[] VALUES = {FILTERED, UNFILTERED};

        protected FilterMode() {
        }
    }

    public int filterMode = FilterMode.FILTERED;

    public FilteredNetworkOrderLoader(MediationOrder config, NetworkOrderTimer timer, SettingsProvider settings, ContextProvider appTask, NetworkOrderLoadingConflictManager pool, int targetSize, int targetCount, long interval) {
        super(config, timer, settings, appTask, pool, targetSize, targetCount, interval);
    }

    @Override
    protected final List<NetworkEntry> getNetworks() {
        // Removal works on a copy, so the list returned by the base is not changed.
        List<NetworkEntry> ads = new ArrayList<>(super.getNetworks());
        if (this.filterMode == FilterMode.FILTERED) {
            Iterator<NetworkEntry> ad = ads.iterator();
            while (ad.hasNext()) {
                NetworkEntry next = ad.next();
                Mediator mediator = next.config;
                // Entries with a null config are dropped as well as disabled ones.
                if (!(mediator != null && mediator.enabled)) {
                    ad.remove();
                }
            }
        }
        return ads;
    }

    @Override
    protected final boolean canLoadMore() {
        // Whether more can load depends only on isReady.
        return isReady();
    }
}
