package unnamed;

import android.app.Activity;

/**
 * Background thread the main screen starts in onCreate for start-up work. The app gives it none
 * yet; the screen's own start does its work on the main thread.
 */
public class StartupThread extends Thread {
    public StartupThread(Activity activity) {
        super("StartupThread");
    }
}
