/*
 * Interstitial form of the showable manager: it fixes the ad type, delay, call types and
 * too-frequent failure, creates interstitials through the network adapter, and registers itself as
 * each interstitial's listener. Its callbacks forward to the interstitial listener manager,
 * calling the public listener first and then the internal listeners, and catch every Throwable so
 * errors are logged and reported rather than thrown back into the network code. The hidden and
 * display-error callbacks also request a new ad so the next interstitial starts loading.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class InterstitialMediationManager extends AbstractShowableNetworkMediationManager implements InterstitialMediationListener {
    public InterstitialMediationManager(AnimationProvider animationProvider, TaskExecutor taskExecutor, EventManager eventMgr, AdCacheManager adCacheMgr, AdCacheLoaderManager adCacheLoaderMgr, MobfoxManager mobfox, ConflictManager conflictMgr, NetworkStatsManager networkStatsMgr, PriceProvider priceProvider, Triggerer triggerer, AdHelper adHelper) {
        super(animationProvider, taskExecutor, eventMgr, adCacheMgr, adCacheLoaderMgr, mobfox, conflictMgr, networkStatsMgr, priceProvider, triggerer, adHelper);
    }

    @Override
    public final long getDelayMillis(final MediationConfig config) {
        return config.interstitialDelayMillis;
    }

    @Override
    public final AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    @Override
    public final NetworkAd getNetworkAd(boolean hybridSupported, NetworkAdapter ext, Context context) {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        return ext.createInterstitial((Activity) context);
    }

    @Override
    public final void failShow() throws MediationException {
        // Reached from throttleRequests when a show falls inside the minimum interval, which
        // aborts showAd.
        throw new ShowTooFrequentException();
    }

    @Override
    public final void throwLoadError() throws MediationException {
        throw new LoadException();
    }

    @Override
    public final CallType getShowType() {
        return CallType.SHOW;
    }

    @Override
    public final CallType getReadyType() {
        return CallType.IS_READY;
    }

    @Override
    public final void bindListener(final NetworkAd ad) {
        // Ads of another type are skipped here, while bindNetworkAd casts without checking and
        // throws for them.
        if (ad instanceof NetworkInterstitialAd) {
            ((NetworkInterstitialAd) ad).setListener(this);
        }
    }

    @Override
    public final void bindNetworkAd(final NetworkAd ad) {
        ((NetworkInterstitialAd) ad).setListener(this);
    }

    @Override
    public final void onAdDisplayed() {
        try {
            final InterstitialEventListenerManager interstitialEventListenerManager = (InterstitialEventListenerManager) listenerManager;
            // Public listener first, then every internal listener.
            ListenerCalls.callListener("InterstitialEventListenerManager.onInterstitialAdShown", interstitialEventListenerManager.listener, new InterstitialEventListenerManager.ShownListenerCall(interstitialEventListenerManager));
            ListenerCalls.callAll(interstitialEventListenerManager.internalListeners, new InterstitialEventListenerManager.ShownInternalCall(interstitialEventListenerManager));
        } catch (final Throwable cause) {
            ErrorLogger.error(
                    "AbstractNetworkMediationManager#InterstitialMediationListener.onAdDisplayed",
                    cause);

            WarningLogger
                    .report(
                            "AbstractNetworkMediationManager#InterstitialMediationListener.onAdDisplayed",
                            AdType.INTERSTITIAL,
                            (LoadParams) null, cause);
        }
    }

    @Override
    public final void onDisplayError(final NetworkInterstitialAd interstitialAd,
                               final NetworkError cause) {
        try {
            // The failing network is blocked and its ad released before a replacement is requested
            // and listeners learn of the error.
            networkBlocker.deactivate(interstitialAd);
            releaseAd((NetworkAd) interstitialAd);
            requestNewAd(null, false);

            final MediationException convertedCause = new DisplayErrorException(cause);
            convertedCause.log();
            ((InterstitialEventListenerManager) listenerManager)
                    .notifyDisplayError(convertedCause);
        } catch (final Throwable throwable) {
            ErrorLogger.error(
                    "AbstractNetworkMediationManager#InterstitialMediationListener.onAdDisplayError",
                    throwable);

            WarningLogger
                    .report(
                            "AbstractNetworkMediationManager#InterstitialMediationListener.onAdDisplayError",
                            AdType.INTERSTITIAL,
                            (LoadParams) null, throwable);
        }
    }

    @Override
    public final void onAdClicked(final NetworkInterstitialAd interstitialAd) {
        try {
            final InterstitialEventListenerManager interstitialEventListenerManager = (InterstitialEventListenerManager) listenerManager;
            ListenerCalls.callListener("InterstitialEventListenerManager.onInterstitialAdClicked", interstitialEventListenerManager.listener, new InterstitialEventListenerManager.ClickedListenerCall(interstitialEventListenerManager));
            ListenerCalls.callAll(interstitialEventListenerManager.internalListeners, new InterstitialEventListenerManager.ClickedInternalCall(interstitialEventListenerManager));

            // Counted only after both listener calls return, since a throw there jumps to the
            // catch.
            impressionTracker.trackClick(interstitialAd, false);
        } catch (final Throwable cause) {
            ErrorLogger.error(
                    "AbstractNetworkMediationManager#InterstitialMediationListener.onAdClicked",
                    cause);

            WarningLogger.report(
                    "AbstractNetworkMediationManager#InterstitialMediationListener.onAdClicked",
                    AdType.INTERSTITIAL, (LoadParams) null,
                    cause);
        }
    }

    @Override
    public final void onAdHidden(final NetworkAd ad) {
        // The base handler runs first, clearing active state and restarting the interval before
        // the next ad is requested and listeners are told the ad is hidden.
        super.onAdHidden(ad);

        try {
            requestNewAd(null, false);
            ((InterstitialEventListenerManager) listenerManager).notifyHidden();
        } catch (final Throwable cause) {
            ErrorLogger.error("AbstractNetworkMediationManager#InterstitialMediationListener.onAdHidden", cause);

            WarningLogger.report("AbstractNetworkMediationManager#InterstitialMediationListener.onAdHidden", AdType.INTERSTITIAL, (LoadParams) null,
                    cause);
        }
    }

    @Override
    public final LoadParams getLoadParams() {
        // Null is what showAd passes to the show history and error reports for interstitials.
        return null;
    }
}
