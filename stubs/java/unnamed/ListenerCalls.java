package unnamed;

import java.util.List;

/** Stand-in for the ad SDK's guarded listener calls: a failing listener is only logged. */
public final class ListenerCalls {
    private ListenerCalls() {
    }

    public static void callListener(String name, Object listener, ObjectCallback call) {
        if (listener == null) {
            return;
        }
        try {
            call.call(listener);
        } catch (Throwable t) {
            ErrorLogger.log("Listener %s failed", name, t);
        }
    }

    public static void callAll(List<?> listeners, ObjectCallback call) {
        for (Object listener : listeners) {
            callListener("internal", listener, call);
        }
    }
}
