/*
 * Drives the network loads for one mediation order. selectNetworks picks the entries to start
 * under the concurrency cap, and loadNetwork claims each one through the shared conflict manager
 * and starts its adapter. LoadCallback turns the adapter's loaded signal into either an immediate
 * LOADED state or a NetworkLoadChecker queued in pendingLoads, and processTimeouts later settles
 * each queued check as LOADED or LIAR. hasEnoughAds and hasLoadableAd read the per-network states
 * to decide whether loading can stop or an ad can be served. refreshStates registers this loader
 * with the conflict manager when a network hits a conflict, and cancel removes it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkOrderLoader extends NetworkOrderLoaderBase {
    private MediationOrder order;
    private NetworkOrderLoadingConflictManager coordinator;
    /**
     * Holds checks for ads that LoadCallback saw reported but not yet loaded; processTimeouts
     * removes each one once its window closes.
     */
    List<NetworkLoadChecker> pendingLoads = new ArrayList<>();
    /**
     * Window in milliseconds given to each new NetworkLoadChecker.
     */
    long timeoutMillis = 3000;
    private boolean useTimeout = true;

    @Override
    public final synchronized void processTimeouts() {
        boolean timedOut;
        if (this.pendingLoads.isEmpty()) {
            return;
        }
        // Nothing is settled while paused; queued checks stay until a later call made when not
        // paused.
        if (!this.paused) {
            Iterator<NetworkLoadChecker> iter = this.pendingLoads.iterator();
            while (iter.hasNext()) {
                NetworkLoadChecker loadChecker = iter.next();
                long now = System.currentTimeMillis();
                // A check is over once the current time lies outside its window
                if (now < loadChecker.startTime || loadChecker.startTime + loadChecker.timeoutMillis <= now) {
                    timedOut = true;
                } else {
                    timedOut = false;
                }
                // Example: startTime 1000 and timeoutMillis 3000 give the window [1000, 4000), so
                // a call at 4000 settles the check. A check that expires with the ad still not
                // loaded marks the network LIAR and discards it; either outcome is reported and
                // the check is dropped.
                if (timedOut) {
                    NetworkEntry ad = loadChecker.network;
                    AdLoadingState state = getLoadingState(ad);
                    if (loadChecker.isLoaded()) {
                        state.setStatus(LoadingStatus.LOADED);
                    } else {
                        state.setStatus(LoadingStatus.LIAR);
                        discard(ad);
                    }
                    notifyStatus(ad, state.getStatus());
                    iter.remove();
                }
            }
        }
    }

    @Override
    protected final AdLoadingState createLoadingState(NetworkEntry ad) {
        return new AdLoadingState(ad);
    }

    /**
     * The threshold is one ready ad whose config supports the order id, or two ready ads of any
     * kind. Example: (0, 1) is false, while (0, 2) and (1, 0) are true.
     */
    private static boolean hasEnoughAds(int availableSponsoredAdCount, int availableAdCount) {
        return availableSponsoredAdCount > 0 || availableAdCount > 1;
    }

    @Override
    final boolean hasEnoughAds() {
        List<String> liars = new ArrayList<>();
        int availableAdCount = 0;
        int sponsoredReadyAdCount = 0;
        int pendingNetworksCount = 0;
        int inProgressNetworksCount = 0;
        Iterator<NetworkEntry> iter = getNetworks().iterator();
        // The walk stops as soon as the threshold is met, so later entries add nothing to any
        // count.
        while (iter.hasNext() && !hasEnoughAds(sponsoredReadyAdCount, availableAdCount)) {
            NetworkEntry ad = iter.next();
            AdLoadingState state = getLoadingState(ad);
            if (state.getStatus() == LoadingStatus.LIAR) {
                liars.add(ad.name);
            }
            // A name already seen with LIAR status is not counted as pending, even for a later
            // entry with the same name.
            if (state.isWaiting() && !liars.contains(ad.name)) {
                pendingNetworksCount++;
            }
            if (state.isLoading()) {
                inProgressNetworksCount++;
            }
            if (state.isLoaded()) {
                if (ad.config.supports(this.order.id)) {
                    sponsoredReadyAdCount++;
                }
                availableAdCount++;
            }
        }
        // Any waiting network leaves the answer unsettled, so this returns false whatever has
        // loaded.
        if (pendingNetworksCount > 0) {
            return false;
        }
        // With nothing waiting or loading, a single ready ad is enough, even below the two-ad
        // threshold.
        if (pendingNetworksCount == 0 && inProgressNetworksCount == 0 && availableAdCount > 0) {
            return true;
        }
        return hasEnoughAds(sponsoredReadyAdCount, availableAdCount);
    }

    @Override
    public final boolean hasLoadableAd() {
        List<String> liars = new ArrayList<>();
        int availableAdCount = 0;
        int sponsoredReadyAdCount = 0;
        Iterator<NetworkEntry> iter = getNetworks().iterator();
        while (true) {
            if (!iter.hasNext()) {
                break;
            }
            NetworkEntry ad = iter.next();
            AdLoadingState state = getLoadingState(ad);
            if (state.getStatus() == LoadingStatus.LIAR) {
                liars.add(ad.name);
            }
            // Entries whose name has appeared with LIAR status are skipped entirely.
            if (!liars.contains(ad.name)) {
                if (state.isLoaded()) {
                    if (ad.config.supports(this.order.id)) {
                        sponsoredReadyAdCount++;
                    }
                    int nextAvailableAdCount = availableAdCount + 1;
                    // Returns as soon as the loaded entries seen so far reach the threshold.
                    if (hasEnoughAds(sponsoredReadyAdCount, nextAvailableAdCount)) {
                        return true;
                    }
                    availableAdCount = nextAvailableAdCount;
                } else if (state.getStatus() != LoadingStatus.WAITING_FOR_OTHER_AD_TYPE && !state.getStatus().terminal) {
                    return false;
                }
            }
        }
        // At the end of the list, one loaded ad is enough.
        if (availableAdCount > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected final List<NetworkEntry> selectNetworks() {
        // Filters a copy of the network list down to the entries to start now. The checks run in
        // order, so an entry whose name is already in use, or that is blocked, is dropped before
        // its status is read.
        List<NetworkEntry> ads = new ArrayList<>(getNetworks());
        List<String> used = new ArrayList<>();
        List<String> timedOut = new ArrayList<>();
        List<String> liars = new ArrayList<>();
        int sponsoredAdCount = 0;
        int availableAdCount = 0;
        int inProgressCount = 0;
        // Networks already loading count toward this cap together with the entries kept below.
        // Example: with cap 2 and a loading entry first, followed by three waiting ones, only the
        // first waiting entry is kept.
        int maxLoadableCount = super.getMaxConcurrent();
        Iterator<NetworkEntry> iter = ads.iterator();
        while (iter.hasNext()) {
            NetworkEntry ad = iter.next();
            AdLoadingState state = getLoadingState(ad);
            if (used.contains(ad.name) || timedOut.contains(ad.name)) {
                iter.remove();
            } else if (ad.config.isBlockedBy(this.order.id, used)) {
                iter.remove();
            } else if (liars.contains(ad.name)) {
                iter.remove();
            } else if (hasEnoughAds(sponsoredAdCount, availableAdCount)) {
                iter.remove();
            } else if (state.getStatus() == LoadingStatus.LOADED) {
                if (ad.config.supports(this.order.id)) {
                    sponsoredAdCount++;
                }
                availableAdCount++;
                iter.remove();
            } else if (state.getStatus() == LoadingStatus.LIAR) {
                liars.add(ad.name);
                iter.remove();
            } else if (state.getStatus() == LoadingStatus.WAITING_FOR_USER_CONSENT) {
                iter.remove();
            } else {
                if (state.isLoading()) {
                    inProgressCount++;
                    used.add(ad.name);
                    iter.remove();
                } else if (state.getStatus().terminal) {
                    // Terminal entries are dropped; a TIMEOUT also causes later entries with the
                    // same name to be dropped.
                    if (state.getStatus() == LoadingStatus.TIMEOUT) {
                        timedOut.add(ad.name);
                    }
                    iter.remove();
                } else if (inProgressCount >= maxLoadableCount) {
                    iter.remove();
                } else {
                    // A kept entry claims its name, so later entries with that name are removed.
                    inProgressCount++;
                    used.add(ad.name);
                }
            }
        }
        return ads;
    }

    @Override
    final void loadNetwork(NetworkEntry ad) {
        AdLoadingState state;
        // If the conflict manager does not grant the network to this order, the network keeps its
        // current state.
        if (!this.coordinator.acquire(this.order.id, ad)) {
            return;
        }
        state = getLoadingState(ad);
        // LOADING is set before the try block, and any exception caught below replaces it with
        // ERROR.
        state.setStatus(LoadingStatus.LOADING);
        try {
            LoadCallback callback = new LoadCallback(this, ad, this.stateListener, this.useTimeout);
            ad.adapter.setListener(callback);
            startNetworkLoad(ad);
            onLoadingStarted(ad, state);
            scheduleTimeout(ad);
            ad.adapter.load();
        } catch (LoadException e) {
            ErrorLogger.log("Error caught when loading ad from network '%s'. Mediation will continue.", ad.getDisplayName(), e);
            state.setStatus(LoadingStatus.ERROR);
        } catch (Throwable t) {
            ErrorLogger.log("Error caught when loading ad from network '%s'. Mediation will continue.", ad.getDisplayName(), t);
            WarningLogger.report("NetworkOrderLoader.loadNetwork", ad.name, this.order.id, t);
            state.setStatus(LoadingStatus.ERROR);
        }
        // The price is reported only if the state is still LOADING after the try block, which
        // rules out the ERROR case.
        if (state.getStatus() == LoadingStatus.LOADING) {
            this.notifier.notifyPrice(ad, ad.config.getPrice(this.order.id));
        }
        onLoadingFinished(ad);
        // ERROR is dispatched only after onLoadingFinished.
        if (state.getStatus() == LoadingStatus.ERROR) {
            notifyStatus(ad, state.getStatus());
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Same lock as refreshStates uses when adding this loader.
        synchronized (this.coordinator.loaders) {
            this.coordinator.loaders.remove(this);
        }
    }

    @Override
    protected final void onStateChanged(NetworkEntry ad, LoadingStatus newValue) {
        super.onStateChanged(ad, newValue);
        // Only these two statuses return the claim taken by acquire in loadNetwork; other statuses
        // leave it held.
        if (newValue == LoadingStatus.ERROR || newValue == LoadingStatus.NO_MORE_INVENTORY) {
            this.coordinator.release(this.order.id, ad.name);
        }
    }

    @Override
    public final void refreshStates() {
        for (NetworkEntry ad : getNetworks()) {
            LoadHandle handle = ad.adapter.getHandle();
            // Only networks whose adapter has a handle that is not done are re-evaluated.
            if (!(handle == null || handle.isDone())) {
                AdLoadingState state = getLoadingState(ad);
                boolean isConflict = this.coordinator.hasConflict(this.order.id, ad);
                // Moves an entry between WAITING and WAITING_FOR_OTHER_AD_TYPE as a conflict
                // appears or clears, and reports each change.
                if (state.getStatus() == LoadingStatus.WAITING_FOR_OTHER_AD_TYPE && !isConflict) {
                    state.setStatus(LoadingStatus.WAITING);
                    notifyStatus(ad, state.getStatus());
                } else if (state.getStatus() == LoadingStatus.WAITING && isConflict) {
                    synchronized (this.coordinator.loaders) {
                        this.coordinator.loaders.add(this);
                    }
                    state.setStatus(LoadingStatus.WAITING_FOR_OTHER_AD_TYPE);
                    notifyStatus(ad, state.getStatus());
                }
            }
        }
    }

    @Override
    protected boolean canLoadMore() {
        return super.isReady();
    }

    private NetworkOrderLoader(MediationOrder order, NetworkOrderTimer timer, SettingsProvider settings, ContextProvider appTask, NetworkOrderLoadingConflictManager coordinator, int targetSize, int targetCount, long interval, byte b) {
        super(order, timer, settings, appTask, targetSize, targetCount, interval);
        this.order = order;
        this.useTimeout = true;
        this.timeoutMillis = 3000;
        // The coordinator is kept only here, because the base constructor does not receive it.
        this.coordinator = coordinator;
    }

    public NetworkOrderLoader(MediationOrder order, NetworkOrderTimer timer, SettingsProvider settings, ContextProvider appTask, NetworkOrderLoadingConflictManager coordinator, int targetSize, int targetCount, long interval) {
        this(order, timer, settings, appTask, coordinator, targetSize, targetCount, interval, (byte) 0);
    }

    /**
     * Adapter listener installed by loadNetwork; it works on the outer loader's state map and
     * pendingLoads.
     */
    final class LoadCallback extends NetworkLoader {
        public LoadCallback(NetworkOrderLoaderBase host, NetworkEntry ad, NetworkLoader.LoadingStateListener listener, boolean timeout) {
            super(host, ad, listener, timeout);
        }

        @Override
        public final void onAdLoaded() {
            // Callbacks arriving after the loader stops, or after the adapter is gone, are
            // ignored.
            if (this.network.adapter == null || NetworkOrderLoader.this.isStopped()) {
                return;
            }
            NetworkOrderLoader.this.notifier.notifyRequested(this.network);
            NetworkLoadChecker loadChecker = new NetworkLoadChecker(this.network, NetworkOrderLoader.this.timeoutMillis);
            // An ad that reports loaded at once is marked LOADED without being queued; otherwise
            // processTimeouts decides its state later.
            if (loadChecker.isLoaded()) {
                NetworkOrderLoader.this.getLoadingState(this.network).setStatus(LoadingStatus.LOADED);
                notifyListener(this.network);
                return;
            }
            NetworkOrderLoader.this.pendingLoads.add(loadChecker);
        }
    }
}
