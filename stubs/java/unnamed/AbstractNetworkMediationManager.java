package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's mediation manager base. requestAd builds a priority order from the
 * configured networks that are not blocked and loads each one; when all answer without an ad, the
 * order failed. The showable subclass shows the first ready one of an order it is allowed to
 * show. It keeps the trackers, history and blocker the subclasses use.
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
    private boolean requestingNewAd;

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
        RequestAnswers answers = new RequestAnswers(order);
        for (NetworkAdapter network : config.networks) {
            if (networkBlocker.isBlocked(network.getName())) {
                continue;
            }
            NetworkAd ad = getNetworkAd(false, network, currentContext());
            bindNetworkAd(ad);
            ad.setListener(answers);
            order.elements.add(new OrderElement(network.getName(), ad));
        }
        answers.networks = order.elements.size();
        currentOrder = order;
        requestState.update(false, null, null);
        if (order.elements.isEmpty()) {
            throwLoadError();
        }
        for (OrderElement element : order.elements) {
            try {
                element.ad.load();
            } catch (LoadException e) {
                e.log();
                answers.onAdFailed(LoadingStatus.ERROR);
            }
        }
    }

    /** The current order, for a show; refused (no fill) when the order may not be shown. */
    protected PriorityOrder getPriorityOrder() throws MediationException {
        ensureIdle();
        if (currentOrder == null) {
            requestAd();
        }
        MediationConfig config = configProvider.getConfig(true, true);
        if (config == null) {
            throw new MissingConfigException();
        }
        if (!allowShowing(currentOrder, config)) {
            throw new NoFillException();
        }
        return currentOrder;
    }

    /**
     * Requests a new ad in the background, after the previous ad's state is reset. A request that
     * fails tells the listener there is no ad; one made while this one runs is dropped.
     */
    protected void requestNewAd(LoadParams params, boolean forced) {
        if (requestingNewAd) {
            return;
        }
        requestingNewAd = true;
        try {
            resetState();
            requestAd();
        } catch (MediationException e) {
            e.log();
            onAdFailed();
        } finally {
            requestingNewAd = false;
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

    /** Hears the networks of one request: once each has answered without an ad, the order failed. */
    private final class RequestAnswers extends NetworkLoader {
        private final PriorityOrder order;
        private int networks;
        private int failures;

        RequestAnswers(PriorityOrder order) {
            super(null, null, null, false);
            this.order = order;
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailed(LoadingStatus status) {
            if (++failures == networks && order == currentOrder) {
                onAllNetworksFailed(order);
            }
        }
    }
}
