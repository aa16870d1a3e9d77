package unnamed;

import android.view.View;

/** Stand-in for the ad SDK's refusal of a banner size that does not fit. */
public class AdSizeException extends Exception {
    public AdSizeException(View view, AdSize size) {
        super("Banner " + size.width + "x" + size.height + " dp does not fit its view");
    }
}
