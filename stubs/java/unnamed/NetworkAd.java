package unnamed;

import android.os.Handler;
import android.os.Looper;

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
        answer(() -> {
            loaded = true;
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        });
    }

    /** Runs a network's answer on the main thread, once the call that asked for it has returned. */
    protected static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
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
