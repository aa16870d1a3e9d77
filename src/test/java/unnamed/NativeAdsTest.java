/*
 * Exercises the native-ad pipeline piece by piece. NativeAdOrderLoader sizes each network's
 * request from a shared LoadLimit and counts the ads that come back. Click and impression managers
 * are wired to a NativeAdHolder. An event listener manager caches an ad and forwards callbacks to
 * it. FakeNative serves whatever is put in its ads list and records limits, loads, clicks and
 * attachment, so tests can check what was asked of it. Networks join the per-test order through
 * entry, and ready collects the networks that the loader reports ready.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.adincube.sdk.AdChoicesView;
import com.adincube.sdk.NativeAdMediaView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    /** A native network that returns the ads it is given. */
    static class FakeNative extends NetworkAd implements NativeAdContent {
        /**
         * getAds returns this list as the network's result. limit keeps the last value passed to
         * setLimit, which the loader derives from what the LoadLimit leaves.
         */
        final List<Object> ads = new ArrayList<>();
        int limit;
        int loads;
        int clicks;
        boolean attached;

        @Override
        public void load() {
            loads++;
            // Answers through the UI executor, so the loader sees the load only after the main
            // looper idles.
            UiExecutor.execute("FakeNative.load", loadListener::onAdLoaded);
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        /**
         * Intentionally empty; the request size is checked through setLimit instead.
         */
        public void setLoadLimit(LoadLimit loadLimit) {
        }

        public List<?> getAds() {
            return ads;
        }

        public void onClick(Context context, NativeAdHolder holder) {
            clicks++;
        }

        public boolean isAttached() {
            return attached;
        }

        public void attach(NativeAdHolder holder) {
            attached = true;
        }

        public String getTrackingId() {
            return "tracking";
        }
    }

    private final MediationOrder order = new MediationOrder(AdType.NATIVE);
    /**
     * Overall target of five native ads, shared by every network the loader asks.
     */
    private final LoadLimit limit = new LoadLimit(5);

    private NetworkEntry entry(String name, NetworkAd ad, int maxAds) {
        NetworkEntry entry = new NetworkEntry(name, ad, new Mediator());
        // maxAds 0 puts no cap on a network's request: the first network below is asked for the
        // whole limit of 5.
        entry.config.maxAds = maxAds;
        order.networks.add(entry);
        return entry;
    }

    private final List<NetworkEntry> ready = new ArrayList<>();

    private NativeAdOrderLoader loader(int maxConcurrent) {
        NativeAdOrderLoader loader = new NativeAdOrderLoader(order, limit, null, new SettingsProvider(), null, maxConcurrent, 3000, 0);
        loader.setListener(new NetworkOrderLoaderListener() {
            public void onOrderStarted(MediationOrder o) {
            }

            public void onNetworkLoaded(MediationOrder o, NetworkEntry network) {
            }

            public void onNetworkReady(NetworkEntry network) {
                ready.add(network);
            }

            public void onOrderFinished(MediationOrder o) {
            }

            public void onStateChanged(NetworkEntry network, LoadingStatus status) {
            }
        });
        return loader;
    }

    private NativeAdLoadingState state(NativeAdOrderLoader loader, NetworkEntry network) {
        return (NativeAdLoadingState) loader.getLoadingState(network);
    }

    @Test
    public void nativeLoadsAskOnlyForWhatTheLimitLeavesAndCountTheAds() {
        FakeNative firstAd = new FakeNative();
        FakeNative secondAd = new FakeNative();
        FakeNative emptyAd = new FakeNative();
        NetworkEntry first = entry("first", firstAd, 0);
        NetworkEntry second = entry("second", secondAd, 4);
        NetworkEntry empty = entry("empty", emptyAd, 0);
        NativeAdOrderLoader loader = loader(3);

        firstAd.ads.addAll(Arrays.asList("a", "b", "c"));
        loader.loadNetwork(first);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is loaded yet, so the first network is asked for all 5. It returns 3 ads, which
        // its state counts before it is reported ready.
        assertEquals(5, firstAd.limit);
        assertEquals(LoadingStatus.LOADED, loader.getLoadingState(first).getStatus());
        assertEquals(3, state(loader, first).getAdCount());
        assertEquals(Arrays.asList(first), ready);

        secondAd.ads.addAll(Arrays.asList("d", "e"));
        loader.loadNetwork(second);
        shadowOf(Looper.getMainLooper()).idle();
        // The second network is asked for 5 − 3 = 2, which is below its maxAds of 4. With 5 ads
        // the order is loaded.
        assertEquals(2, secondAd.limit);
        assertTrue(loader.isLoaded());

        loader.loadNetwork(empty);
        // The limit is already covered, so the empty network is not asked and stays WAITING.
        // Raising the limit to 9 lets it load, and an empty ads list ends as NO_MORE_INVENTORY.
        assertEquals(0, emptyAd.loads);
        assertEquals(LoadingStatus.WAITING, loader.getLoadingState(empty).getStatus());
        limit.limit = 9;
        loader.loadNetwork(empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadingStatus.NO_MORE_INVENTORY, loader.getLoadingState(empty).getStatus());

        // A plain NetworkAd has no native content, so it is marked ERROR without waiting for the
        // looper.
        NetworkEntry plain = entry("plain", new NetworkAd(), 0);
        loader.loadNetwork(plain);
        assertEquals(LoadingStatus.ERROR, loader.getLoadingState(plain).getStatus());
    }

    @Test
    public void nativeOrderGoesOnAfterANetworkError() {
        // The plain network comes first and fails. With one concurrent slot, next can still load
        // once only if the error frees that slot.
        entry("plain", new NetworkAd(), 0);
        FakeNative nextAd = new FakeNative();
        nextAd.ads.add("a");
        NetworkEntry next = entry("next", nextAd, 0);
        NativeAdOrderLoader loader = loader(1);
        loader.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, nextAd.loads);
        assertEquals(LoadingStatus.LOADED, loader.getLoadingState(next).getStatus());
    }

    @Test
    public void nativeOrderIsCompleteWhenTheLimitIsCoveredAndNothingLoadsAhead() {
        NetworkEntry first = entry("first", new FakeNative(), 0);
        NetworkEntry second = entry("second", new FakeNative(), 0);
        limit.limit = 2;
        NativeAdOrderLoader loader = loader(3);
        // States are set by hand. first is LOADED with 1 of the 2 ads needed and second is
        // LOADING, so the order is not complete, but no network is left to select.
        state(loader, first).setStatus(LoadingStatus.LOADED);
        state(loader, first).adCount = 1;
        state(loader, second).setStatus(LoadingStatus.LOADING);
        assertFalse(loader.hasEnoughAds());
        assertTrue(loader.selectNetworks().isEmpty());

        state(loader, first).adCount = 2;
        assertTrue(loader.hasEnoughAds());
        // With a limit of 0 the order counts as covered, so even a WAITING network is not
        // selected.
        limit.limit = 0;
        state(loader, second).setStatus(LoadingStatus.WAITING);
        assertTrue(loader.selectNetworks().isEmpty());
    }

    private NativeAdHolder holder(FakeNative content) {
        // The id ad-1 reappears in the ad-1:NATIVE event checked after impressions.
        NativeAdHolder holder = new NativeAdHolder("ad-1", "net", content, new NativeMediation());
        holder.placement = "home";
        return holder;
    }

    @Test
    public void clicksReachTheAdOnlyThroughLinkedAdViews() {
        Context context = RuntimeEnvironment.getApplication();
        FakeNative content = new FakeNative();
        NativeAdHolder holder = holder(content);
        NativeAdClickManager clicks = new NativeAdClickManager(holder);
        FrameLayout group = new FrameLayout(context);
        NativeAdMediaView media = new NativeAdMediaView(context);
        View other = new View(context);
        group.addView(media);
        group.addView(other);
        group.addView(new AdChoicesView(context));

        // link puts click listeners only on the ad views it recognises: the media view gets one,
        // and the plain View gets none.
        clicks.link(group);
        assertFalse(other.hasOnClickListeners());
        media.performClick();
        assertEquals(1, content.clicks);
        // With clickDisabled set, a click on the media view no longer reaches the content.
        holder.clickDisabled = true;
        media.performClick();
        assertEquals(1, content.clicks);

        // Linking another layout removes the listener from the previously linked media view.
        clicks.link(new FrameLayout(context));
        assertFalse(media.hasOnClickListeners());
        group.removeAllViews();

        // openClickUrl starts an activity with the URL as data. It adds FLAG_ACTIVITY_NEW_TASK,
        // which Android needs when starting from the application context. A null URL starts
        // nothing.
        clicks.openClickUrl(context, "https://example.com/offer");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://example.com/offer", opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        clicks.openClickUrl(context, null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void impressionCountsOnceAndOnlyWhenVisibleEnough() {
        FakeNative content = new FakeNative();
        // Half of the ad view must count as visible. A 200×100 view laid out on screen passes, but
        // the same view at alpha 0.5 fails.
        content.info.adSettings.visibleRatio = 0.5;
        NativeAdHolder holder = holder(content);
        NativeAdImpressionManager impressions = new NativeAdImpressionManager(holder);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout adView = new FrameLayout(activity);

        // attach adds one child to the ad view and registers the holder with the shared
        // VisibilityMonitor. The view is not yet in a window, so it is not visible enough.
        impressions.attach(adView);
        assertEquals(1, adView.getChildCount());
        assertTrue(VisibilityMonitor.getInstance().holders.contains(holder));
        assertFalse(impressions.isVisibleEnough());

        activity.setContentView(adView, new FrameLayout.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(impressions.isVisibleEnough());
        adView.setAlpha(0.5f);
        assertFalse(impressions.isVisibleEnough());

        // Tracking twice records a single impression, attaches the content, and posts an
        // ad-1:NATIVE event.
        impressions.trackImpression();
        impressions.trackImpression();
        assertTrue(content.attached);
        assertEquals(1, holder.mediation.tracker.impressions.size());
        assertTrue(AdEvents.getInstance().events.contains("ad-1:NATIVE"));
        // detach undoes attach: the holder leaves the process-wide monitor, and the added child is
        // removed.
        impressions.detach();
        assertFalse(VisibilityMonitor.getInstance().holders.contains(holder));
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void cacheEventsReachTheListenerAndTheAd() {
        NativeAd ad = new NativeAd();
        List<String> heard = new ArrayList<>();
        NativeAdEventListenerManager events = new NativeAdEventListenerManager(ad, new NativeAdEventListenerManager.NativeAdEventListener() {
            public void onAdCached(NativeAd cached) {
                heard.add("cached:" + (cached == ad));
            }

            public void onLoadError(NativeAd failed, ShowError error) {
                heard.add("error:" + error.message);
            }
        });
        // onAdCached and onLoadError reach the listener after the looper idles, in call order.
        // reportError does not reach the listener; it stores its message on the ad.
        events.onAdCached(false);
        events.onLoadError(true, new ShowError("no fill"));
        events.reportError(new ShowError("expired"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cached:true", "error:no fill"), heard);
        assertEquals("expired", ad.error);

        // Each callback acts on the object it is called with: adding appends the response, setting
        // replaces the list, and the shown callback runs the listener it is given.
        AdResponse response = new AdResponse();
        new AddAdCallback(events, response).call(ad);
        assertSame(response, ad.ads.get(0));
        new SetAdsCallback(events, Arrays.asList("x", "y")).call(ad);
        assertEquals(Arrays.asList("x", "y"), ad.ads);
        boolean[] shown = {false};
        new AdShownCallback(events, response).call((NativeAdHolder.AdShownListener) () -> shown[0] = true);
        assertTrue(shown[0]);

        // takeAd hands over the cached ad once and returns null after that.
        assertTrue(events.hasCachedAd());
        assertSame(ad, events.takeAd());
        assertNull(events.takeAd());
        // An error after the ad was taken has no ad to reach.
        events.reportError(new ShowError("late"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
