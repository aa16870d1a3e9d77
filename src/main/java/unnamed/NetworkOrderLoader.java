package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkOrderLoader extends BaseNetworkOrderLoader<AdLoadingState> {
    private AdConfig adConfig;
    private NetworkOrderLoadingConflictManager coordinator;
    List<NetworkLoadChecker> pendingLoads = new ArrayList<>();
    long timeoutMillis = 3000;
    private boolean useTimeout = true;

    /**
     * Settles loads that were not ready on arrival; entries stay queued, untouched, while paused.
     */
    @Override
    public final synchronized void processTimeouts() {
        boolean timedOut;
        if (this.pendingLoads.isEmpty()) {
            return;
        }
        if (!this.paused) {
            Iterator<NetworkLoadChecker> iter = this.pendingLoads.iterator();
            while (iter.hasNext()) {
                NetworkLoadChecker loadChecker = iter.next();
                long now = System.currentTimeMillis();
                // A check is over once the current time lies outside its window
                if (now < loadChecker.startTime || loadChecker.startTime + loadChecker.durationMillis <= now) {
                    timedOut = true;
                } else {
                    timedOut = false;
                }
                if (timedOut) {
                    NetworkAd ad = loadChecker.ad;
                    AdLoadingState state = stateOf(ad);
                    if (loadChecker.isReady()) {
                        state.setState(LoadState.LOADED);
                    } else {
                        // An ad still not ready at the end of its window is marked LIAR and
                        // discarded, which also excludes its network in the ordering checks.
                        state.setState(LoadState.LIAR);
                        discard(ad);
                    }
                    dispatchState(ad, state.getState());
                    iter.remove();
                }
            }
        }
    }

    @Override
    protected final AdLoadingState createState(NetworkAd ad) {
        return new AdLoadingState(ad);
    }

    /**
     * Enough means one ready sponsored ad, or two ready ads of any kind: (1,0) and (0,2) pass,
     * (0,1) does not.
     */
    private static boolean hasEnoughAds(int availableSponsoredAdCount, int availableAdCount) {
        return availableSponsoredAdCount > 0 || availableAdCount > 1;
    }

    /**
     * Counts only ads seen before the enough-ads point in load order; later ones are never
     * inspected.
     */
    @Override
    final boolean isMediationComplete() {
        boolean z = false;
        List<String> liars = new ArrayList<>();
        int availableAdCount = 0;
        int sponsoredReadyAdCount = 0;
        int pendingNetworksCount = 0;
        int inProgressNetworksCount = 0;
        Iterator<NetworkAd> iter = getAdsToLoad().iterator();
        while (iter.hasNext() && !hasEnoughAds(sponsoredReadyAdCount, availableAdCount)) {
            NetworkAd ad = iter.next();
            AdLoadingState state = stateOf(ad);
            if (state.getState() == LoadState.LIAR) {
                liars.add(ad.networkName);
            }
            // A network counts as a liar only once its LIAR entry has been passed, so an earlier
            // pending entry of that network still blocks completion.
            if (state.isPending() && !liars.contains(ad.networkName)) {
                pendingNetworksCount++;
            }
            if (state.isInProgress()) {
                inProgressNetworksCount++;
            }
            if (state.isReady()) {
                if (ad.mediator.supports(this.adConfig.id)) {
                    sponsoredReadyAdCount++;
                }
                availableAdCount++;
            }
        }
        if (pendingNetworksCount > 0) {
            return false;
        }
        // With nothing pending or in progress, a single ready ad is enough even though
        // hasEnoughAds would need two.
        if (pendingNetworksCount == 0 && inProgressNetworksCount == 0 && availableAdCount > 0) {
            z = true;
        }
        if (z) {
            return z;
        }
        return hasEnoughAds(sponsoredReadyAdCount, availableAdCount);
    }

    /**
     * Walks in priority order: true as soon as enough ready ads are seen, false at the first
     * undecided ad ahead of them.
     */
    @Override
    public final boolean hasLoadableAd() {
        List<String> liars = new ArrayList<>();
        int availableAdCount = 0;
        int sponsoredReadyAdCount = 0;
        Iterator<NetworkAd> iter = getAdsToLoad().iterator();
        while (true) {
            if (!iter.hasNext()) {
                break;
            }
            NetworkAd ad = iter.next();
            AdLoadingState state = stateOf(ad);
            if (state.getState() == LoadState.LIAR) {
                liars.add(ad.networkName);
            }
            // The LIAR entry itself is added before this check, so it and every later entry of
            // that network are skipped.
            if (!liars.contains(ad.networkName)) {
                if (state.isReady()) {
                    if (ad.mediator.supports(this.adConfig.id)) {
                        sponsoredReadyAdCount++;
                    }
                    int nextAvailableAdCount = availableAdCount + 1;
                    if (hasEnoughAds(sponsoredReadyAdCount, nextAvailableAdCount)) {
                        return true;
                    }
                    availableAdCount = nextAvailableAdCount;
                } else if (state.getState() != LoadState.WAITING_FOR_OTHER_AD_TYPE && !state.getState().terminal) {
                    return false;
                }
            }
        }
        if (availableAdCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns only ads to start now; the order of these checks decides which rule wins for an ad.
     */
    @Override
    protected final List<NetworkAd> selectAdsToLoad() {
        List<NetworkAd> ads = new ArrayList<>(getAdsToLoad());
        List<String> used = new ArrayList<>();
        List<String> timedOut = new ArrayList<>();
        List<String> liars = new ArrayList<>();
        int sponsoredAdCount = 0;
        int availableAdCount = 0;
        int inProgressCount = 0;
        int maxLoadableCount = super.getMaxCount();
        Iterator<NetworkAd> iter = ads.iterator();
        while (iter.hasNext()) {
            NetworkAd ad = iter.next();
            AdLoadingState state = stateOf(ad);
            if (used.contains(ad.networkName) || timedOut.contains(ad.networkName)) {
                iter.remove();
            } else if (ad.mediator.isBlocked(this.adConfig.id, used)) {
                iter.remove();
            } else if (liars.contains(ad.networkName)) {
                iter.remove();
            } else if (hasEnoughAds(sponsoredAdCount, availableAdCount)) {
                iter.remove();
            } else if (state.getState() == LoadState.LOADED) {
                if (ad.mediator.supports(this.adConfig.id)) {
                    sponsoredAdCount++;
                }
                availableAdCount++;
                iter.remove();
            } else if (state.getState() == LoadState.LIAR) {
                liars.add(ad.networkName);
                iter.remove();
            } else if (state.getState() == LoadState.WAITING_FOR_USER_CONSENT) {
                iter.remove();
            } else {
                // In-progress ads count against the cap and claim their network, but are not
                // returned again.
                if (state.isInProgress()) {
                    inProgressCount++;
                    used.add(ad.networkName);
                    iter.remove();
                } else if (state.getState().terminal) {
                    // Only a TIMEOUT excludes the rest of that network's entries; other terminal
                    // states drop just this entry.
                    if (state.getState() == LoadState.TIMEOUT) {
                        timedOut.add(ad.networkName);
                    }
                    iter.remove();
                } else if (inProgressCount >= maxLoadableCount) {
                    iter.remove();
                } else {
                    inProgressCount++;
                    used.add(ad.networkName);
                }
            }
        }
        return ads;
    }

    @Override
    final void loadNetwork(NetworkAd ad) {
        AdLoadingState state;
        // If the coordinator refuses, the state is left as it was and nothing is dispatched.
        if (!this.coordinator.tryAcquire(this.adConfig.id, ad)) {
            return;
        }
        state = stateOf(ad);
        // Set before the loader runs; still LOADING afterwards means no exception occurred, which
        // gates the price notification.
        state.setState(LoadState.LOADING);
        try {
            LoadCallback callback = new LoadCallback(this, ad, this.listener, this.useTimeout);
            AdLoader adLoader = ad.loader;
            adLoader.setListener(callback);
            markRequested(ad);
            track(ad, state);
            onLoadRequested(ad);
            ad.loader.finish();
        } catch (LoadException e) {
            ErrorLogger.log("Error caught when loading ad from network '%s'. Mediation will continue.", ad.getName(), e);
            state.setState(LoadState.ERROR);
        } catch (Throwable t) {
            ErrorLogger.log("Error caught when loading ad from network '%s'. Mediation will continue.", ad.getName(), t);
            WarningLogger.log("NetworkOrderLoader.loadNetwork", ad.networkName, this.adConfig.id, t);
            state.setState(LoadState.ERROR);
        }
        if (state.getState() == LoadState.LOADING) {
            this.notifier.notifyPrice(ad, ad.mediator.getPrice(this.adConfig.id));
        }
        onLoadFinished(ad);
        // ERROR is dispatched only after onLoadFinished.
        if (state.getState() == LoadState.ERROR) {
            dispatchState(ad, state.getState());
        }
    }

    @Override
    public final void destroy() {
        super.destroy();
        NetworkOrderLoadingConflictManager manager = this.coordinator;
        // Same lock as updateWaitingStates uses when adding this loader.
        synchronized (manager.waitingLoaders) {
            manager.waitingLoaders.remove(this);
        }
    }

    @Override
    protected final void onStateChanged(NetworkAd ad, LoadState newValue) {
        super.onStateChanged(ad, newValue);
        // Only these two outcomes release the network at the coordinator.
        if (newValue == LoadState.ERROR || newValue == LoadState.NO_MORE_INVENTORY) {
            this.coordinator.release(this.adConfig.id, ad.networkName);
        }
    }

    @Override
    public final void updateWaitingStates() {
        for (NetworkAd ad : getAdsToLoad()) {
            LoadHandle handle = ad.loader.getHandle();
            if (!(handle == null || handle.isDone())) {
                AdLoadingState state = stateOf(ad);
                boolean isConflict = this.coordinator.isConflicting(this.adConfig.id, ad);
                if (state.getState() == LoadState.WAITING_FOR_OTHER_AD_TYPE && !isConflict) {
                    state.setState(LoadState.WAITING);
                    dispatchState(ad, state.getState());
                } else if (state.getState() == LoadState.WAITING && isConflict) {
                    NetworkOrderLoadingConflictManager manager = this.coordinator;
                    synchronized (manager.waitingLoaders) {
                        manager.waitingLoaders.add(this);
                    }
                    state.setState(LoadState.WAITING_FOR_OTHER_AD_TYPE);
                    dispatchState(ad, state.getState());
                }
            }
        }
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return super.isAutoLoadAllowed();
    }

    private NetworkOrderLoader(AdConfig adConfig, NetworkOrderTimer timer, MediationSettings settings, ContextProvider appTask, NetworkOrderLoadingConflictManager coordinator, int targetSize, int targetCount, long interval, byte b) {
        // The coordinator is kept here; the base constructor does not receive it.
        super(adConfig, timer, settings, appTask, targetSize, targetCount, interval);
        this.adConfig = adConfig;
        this.useTimeout = true;
        this.timeoutMillis = 3000;
        this.coordinator = coordinator;
    }

    public NetworkOrderLoader(AdConfig adConfig, NetworkOrderTimer timer, MediationSettings settings, ContextProvider appTask, NetworkOrderLoadingConflictManager coordinator, int targetSize, int targetCount, long interval) {
        this(adConfig, timer, settings, appTask, coordinator, targetSize, targetCount, interval, (byte) 0);
    }

    final class LoadCallback extends BaseLoadCallback {
        public LoadCallback(LoadCallbackHost host, NetworkAd ad, BaseLoadCallback.Listener listener, boolean timeout) {
            super(host, ad, listener, timeout);
        }

        @Override
        public final void onLoad() {
            // Ignored once the loader is stopped or the ad has no loader.
            if (this.ad.loader == null || NetworkOrderLoader.this.isStopped()) {
                return;
            }
            NetworkOrderLoader.this.notifier.notifyRequested(this.ad);
            NetworkLoadChecker loadChecker = new NetworkLoadChecker(this.ad, NetworkOrderLoader.this.timeoutMillis);
            // A ready ad is marked LOADED at once and never queued for processTimeouts.
            if (loadChecker.isReady()) {
                NetworkOrderLoader.this.stateOf(this.ad).setState(LoadState.LOADED);
                onAdLoaded(this.ad);
                return;
            }
            Object[] logArgs = {this.ad.getName(), Long.valueOf(NetworkOrderLoader.this.timeoutMillis)};
            // Left for processTimeouts to settle after timeoutMillis.
            NetworkOrderLoader.this.pendingLoads.add(loadChecker);
        }
    }
}
