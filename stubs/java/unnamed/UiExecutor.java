package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ad SDK's main-thread executor. */
public final class UiExecutor {
    private UiExecutor() {
    }

    public static void execute(String name, Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void execute(String name, Object target, ObjectCallback callback) {
        executeOn(target, callback);
    }

    public static void executeOn(Object target, ObjectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.call(target));
    }
}
