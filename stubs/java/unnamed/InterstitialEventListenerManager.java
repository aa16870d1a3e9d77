package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's interstitial listeners: the app's listener and internal ones. */
public class InterstitialEventListenerManager extends EventManager {
    public InterstitialAdListener listener;
    public final List<InterstitialAdListener> internalListeners = new ArrayList<>();

    @Override
    public void notifyFailure(boolean loading, Exception cause) {
        ListenerCalls.callListener("onError", listener, o -> ((InterstitialAdListener) o).onError(cause.getMessage()));
    }

    public void notifyDisplayError(MediationException cause) {
        notifyFailure(false, cause);
    }

    public void notifyHidden() {
        ListenerCalls.callListener("onAdHidden", listener, o -> ((InterstitialAdListener) o).onAdHidden());
    }

    public static class ShownListenerCall implements ObjectCallback {
        public ShownListenerCall(InterstitialEventListenerManager manager) {
        }

        @Override
        public void call(Object o) {
            ((InterstitialAdListener) o).onAdShown();
        }
    }

    public static final class ShownInternalCall extends ShownListenerCall {
        public ShownInternalCall(InterstitialEventListenerManager manager) {
            super(manager);
        }
    }

    public static class ClickedListenerCall implements ObjectCallback {
        public ClickedListenerCall(InterstitialEventListenerManager manager) {
        }

        @Override
        public void call(Object o) {
            ((InterstitialAdListener) o).onAdClicked();
        }
    }

    public static final class ClickedInternalCall extends ClickedListenerCall {
        public ClickedInternalCall(InterstitialEventListenerManager manager) {
            super(manager);
        }
    }
}
