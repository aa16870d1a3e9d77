package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stand-in for the ad SDK's banner sizes in dp; BANNER_AUTO fills the width. */
public final class AdSize {
    public static final AdSize BANNER_AUTO = new AdSize(-1, 50);
    public static final AdSize BANNER_320x50 = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A width or height given as MATCH_PARENT or WRAP_CONTENT always fits. */
    public boolean fits(Context context, int widthPx, int heightPx) {
        boolean widthFits = widthPx < 0 || DisplayUtils.pxToDp(context, widthPx) >= width;
        boolean heightFits = heightPx < 0 || DisplayUtils.pxToDp(context, heightPx) >= height;
        return widthFits && heightFits;
    }

    /** Fits the view's own size and is not cut off by the content width. */
    public boolean fitsDp(int widthDp, int heightDp, int contentWidthDp) {
        return (widthDp < 0 || widthDp >= width) && (heightDp < 0 || heightDp >= height) && width <= contentWidthDp;
    }

    public int getWidthPixels(DisplayMetrics metrics) {
        return (int) Math.floor(width * metrics.density);
    }
}
