package unnamed;

/**
 * Stand-in for the ad SDK's load callback of one network: the network calls onAdLoaded, and the
 * callback reports loaded networks to the loader's state listener.
 */
public abstract class NetworkLoader {
    protected final NetworkOrderLoaderBase loader;
    protected final NetworkEntry network;
    private final LoadingStateListener stateListener;

    public NetworkLoader(NetworkOrderLoaderBase loader, NetworkEntry network, LoadingStateListener stateListener, boolean primary) {
        this.loader = loader;
        this.network = network;
        this.stateListener = stateListener;
    }

    public abstract void onAdLoaded();

    /** A network that returns no ad ends its load with the given state. */
    public void onAdFailed(LoadingStatus status) {
        loader.getLoadingState(network).setStatus(status);
        loader.notifyStatus(network, status);
        loader.resume();
    }

    protected void notifyListener(NetworkEntry network) {
        if (stateListener != null) {
            stateListener.onNetworkLoaded(network);
        }
    }

    public interface LoadingStateListener {
        void onNetworkLoaded(NetworkEntry network);
    }
}
