package unnamed;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's base of order loaders. It keeps a loading state per network entry,
 * starts the networks its subclass selects, lets the timer time them out, and tells its listener
 * about states, loaded networks and the end of the order. Subclasses decide which networks load
 * and when the order has enough ads.
 */
public abstract class NetworkOrderLoaderBase {
    private final MediationOrder mediationOrder;
    private final NetworkOrderTimer timer;
    private final int maxConcurrent;
    private final long loadTimeoutMillis;
    private final Map<NetworkEntry, AdLoadingState> states = new IdentityHashMap<>();
    private boolean started;
    boolean paused;
    boolean stopped;
    private boolean finished;
    protected NetworkOrderLoaderListener listener;
    protected final NetworkLoader.LoadingStateListener stateListener = this::onNetworkLoaded;
    protected final LoadNotifier notifier = new LoadNotifier();

    protected NetworkOrderLoaderBase(MediationOrder order, NetworkOrderTimer timer, SettingsProvider settingsProvider,
            ContextProvider contextProvider, int maxConcurrent, int loadTimeoutMillis, long reloadDelay) {
        this.mediationOrder = order;
        this.timer = timer;
        this.maxConcurrent = maxConcurrent;
        this.loadTimeoutMillis = loadTimeoutMillis;
        if (timer != null) {
            timer.setLoader(this);
            timer.setListener(this::onTimeout);
        }
    }

    public void setListener(NetworkOrderLoaderListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        stopped = false;
        if (listener != null) {
            listener.onOrderStarted(mediationOrder);
        }
        if (timer != null) {
            timer.start();
        }
        resume();
    }

    public void cancel() {
        stopped = true;
        if (timer != null) {
            timer.stop();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Loading goes on once the loader is started, while it is neither stopped nor paused. */
    public boolean isReady() {
        return started && !stopped && !paused;
    }

    /**
     * Settles what can be settled, then starts each network the subclass selects that is still
     * waiting: one that answered or failed meanwhile is not asked again.
     */
    public void resume() {
        if (!canLoadMore()) {
            return;
        }
        processTimeouts();
        for (NetworkEntry network : selectNetworks()) {
            if (getLoadingState(network).isWaiting()) {
                loadNetwork(network);
            }
        }
    }

    public void processTimeouts() {
    }

    public void refreshStates() {
    }

    public boolean isLoaded() {
        return hasEnoughAds();
    }

    public boolean hasLoadableAd() {
        return hasEnoughAds();
    }

    public int getMaxConcurrent() {
        return maxConcurrent;
    }

    protected List<NetworkEntry> getNetworks() {
        return mediationOrder.networks;
    }

    public AdLoadingState getLoadingState(NetworkEntry network) {
        return states.computeIfAbsent(network, this::createLoadingState);
    }

    protected abstract AdLoadingState createLoadingState(NetworkEntry network);

    abstract boolean hasEnoughAds();

    protected abstract List<NetworkEntry> selectNetworks();

    abstract void loadNetwork(NetworkEntry network);

    protected abstract boolean canLoadMore();

    /** Steps of a network's load that subclasses call; the stand-in keeps no record of them. */
    protected void startNetworkLoad(NetworkEntry network) {
    }

    protected void onLoadingStarted(NetworkEntry network, AdLoadingState state) {
        notifyStatus(network, state.getStatus());
    }

    protected void scheduleTimeout(NetworkEntry network) {
        if (timer != null) {
            timer.schedule(network, loadTimeoutMillis);
        }
    }

    protected void onLoadingFinished(NetworkEntry network) {
    }

    /** Passes a state on; a network's load error, like its other outcomes, lets loading go on. */
    protected void notifyStatus(NetworkEntry network, LoadingStatus status) {
        onStateChanged(network, status);
        if (status == LoadingStatus.ERROR) {
            resume();
        }
    }

    protected void onStateChanged(NetworkEntry network, LoadingStatus status) {
        if (listener != null) {
            listener.onStateChanged(network, status);
        }
    }

    protected void discard(NetworkEntry network) {
        if (timer != null) {
            timer.cancelTimeout(network);
        }
    }

    private void onTimeout(NetworkEntry network) {
        AdLoadingState state = getLoadingState(network);
        if (state.isLoading()) {
            state.setStatus(LoadingStatus.TIMEOUT);
            notifyStatus(network, LoadingStatus.TIMEOUT);
            resume();
        }
    }

    /** A loaded network ends the order once there are enough ads; otherwise loading goes on. */
    private void onNetworkLoaded(NetworkEntry network) {
        discard(network);
        notifyStatus(network, getLoadingState(network).getStatus());
        if (listener != null) {
            listener.onNetworkLoaded(mediationOrder, network);
        }
        if (!hasEnoughAds()) {
            resume();
        } else if (!finished) {
            finished = true;
            if (listener != null) {
                listener.onOrderFinished(mediationOrder);
            }
        }
    }
}
