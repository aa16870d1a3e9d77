/*
 * Routes clicks on a native ad's media and AdChoices views to the ad content, and opens click URLs
 * with a VIEW intent. link attaches one shared listener to each view that ViewUtils.forEachView
 * visits for the listed classes under a ViewGroup, first clearing the listeners of any group
 * linked earlier; unlink clears them again. The listener forwards to handleClick, which does
 * nothing while the holder's clickDisabled flag is set. Any exception raised there is logged and
 * reported rather than thrown into the view system.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.adincube.sdk.AdChoicesView;
import com.adincube.sdk.NativeAdMediaView;

import java.util.Arrays;
import java.util.List;

public final class NativeAdClickManager {
  /**
   * Passed to ViewUtils.forEachView as the filter for which views receive the click listener.
   */
  private static final List<Class<? extends View>> clickableViews = Arrays.asList(NativeAdMediaView.class, AdChoicesView.class);
  private ViewGroup linkedGroup;
  private NativeAdHolder holder;
  /**
   * One listener instance is shared by all linked views, so a click on any of them leads to the
   * same handleClick.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public final void onClick(View v) {
      try {
        NativeAdClickManager.this.handleClick(v.getContext());
      } catch (Throwable ex) { 
        ErrorLogger.log("NativeAdClickManager#OnClickListener.onClick", ex);
        WarningLogger.report("NativeAdClickManager#OnClickListener.onClick", NativeAdClickManager.this.holder.getNetwork(), AdType.NATIVE, ex);
      }
    }
  };

  public NativeAdClickManager(NativeAdHolder holder) {
    this.holder = holder;
  }

  public final void link(ViewGroup viewGroup) {
    ViewGroup oldViewGroup;
    // Swapping under the lock hands each caller exactly the group it replaced, so every old group
    // is cleared by one caller only.
    synchronized(this) {
      oldViewGroup = this.linkedGroup;
      this.linkedGroup = viewGroup;
    }

    if(oldViewGroup != null) {
      ErrorLogger.info("NativeAd already linked to a ViewGroup. Automatically unlink previous one.");
      this.clearClickListeners(oldViewGroup);
    }

    ViewUtils.forEachView(viewGroup, clickableViews, new ViewUtils.ViewVisitor() {
      @Override
      public final void visit(View view) {
        view.setClickable(true);
        view.setOnClickListener(NativeAdClickManager.this.clickListener);
      }
    });
  }

  public final void unlink() {
    ViewGroup oldViewGroup;
    synchronized(this) {
      oldViewGroup = this.linkedGroup;
      this.linkedGroup = null;
    }

    // clearClickListeners accepts null, so unlink on a manager that was never linked does nothing.
    this.clearClickListeners(oldViewGroup);
    
  }

  private void clearClickListeners(ViewGroup viewGroup) {
    if(viewGroup != null) {
      ViewUtils.forEachView(viewGroup, clickableViews, new ViewUtils.ViewVisitor() {
        @Override
        public final void visit(View view) {
          view.setOnClickListener(null);
        }
      });
    }

  }

  public final void handleClick(Context context) {
    if(!this.holder.clickDisabled){
      holder.content.onClick(context, holder);
    }
      
  }

  /**
   * Does nothing when context or url is null. A missing handler app (ActivityNotFoundException) is
   * silently ignored, while other failures are logged and reported.
   */
  public final void openClickUrl(Context context, String url) {
    if(context != null) {
      if(url != null) {
        try {
          Uri uri = Uri.parse(url);
          Intent intent = new Intent("android.intent.action.VIEW", uri);
          // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
          // that is not an Activity.
          if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }

          context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
          ; 
        } catch (Throwable ex) {
          ErrorLogger.log("NativeAdClickManager.openClickUrl", ex);
          WarningLogger.report("NativeAdClickManager.openClickUrl", this.holder.getNetwork(), AdType.NATIVE, ex);
        }

      }
    }
  }
}
