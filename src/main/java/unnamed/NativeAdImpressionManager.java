/*
 * Decides when a native ad counts as seen and records that impression once. attach adds an extra
 * child view to the ad's ViewGroup and registers the holder with VisibilityMonitor, and detach
 * undoes both. isVisibleEnough applies the on-screen checks. trackImpression sets tracked, records
 * the event, attaches the content if needed and reports to the mediation tracker. Because of the
 * tracked flag, both attach and trackImpression do nothing after the first impression.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public final class NativeAdImpressionManager {
  /**
   * This is the fraction of the view's area that must be on screen; the constructor overwrites it
   * with the ad settings' visibleRatio.
   */
  private double  minVisibleRatio = 1.0D;
  private NativeAdHolder holder;
  public ViewGroup view = null;
  /**
   * Reused on every check instead of allocating a new Rect per call.
   */
  private Rect    visibleRect = new Rect();
  com.adincube.sdk.l.d impressionView = null;
  public boolean  tracked = false;

  public NativeAdImpressionManager(NativeAdHolder holder) {
    this.holder = holder;
    this.minVisibleRatio = holder.content.getInfo().getAdSettings().visibleRatio;
  }

  public final synchronized void attach(ViewGroup view) {
    if(!this.tracked) {
      this.view = view;
      this.impressionView = new com.adincube.sdk.l.d(view.getContext());
      view.addView(this.impressionView);
      VisibilityMonitor.getInstance().register(this.holder);
    }
  }

  public final synchronized void detach() {
    if(this.view != null) {
      VisibilityMonitor.getInstance().unregister(this.holder);
      this.view.removeView(this.impressionView);
    }

  }

  public final boolean isVisibleEnough() {
    try {
      if(this.view.getParent() == null) {
        return false;
      }

      if(this.view.getWindowToken() == null) {
        return false;
      }

      if(this.view.getVisibility() != View.VISIBLE) {
        return false;
      }

      if(this.view.getWindowVisibility() != View.VISIBLE) {
        return false;
      }

      // View.getAlpha exists only from Honeycomb on, so older devices skip this test; an alpha
      // under 0.9 counts as hidden.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && this.view.getAlpha() < 0.9F) {
        return false;
      }

      if(this.view.getMeasuredHeight() == 0 && this.view.getMeasuredWidth() == 0) {
        return false;
      }

      if(!this.view.getGlobalVisibleRect(this.visibleRect)) {
        return false;
      }

      // Example: a 100x200 view with minVisibleRatio 0.5 needs a visible rect of at least 10000
      // pixels, such as 100x100; the comparison below is inclusive.
      long visibleArea = (long)(this.visibleRect.width() * this.visibleRect.height());
      double totalArea = (double)(this.view.getWidth() * this.view.getHeight());
      return visibleArea >= (long)(totalArea * this.minVisibleRatio);
    } catch(Throwable ex) {
      ErrorLogger.log("NativeAdImpressionManager.isVisibleEnough", ex);
      WarningLogger.report("NativeAdImpressionManager.isVisibleEnough", AdType.NATIVE, ex);
      return false;
    }
  }
  
  public final synchronized void trackImpression() {
    // The method lock makes the check and the set atomic, so concurrent callers record the
    // impression only once.
    if(!this.tracked) {
      this.tracked = true;
      AdEvents.getInstance().record(this.holder.id, AdType.NATIVE, (String)null);
      NativeAdContent adapter = this.holder.content;
      if(!adapter.isAttached()) {
          adapter.attach(this.holder);
      }

      this.holder.mediation.tracker.track(false, this.holder.index, adapter, this.holder.placement, adapter.getTrackingId());
    }
  }
}
