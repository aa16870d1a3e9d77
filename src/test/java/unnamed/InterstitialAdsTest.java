/*
 * Drives the interstitial mediation end to end under Robolectric. Launching RootActivity requests
 * ads, and showInterstitial picks the first network in priority order that holds a loaded ad.
 * Hides, clicks, impressions, display errors and refusals are observed through the static
 * manager's trackers, its network blocker, and the shadow log. Before each test,
 * TestSupport.useStandInServer runs, and the first two configured networks are cast to
 * StandInNetwork. The tests steer these two through their fills and failsOnShow flags and read
 * their lastAd.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.cytedor.translate.R;
import com.cytedor.translate.TestSupport;
import com.cytedor.translate.YeahTranslateApplication;
import com.cytedor.translate.ui.views.RootActivity;
import com.cytedor.translate.ui.views.TranslationActivity;
import com.facebook.ads.AdView;
import com.microsoft.appcenter.AppCenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    private StandInNetwork first;
    private StandInNetwork second;

    @Before
    public void seeded() throws Exception {
        TestSupport.useStandInServer();
        // The casts need the configured order to start with two StandInNetwork entries; first is
        // the network reported as audience-network when it shows.
        first = (StandInNetwork) InterstitialAds.config.networks.get(0);
        second = (StandInNetwork) InterstitialAds.config.networks.get(1);
    }

    /**
     * True when any log line under the tag contains the text. ShadowLog keeps lines for the whole
     * test, so a match may come from an earlier step.
     */
    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts lines that are exactly hidden, one for each hide reported to the app.
     */
    private long hiddenCount() {
        return ShadowLog.getLogsForTag("InterstitialAds").stream().filter(log -> log.msg.equals("hidden")).count();
    }

    @Test
    public void startRequestsThenTheFirstNetworkShowsAndASecondShowTooSoonIsRefused() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // Runs the posted load callbacks so that both networks end up holding loaded ads.
        idle();
        // Asked in onCreate, before any network answered.
        assertTrue(logged("InterstitialAds", "not shown: NoFillException"));
        assertTrue(first.lastAd.isLoaded() && second.lastAd.isLoaded());

        InterstitialAds.showInterstitial(root, 0);
        idle();
        assertTrue(first.lastAd.showing);
        assertEquals("audience-network", InterstitialAds.manager.networkName);
        // The shown ad records one impression; setting up TranslationActivity next must not add
        // another.
        assertEquals(1, InterstitialAds.manager.impressionTracker.impressions.size());

        Robolectric.buildActivity(TranslationActivity.class).setup();
        assertEquals(1, InterstitialAds.manager.impressionTracker.impressions.size());

        StandInNetwork.StandInInterstitial shown = first.lastAd;
        shown.click();
        assertEquals(1, InterstitialAds.manager.impressionTracker.clicks.size());
        shown.hide();
        idle();
        // Hiding makes the first network load a new ad object, so lastAd is replaced and is loaded
        // again.
        assertNotSame(shown, first.lastAd);
        assertTrue(first.lastAd.isLoaded());
        assertEquals(1, hiddenCount());

        InterstitialAds.showInterstitial(root, 0);
        idle();
        assertTrue(first.lastAd.showing);
        // A second ad over one never hidden: hiding it still reaches the app.
        InterstitialAds.showInterstitial(root, 0);
        idle();
        // The first network's ad is still on screen, so this show falls to the second network.
        assertTrue(second.lastAd.showing);
        second.lastAd.hide();
        idle();
        assertEquals(2, hiddenCount());
    }

    private MediationConfig config() {
        return InterstitialAds.config;
    }

    @Test
    public void aNetworkWithoutAdIsSkippedAndADisplayErrorBlocksTheNetwork() throws Exception {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // With fills off, the reload leaves the first network without an ad, so the show skips to
        // the second network.
        first.fills = false;
        InterstitialAds.load();
        idle();
        InterstitialAds.showInterstitial(root, 0);
        idle();
        assertTrue(second.lastAd.showing);
        assertFalse(first.lastAd.isLoaded());
        second.lastAd.hide();
        idle();

        first.fills = true;
        // A show that fails on the first network must log an error and block audience-network by
        // name. The SDK log must also report that the ad was not properly hidden.
        first.failsOnShow = true;
        InterstitialAds.load();
        idle();
        InterstitialAds.showInterstitial(root, 0);
        idle();
        assertTrue(InterstitialAds.manager.networkBlocker.isBlocked("audience-network"));
        assertTrue(logged("InterstitialAds", "error"));
        assertTrue(logged("AdSdk", "'audience-network' has not been properly hidden"));

        // The next ad shows and hides as usual, and later shows go on.
        InterstitialAds.showInterstitial(root, 0);
        idle();
        assertTrue(second.lastAd.showing);
        second.lastAd.hide();
        idle();
        assertEquals(2, hiddenCount());
        // A blocked network is passed over and gets no new ad, so its lastAd stays the same object
        // across the next show.
        StandInNetwork.StandInInterstitial blockedAd = first.lastAd;
        InterstitialAds.showInterstitial(root, 0);
        idle();
        assertTrue(second.lastAd.showing);
        assertSame(blockedAd, first.lastAd);
    }

    /**
     * Calls showAd directly and passes only when it throws exactly the given class, not a
     * subclass. fail throws an AssertionError, which escapes the catch when no refusal happens.
     */
    private void assertRefused(Class<? extends MediationException> refusal, boolean isPaidUser) {
        try {
            InterstitialAds.manager.showAd(false, isPaidUser);
            fail();
        } catch (MediationException expected) {
            assertSame(refusal, expected.getClass());
        }
    }

    @Test
    public void noFillRetentionDelayAndNoAdRefuseTheShow() throws Exception {
        Robolectric.buildActivity(RootActivity.class).setup();
        // A zero interval removes the minimum gap between shows, so only fill, retention, delay
        // and ad availability decide the refusals below.
        config().minShowIntervalMillis = 0;
        first.fills = false;
        second.fills = false;
        InterstitialAds.load();
        idle();
        assertRefused(NoFillException.class, false);

        first.fills = true;
        InterstitialAds.load();
        idle();
        PriorityOrder order = InterstitialAds.manager.getPriorityOrder();
        // A retained priority order refuses with NoFillException until INTERSTITIAL is in the
        // config's retention set. A successful show then clears retention.
        order.state.retained = true;
        assertRefused(NoFillException.class, false);
        config().retention.add(AdType.INTERSTITIAL);
        InterstitialAds.manager.showAd(false, false);
        idle();
        assertTrue(first.lastAd.showing);
        assertFalse(order.state.isRetained());

        // A 60 s interstitial delay makes a free user's show fail with ShowDelayException right
        // after the previous show.
        config().interstitialDelayMillis = 60_000;
        assertRefused(ShowDelayException.class, false);
        // A paid user skips the delay; the retained order has no ad left and the default network
        // leads it.
        order.state.retained = true;
        assertRefused(NoAdException.class, true);
        // Of the four refusals in this test, exactly one is recorded as a failed call.
        assertEquals(1, InterstitialAds.manager.callTracker.failedCalls.size());
    }

    @Test
    public void bannerLoadsAndAnalyticsReachTheirServices() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // Idling delivers the banner load callback, which RootActivity logs as onAdLoaded.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout banner = root.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(logged("RootActivity", "onAdLoaded"));
        assertTrue(logged("AppEventsLogger", "testEvent"));

        // Clicking speakTo must log button_speak_to with the language pair en to fr as parameters.
        root.findViewById(R.id.speakTo).performClick();
        assertTrue(logged("AppEventsLogger", "button_speak_to"));
        assertTrue(logged("AppEventsLogger", "from_lang=en") && logged("AppEventsLogger", "to_lang=fr"));
        YeahTranslateApplication.getInstance().logFirebaseEvent("translate", null);
        assertTrue(logged("FirebaseAnalytics", "translate"));
        assertTrue(AppCenter.isConfigured());
    }
}
