package unnamed;

import android.util.Log;

/** Stand-in for the ad SDK's logger: writes to the Android log. */
public final class ErrorLogger {
    private static final String TAG = "AdSdk";

    private ErrorLogger() {
    }

    private static String format(String message, Object... args) {
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    private static Throwable cause(Object... args) {
        return args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
    }

    public static void log(String message, Object... args) {
        Log.e(TAG, format(message, args), cause(args));
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args), cause(args));
    }

    public static void logError(String message, Throwable cause) {
        Log.e(TAG, message, cause);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
