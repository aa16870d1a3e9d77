package unnamed;

import android.app.Activity;

/** Stand-in for the ad SDK's full-screen ad. */
public interface ShowableAd {
    void setActivity(Activity activity);

    void show() throws NetworkShowException, ShowAbortedException;
}
