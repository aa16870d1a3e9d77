package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's mediation manager base. requestAd builds a priority order from the
 * configured networks that are not blocked and loads each one; the showable subclass then shows
 * the first ready one. It keeps the trackers, history and blocker the subclasses use.
 */
public abstract class AbstractNetworkMediationManager {
    protected final EventManager listenerManager;
    protected final ConfigProvider configProvider = new ConfigProvider();
    protected final RequestState requestState = new RequestState();
    protected final NetworkBlocker networkBlocker = new NetworkBlocker();
    protected final ShowHistory showHistory = new ShowHistory();
    protected final ImpressionTracker impressionTracker = new ImpressionTracker();
    protected final CallTracker callTracker = new CallTracker();
    private final List<NetworkAd> displayedAds = new ArrayList<>();
    private PriorityOrder currentOrder;

    protected AbstractNetworkMediationManager(AnimationProvider animationProvider, TaskExecutor taskExecutor,
            EventManager eventMgr, AdCacheManager adCacheMgr, AdCacheLoaderManager adCacheLoaderMgr,
            MobfoxManager mobfox, ConflictManager conflictMgr, NetworkStatsManager networkStatsMgr,
            PriceProvider priceProvider, Triggerer triggerer, AdHelper adHelper) {
        this.listenerManager = eventMgr;
    }

    public abstract Context currentContext();

    public Context getContext() {
        return currentContext();
    }

    public abstract AdType getAdType();

    public abstract NetworkAd getNetworkAd(boolean hybridSupported, NetworkAdapter ext, Context context);

    public abstract void throwLoadError() throws MediationException;

    public abstract CallType getReadyType();

    public abstract void bindNetworkAd(NetworkAd ad);

    public abstract LoadParams getLoadParams();

    protected abstract boolean canShow(PriorityOrder order);

    protected abstract boolean allowShowing(PriorityOrder order, MediationConfig config);

    protected abstract void onAdFailed();

    protected abstract void resetState();

    /** Refuses while an ad that was shown has not been released. */
    public void ensureIdle() throws MediationException {
        if (!displayedAds.isEmpty()) {
            throw new NetworkStillShowingException();
        }
    }

    public void requestAd() throws MediationException {
        ensureIdle();
        MediationConfig config = configProvider.getConfig(true, true);
        if (config == null) {
            throw new MissingConfigException();
        }
        requestState.update(true, null, null);
        PriorityOrder order = new PriorityOrder(config.defaultNetwork);
        for (NetworkAdapter network : config.networks) {
            if (networkBlocker.isBlocked(network.getName())) {
                continue;
            }
            NetworkAd ad = getNetworkAd(false, network, currentContext());
            bindNetworkAd(ad);
            order.elements.add(new OrderElement(network.getName(), ad));
            try {
                ad.load();
            } catch (LoadException e) {
                e.log();
            }
        }
        currentOrder = order;
        requestState.update(false, null, null);
        if (order.elements.isEmpty()) {
            throwLoadError();
        }
        if (!order.state.isReady()) {
            onAllNetworksFailed(order);
        }
    }

    protected PriorityOrder getPriorityOrder() throws MediationException {
        ensureIdle();
        if (currentOrder == null) {
            requestAd();
        }
        return currentOrder;
    }

    protected void requestNewAd(LoadParams params, boolean forced) {
        try {
            requestAd();
        } catch (MediationException e) {
            e.log();
        }
    }

    /** Moves the elements a show was tried on to the end of the order. */
    protected void requeue(PriorityOrder order, List<OrderElement> attempted) {
        order.elements.removeAll(attempted);
        order.elements.addAll(attempted);
    }

    protected boolean defaultAllowShowing(PriorityOrder order, MediationConfig config) {
        return order.state.isReady() && !order.state.isRetained();
    }

    protected void useRetainedOrder(PriorityOrder order) {
        order.state.retained = false;
    }

    protected void onAdShown(PriorityOrder order, NetworkAd ad) {
        displayedAds.add(ad);
    }

    protected void releaseAd(NetworkAd ad) {
        displayedAds.remove(ad);
        if (currentOrder != null) {
            currentOrder.remove(ad);
        }
    }

    public void onAllNetworksFailed(PriorityOrder order) {
        ErrorLogger.info("No network of the " + getAdType() + " order has an ad.");
    }

    public void onAdHidden(NetworkAd ad) {
        releaseAd(ad);
    }
}
