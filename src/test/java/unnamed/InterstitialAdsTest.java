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
        first = (StandInNetwork) InterstitialAds.config.networks.get(0);
        second = (StandInNetwork) InterstitialAds.config.networks.get(1);
    }

    private boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void startShowsTheFirstNetworkAndRefusesASecondShowTooSoon() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        assertTrue(first.lastAd.showing);
        assertEquals("audience-network", InterstitialAds.manager.networkName);
        assertEquals(1, InterstitialAds.manager.impressionTracker.impressions.size());

        Robolectric.buildActivity(TranslationActivity.class).setup();
        assertEquals(1, InterstitialAds.manager.impressionTracker.impressions.size());

        StandInNetwork.StandInInterstitial shown = first.lastAd;
        shown.click();
        assertEquals(1, InterstitialAds.manager.impressionTracker.clicks.size());
        shown.hide();
        assertNotSame(shown, first.lastAd);
        assertTrue(first.lastAd.isLoaded());
        assertTrue(logged("InterstitialAds", "hidden"));

        InterstitialAds.showInterstitial(root, 0);
        assertTrue(first.lastAd.showing);
    }

    private MediationConfig config() {
        return InterstitialAds.config;
    }

    @Test
    public void aNetworkWithoutAdIsSkippedAndADisplayErrorBlocksTheNetwork() throws Exception {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        first.lastAd.hide();
        first.fills = false;
        InterstitialAds.load();
        InterstitialAds.showInterstitial(root, 0);
        assertTrue(second.lastAd.showing);
        assertFalse(first.lastAd.isLoaded());

        second.lastAd.hide();
        first.fills = true;
        first.failsOnShow = true;
        InterstitialAds.load();
        InterstitialAds.showInterstitial(root, 0);
        assertTrue(InterstitialAds.manager.networkBlocker.isBlocked("audience-network"));
        assertTrue(logged("InterstitialAds", "error"));
        StandInNetwork.StandInInterstitial blockedAd = first.lastAd;
        InterstitialAds.manager.requestAd();
        assertSame(blockedAd, first.lastAd);
    }

    @Test
    public void noFillNoAdDelayAndRetentionRefuseTheShow() throws Exception {
        Robolectric.buildActivity(RootActivity.class).setup();
        config().minShowIntervalMillis = 0;
        first.lastAd.hide();
        first.fills = false;
        second.fills = false;
        InterstitialAds.load();
        try {
            InterstitialAds.manager.showAd(false, false);
            fail();
        } catch (NoFillException expected) {
            // the leading network is not the default one
        }
        config().defaultNetwork = "audience-network";
        InterstitialAds.load();
        try {
            InterstitialAds.manager.showAd(false, false);
            fail();
        } catch (NoAdException expected) {
            assertEquals(1, InterstitialAds.manager.callTracker.failedCalls.size());
        }

        first.fills = true;
        InterstitialAds.load();
        config().interstitialDelayMillis = 60_000;
        try {
            InterstitialAds.manager.showAd(false, false);
            fail();
        } catch (ShowDelayException expected) {
            // shown at start, less than a minute ago
        }
        InterstitialAds.manager.showAd(false, true);
        assertTrue(first.lastAd.showing);

        PriorityOrder order = InterstitialAds.manager.getPriorityOrder();
        order.state.retained = true;
        assertFalse(InterstitialAds.manager.canShow(order));
        config().retention.add(AdType.INTERSTITIAL);
        assertFalse(InterstitialAds.manager.canShow(order));
    }

    @Test
    public void bannerLoadsAndAnalyticsReachTheirServices() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout banner = root.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(logged("RootActivity", "onAdLoaded"));
        assertTrue(logged("AppEventsLogger", "testEvent"));

        root.findViewById(R.id.speakTo).performClick();
        assertTrue(logged("AppEventsLogger", "button_speak_to"));
        assertTrue(logged("AppEventsLogger", "from_lang=en") && logged("AppEventsLogger", "to_lang=fr"));
        YeahTranslateApplication.getInstance().logFirebaseEvent("translate", null);
        assertTrue(logged("FirebaseAnalytics", "translate"));
        assertTrue(AppCenter.isConfigured());
    }
}
