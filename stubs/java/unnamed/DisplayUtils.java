package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stand-in for the ad SDK's display helpers. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** Negative values (MATCH_PARENT, WRAP_CONTENT) are kept as they are. */
    public static int pxToDp(Context context, int px) {
        return px < 0 ? px : Math.round(px / getDisplayMetrics(context).density);
    }
}
