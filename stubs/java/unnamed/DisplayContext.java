package unnamed;

import android.app.Activity;

/** Stand-in for the ad SDK's display context: the activity an ad shows in. */
public class DisplayContext {
    public Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
