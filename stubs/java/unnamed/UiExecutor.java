package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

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

    /** Runs the callback on the target only while the target is there. */
    public static void executeOn(Object target, ObjectCallback callback) {
        WeakReference<Object> reference = new WeakReference<>(target);
        new Handler(Looper.getMainLooper()).post(() -> {
            Object current = reference.get();
            if (current != null) {
                callback.call(current);
            }
        });
    }
}
