/*
 * Holds the shared state of a banner ad view and checks whether the chosen ad size fits both the
 * screen and the space the view is given. Subclasses receive the view, listeners, loader, event
 * handler and ad provider through the constructor and override the empty lifecycle hooks. setSize
 * must be called before checkSizeFits or createLayoutParams, since both read size. Errors from
 * showing an ad are printed and passed to the error listener, and any failure while doing so is
 * logged instead of thrown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.adincube.sdk.BannerView;

public abstract class BannerViewController {
    protected BannerErrorListener errorListener;
    protected BannerListener layoutListener;
    protected BannerView bannerView;
    protected AdProvider adProvider;
    protected BannerEventHandler eventHandler;
    protected BannerLoader bannerLoader;
    /**
     * Stays null until setRefreshInterval is called, so null marks an interval that was never set.
     */
    protected Integer refreshInterval = null;
    protected AdSize size;
    protected int visibility = View.VISIBLE;
    protected String placementId = null;

    public BannerViewController(BannerView bannerView, BannerListener layoutListener, BannerLoader bannerLoader, BannerEventHandler eventHandler, BannerErrorListener errorListener, AdProvider adProvider) {
        this.bannerView = bannerView;
        this.layoutListener = layoutListener;
        this.bannerLoader = bannerLoader;
        this.eventHandler = eventHandler;
        this.adProvider = adProvider;
        this.errorListener = errorListener;
    }

    protected final AdRequest createRequest() {
        return this.adProvider.getAdRequest();
    }

    /**
     * Runs two checks and throws AdSizeException on the first that fails. The screen check is
     * skipped for BANNER_AUTO. The view check uses measured sizes when either is positive,
     * otherwise the layout params.
     */
    public final void checkSizeFits() throws AdSizeException {

        if ( size == AdSize.BANNER_AUTO ) {
            // If the size is auto, no need to check anything
        } else {
            // Compare the attributed size with the screen size
            {
                int screenWidth = DisplayUtils.getDisplayMetrics(this.bannerView.getContext()).widthPixels;
                int screenHeight = DisplayUtils.getDisplayMetrics(this.bannerView.getContext()).heightPixels;

                if (!this.size.fits(this.bannerView.getContext(), screenWidth, screenHeight)) {
                    throw new AdSizeException(this.bannerView, this.size);
                }
            }
        }

        // Compare the attributed size with the measured view size
        if (this.bannerView.getMeasuredWidth() > 0 || this.bannerView.getMeasuredHeight() > 0) {

            ViewGroup.LayoutParams parentLayout = this.bannerView.getLayoutParams();

            boolean adCompatible;
            {
                // A WRAP_CONTENT dimension is passed to fits as the constant itself, not as a
                // pixel count; any other value is replaced by the measured size.
                int bannerWidth = parentLayout.width == ViewGroup.LayoutParams.WRAP_CONTENT ? parentLayout.width : this.bannerView.getMeasuredWidth();
                int bannerHeight = parentLayout.height == ViewGroup.LayoutParams.WRAP_CONTENT ? parentLayout.height : this.bannerView.getMeasuredHeight();

                Context context = this.bannerView.getContext();

                boolean result;

                if (!(context instanceof Activity)) {
                    // If this context is not an activity, so crop checking can't be done

                    result = this.size.fits(context, bannerWidth, bannerHeight);
                } else {

                    // The activity's content view gives the window area available to the banner,
                    // which allows a crop check against its width.
                    View windowContentView = ((Activity) context).findViewById(android.R.id.content);
                    if (windowContentView == null) {
                        // No window content view available, so crop checking can't be done

                        result = this.size.fits(context, bannerWidth, bannerHeight);
                    } else {
                        // The context is an activity, so the window content size may be used

                        int windowContentWidth = windowContentView.getWidth();
                        // getWidth is still 0 before the first layout pass, so the measured width
                        // is tried as a fallback.
                        if (windowContentWidth == 0) {
                            windowContentWidth = windowContentView.getMeasuredWidth();
                        }

                        int windowContentHeight = windowContentView.getHeight();
                        if (windowContentHeight == 0) {
                            windowContentHeight = windowContentView.getMeasuredHeight();
                        }

                        // If either dimension is still 0 after both fallbacks, only the plain fits
                        // check can be done.
                        if (windowContentWidth == 0 || windowContentHeight == 0) {
                            // No measured value available for the window content, don't check for crop

                            result = this.size.fits(context, bannerWidth, bannerHeight);
                        } else {
                            int widthInDp = DisplayUtils.pxToDp(context, bannerWidth);
                            int heightInDp = DisplayUtils.pxToDp(context, bannerHeight);
                            int windowContentWidthInDp = DisplayUtils.pxToDp(context, windowContentWidth);
                            // The window content height is converted but not used in the check
                            DisplayUtils.pxToDp(context, windowContentHeight);

                            // Only the content width takes part in the crop check, so a banner
                            // taller than the window is not rejected here.
                            result = this.size.fitsDp(widthInDp, heightInDp, windowContentWidthInDp);
                        }

                    }

                }

                adCompatible = result;
            }

            if ( adCompatible ) {
                return;
            } else {
                throw new AdSizeException(this.bannerView, this.size);
            }
        } else {

            // Reached while neither measured dimension is positive, typically before the view is
            // measured, so the declared layout size is checked instead.
            ViewGroup.LayoutParams parentLayout = this.bannerView.getLayoutParams();

            if (parentLayout == null) {
                // Without layout params there is nothing to compare, so the check passes.
                return;
            } else {
                // Width and height may be MATCH_PARENT or WRAP_CONTENT constants, and they are
                // passed to fits unchanged.
                boolean isCompatible = this.size.fits(this.bannerView.getContext(), parentLayout.width, parentLayout.height);
                if (isCompatible) {
                    return;
                } else {
                    // Size issue
                    throw new AdSizeException(this.bannerView, this.size);
                }
            }
        }
    }

    /**
     * Existing params on the ad view are copied. Otherwise BANNER_AUTO fills the width and wraps
     * the height, and other sizes get fixed pixels. For example, a height of 50 at density 1.5
     * gives floor(75.0) = 75, and at density 1.33 it gives floor(66.5) = 66.
     */
    protected final LinearLayout.LayoutParams createLayoutParams(View adClientView) {
        LinearLayout.LayoutParams result;

        if (adClientView.getLayoutParams() == null) {
            if (this.size == AdSize.BANNER_AUTO) {
                result = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

            } else {
                result = new LinearLayout.LayoutParams(
                        this.size.getWidthPixels( this.bannerView.getResources().getDisplayMetrics() ),
                        (int) Math.floor( this.size.height * this.bannerView.getResources().getDisplayMetrics().density )
                );
            }
        } else {
            result = new LinearLayout.LayoutParams(adClientView.getLayoutParams());
        }
        // Set after every branch, so copied params also lose whatever gravity they had.
        result.gravity = Gravity.CENTER_HORIZONTAL;

        return result;
    }

    /**
     * If print throws, the listener is not notified. Both failures are caught here, so errors
     * never reach the caller.
     */
    protected final void handleShowError(ShowError showError) {

        try {
            showError.print();
            this.errorListener.onError(showError);
        } catch (Throwable t) {
            ErrorLogger.logError("BannerView.printShowError",t);
            WarningLogger.report("BannerView.printShowError",t);
        }

    }

    /**
     * Empty default for subclasses to override, like the hooks below.
     */
    public void onLoad () {
    }

    public void onShow() {

    }

    public void onFocusChanged(boolean hasWindowFocus) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public void setRefreshInterval (int interval) {
        this.refreshInterval = interval;
    }

    /**
     * Only stored here; nothing in this class applies it to the view.
     */
    public void setVisibility (int visibility) {
        this.visibility = visibility;
    }

    public final void setSize (AdSize size) {
        this.size = size;
    }

    /**
     * Returns null unless a subclass assigns placementId, since nothing in this class sets it.
     */
    public final String getPlacementId() {
        return this.placementId;
    }

}
