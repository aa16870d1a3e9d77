package unnamed;

import android.app.Activity;

/** Stand-in for the ad SDK's network integration: creates the network's ads. */
public interface NetworkAdapter {
    String getName();

    NetworkAd createInterstitial(Activity activity);
}
