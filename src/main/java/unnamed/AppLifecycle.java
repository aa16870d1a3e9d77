package unnamed;

/**
 * Lifecycle hooks the screens call from onResume, onPause and onDestroy. Nothing in the app
 * reacts to them yet, so they only mark the points where app-wide work would go.
 */
public final class AppLifecycle {
    private AppLifecycle() {
    }

    public static void resume() {
    }

    public static void pause() {
    }

    public static void destroy() {
    }
}
