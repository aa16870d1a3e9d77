package unnamed;

/**
 * Stand-in for the ad SDK's network ad: loads, reports to the loader listening to it and says
 * whether it is ready. Like an ad network, it answers on the main thread after load() returns.
 */
public class NetworkAd {
    protected String networkName;
    protected NetworkLoader loadListener;
    protected boolean loaded;
    protected NetworkInfo info = new NetworkInfo();
    protected LoadHandle handle;
    private final DisplayContext displayContext = new DisplayContext();

    public void setListener(NetworkLoader listener) {
        this.loadListener = listener;
    }

    /** Plain ads always fill; stand-in networks override this with their own settings. */
    public void load() throws LoadException {
        UiExecutor.execute("NetworkAd.load", () -> {
            loaded = true;
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getNetworkName() {
        return networkName;
    }

    public NetworkInfo getInfo() {
        return info;
    }

    public LoadHandle getHandle() {
        return handle;
    }

    public DisplayContext getDisplayContext() {
        return displayContext;
    }
}
