package unnamed;

import android.app.Activity;
import android.util.Log;

/**
 * The app's interstitials, through InterstitialMediationManager over the seeded ad networks in
 * priority order.
 */
public final class InterstitialAds {
    private static final String TAG = "InterstitialAds";

    static InterstitialMediationManager manager;
    static MediationConfig config;

    private InterstitialAds() {
    }

    /**
     * Registers the ad networks, best first, and the manager that mediates between them. Runs
     * first in the application's start, before anything can ask for an ad.
     */
    public static void seedAdProviders() {
        config = new MediationConfig();
        config.networks.add(new StandInNetwork("audience-network"));
        config.networks.add(new StandInNetwork("admob"));
        config.defaultNetwork = "admob";
        InterstitialEventListenerManager listeners = new InterstitialEventListenerManager();
        listeners.listener = new InterstitialAdListener() {
            @Override
            public void onAdShown() {
                Log.d(TAG, "shown");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "clicked");
            }

            @Override
            public void onAdHidden() {
                Log.d(TAG, "hidden");
            }

            @Override
            public void onError(String message) {
                Log.d(TAG, "error: " + message);
            }
        };
        manager = new InterstitialMediationManager(null, null, listeners, null, null, null, null, null, null, null, null);
        manager.configProvider.config = config;
    }

    /** Asks every network for an interstitial. */
    public static void load() {
        try {
            manager.requestAd();
        } catch (MediationException e) {
            e.log();
        }
    }

    /**
     * Shows the first ready interstitial on the activity, unless one was shown less than
     * minIntervalSeconds ago.
     */
    public static void showInterstitial(Activity activity, int minIntervalSeconds) {
        ActivityTracker.setCurrentActivity(activity);
        config.minShowIntervalMillis = minIntervalSeconds * 1000L;
        try {
            manager.showAd(false, false);
        } catch (MediationException e) {
            Log.d(TAG, "not shown: " + e.getClass().getSimpleName());
        }
    }
}
