package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Stand-in for the ad SDK's tracker of the activity ads show in. */
public final class ActivityTracker {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public static Activity getCurrentActivity() {
        return current.get();
    }

    public static void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static boolean isFinishing(Activity activity) {
        return activity != null && activity.isFinishing();
    }

    public static boolean isDestroyed(Activity activity) {
        return activity != null && activity.isDestroyed();
    }
}
