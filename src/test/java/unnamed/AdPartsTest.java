/*
 * Unit tests under Robolectric for ad mediation helpers: a countdown timer that ticks on the main
 * looper and reports timed-out networks, banner size checks and layout parameters, per-network
 * loading state, and config lookups. Loaders are anonymous subclasses whose overrides return a
 * limit or count calls. Values those overrides change live in small arrays, because an anonymous
 * class may only capture effectively final locals.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.adincube.sdk.BannerView;
import com.up.playablead.ext.PlayableADCall;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdPartsTest {
    /**
     * The Robolectric application supplies context for banner and plain views; its display density
     * drives the dp conversions checked below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The timer must tick on the main looper and call resume once when getMaxConcurrent changes
     * from 2 to 3. It must report only the entry whose 50 ms deadline passed, skipping the
     * cancelled entry and the 60 s one, and stop running after stop().
     */
    @Test
    public void timerTicksResumesOnALimitChangeAndFiresTimeoutsOnce() throws Exception {
        MediationOrder order = new MediationOrder(AdType.INTERSTITIAL);
        NetworkEntry network = new NetworkEntry("n", new NetworkAd(), new Mediator());
        NetworkOrderTimerAndroid timer = new NetworkOrderTimerAndroid(AdType.INTERSTITIAL, new AdRequest());
        // Index 0 is the limit returned to the timer, index 1 counts resume calls.
        int[] limitAndResumes = {2, 0};
        NetworkOrderLoader loader = new NetworkOrderLoader(order, timer, new SettingsProvider(), null,
                NetworkOrderLoadingConflictManager.getInstance(), 2, 3000, 0) {
            @Override
            public int getMaxConcurrent() {
                return limitAndResumes[0];
            }

            @Override
            public void resume() {
                limitAndResumes[1]++;
            }
        };
        List<NetworkEntry> timedOut = new ArrayList<>();
        timer.setListener(timedOut::add);
        timer.setLoader(loader);
        timer.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(timer.isRunning());

        // Deadlines are wall-clock times, so the test waits for real before the next tick.
        timer.schedule(network, 50);
        timer.schedule(new NetworkEntry("later", new NetworkAd(), new Mediator()), 60_000);
        NetworkEntry cancelled = new NetworkEntry("c", new NetworkAd(), new Mediator());
        timer.schedule(cancelled, 0);
        timer.cancelTimeout(cancelled);
        // Raising the limit between ticks is the change the next tick must notice, giving exactly
        // one resume.
        limitAndResumes[0] = 3;
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The two idles give about 3.1 s of looper time, yet both counts must still be one, so a
        // timeout fires once and a limit change resumes once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, timedOut.size());
        assertSame(network, timedOut.get(0));
        assertEquals(1, limitAndResumes[1]);

        timer.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(timer.isRunning());
    }

    /**
     * Stopping straight after start must leave only one read of the limit, and starting twice must
     * not leave a second countdown that keeps ticking after stop.
     */
    @Test
    public void timerStoppedEarlyOrStartedTwiceLeavesNoCountdownTicking() {
        NetworkOrderTimerAndroid timer = new NetworkOrderTimerAndroid(AdType.INTERSTITIAL, new AdRequest());
        int[] ticks = {0};
        new NetworkOrderLoader(new MediationOrder(AdType.INTERSTITIAL), timer, new SettingsProvider(), null,
                NetworkOrderLoadingConflictManager.getInstance(), 2, 3000, 0) {
            @Override
            public int getMaxConcurrent() {
                // Each tick reads the limit once.
                ticks[0]++;
                return 2;
            }
        };
        timer.start();
        timer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ticks[0]);

        timer.start();
        shadowOf(Looper.getMainLooper()).idle();
        timer.start();
        shadowOf(Looper.getMainLooper()).idle();
        timer.stop();
        shadowOf(Looper.getMainLooper()).idle();
        // Recorded after stop and an idle so queued work has already run; the count must not grow
        // in the next three seconds.
        int stoppedAt = ticks[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(stoppedAt, ticks[0]);
    }

    /**
     * Builds a controller whose error listener records each message, with the 320 by 50 banner
     * size that the size checks compare against.
     */
    private BannerViewController banner(BannerView view, List<String> errors) {
        BannerViewController controller = new BannerViewController(view, null, null, null,
                error -> errors.add(error.message), new AdProvider()) {
        };
        controller.setSize(AdSize.BANNER_320x50);
        return controller;
    }

    /**
     * Expected outcomes: no params, or a MATCH_PARENT width, pass; a fixed 100 px width fails
     * against 320 dp; after measuring at 200 by 60, a WRAP_CONTENT width passes while a fixed 200
     * px width fails; a 5000 wide size fails against the screen.
     */
    @Test
    public void bannerSizeIsCheckedAgainstScreenAndView() throws Exception {
        BannerView view = new BannerView(context);
        BannerViewController controller = banner(view, new ArrayList<>());
        controller.checkSizeFits();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        controller.checkSizeFits();

        view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
        try {
            controller.checkSizeFits();
            fail("100 px is narrower than 320 dp");
        } catch (AdSizeException expected) {
            // refused on the requested size
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 60));
        controller.checkSizeFits();
        view.setLayoutParams(new ViewGroup.LayoutParams(200, 60));
        try {
            controller.checkSizeFits();
            fail("a measured 200 px is narrower than 320 dp");
        } catch (AdSizeException expected) {
            // refused on the measured size
        }

        BannerViewController tooWide = banner(new BannerView(context), new ArrayList<>());
        tooWide.setSize(new AdSize(5000, 50));
        try {
            tooWide.checkSizeFits();
            fail("wider than the screen");
        } catch (AdSizeException expected) {
            // refused against the screen
        }
    }

    @Test
    public void bannerLayoutParamsAndShowErrors() {
        List<String> errors = new ArrayList<>();
        BannerViewController controller = banner(new BannerView(context), errors);
        // Fixed sizes are converted from dp with floor, so at density 1.5 a 320 by 50 banner
        // becomes 480 by 75 px, centred horizontally.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams fixed = controller.createLayoutParams(new View(context));
        assertEquals((int) Math.floor(320 * density), fixed.width);
        assertEquals((int) Math.floor(50 * density), fixed.height);
        assertEquals(Gravity.CENTER_HORIZONTAL, fixed.gravity);

        // BANNER_AUTO gives MATCH_PARENT by WRAP_CONTENT for a view without params but copies the
        // width of a view that has them, still centred.
        controller.setSize(AdSize.BANNER_AUTO);
        LinearLayout.LayoutParams auto = controller.createLayoutParams(new View(context));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, auto.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, auto.height);
        View sized = new View(context);
        sized.setLayoutParams(new ViewGroup.LayoutParams(120, 70));
        LinearLayout.LayoutParams copied = controller.createLayoutParams(sized);
        assertEquals(120, copied.width);
        assertEquals(Gravity.CENTER_HORIZONTAL, copied.gravity);

        // Show errors reach the listener; when the listener itself throws, the exception must not
        // reach the caller, and a report named BannerView.printShowError must be recorded.
        controller.handleShowError(new ShowError("no fill"));
        assertEquals("no fill", errors.get(0));
        BannerViewController failing = new BannerViewController(new BannerView(context), null, null, null,
                error -> {
                    throw new IllegalStateException("listener failed");
                }, new AdProvider()) {
        };
        failing.handleShowError(new ShowError("again"));
        assertTrue(WarningLogger.reports.contains("BannerView.printShowError"));
        assertNotNull(failing.createRequest());
    }

    /**
     * A new state waits with no unit; LOADING sets the start time and scores 0, while LOADED sets
     * the loaded time and exposes the assigned score 7.
     */
    @Test
    public void loadingStatesKeepTimesExpiryUnitsAndScore() {
        NetworkEntry network = new NetworkEntry("n", new NetworkAd(), new Mediator());
        ScoredNetworkState state = new ScoredNetworkState(network);
        state.score = 7;
        assertTrue(state.isWaiting());
        assertNull(state.getAdUnit());
        state.setStatus(LoadingStatus.LOADING);
        assertNotNull(state.loadStartTime);
        assertNull(state.loadedTime);
        assertEquals(0, state.getScore());
        state.setStatus(LoadingStatus.LOADED);
        assertNotNull(state.loadedTime);
        assertEquals(7, state.getScore());
        assertEquals("LOADED", state.toString());

        // One millisecond in the past is enough: the status was set to LOADED yet now reads
        // EXPIRED, so expiry is checked when the status is read; it still counts as loaded but
        // scores 0.
        network.expiresAt = System.currentTimeMillis() - 1;
        assertEquals(LoadingStatus.EXPIRED, state.getStatus());
        assertTrue(state.isLoaded());
        assertEquals(0, state.getScore());

        SecondaryAdUnit secondary = new SecondaryAdUnit();
        state.secondaryUnit = secondary;
        assertSame(secondary, state.getAdUnit().unit);
        // With both units set, the primary one must be the one returned.
        PrimaryAdUnit primary = new PrimaryAdUnit();
        state.primaryUnit = primary;
        assertSame(primary, state.getAdUnit().unit);
    }

    /**
     * The playable library must report not loaded, and both getConfig helpers must return the same
     * object the adapter's info holds. The resolver must keep returning the first settings' units
     * after the map entry for "net" is replaced, so it does not pick up the replacement.
     */
    @Test
    public void playableLibraryIsAbsentAndConfigLookupsReadTheNetwork() {
        assertFalse(PlayableADCall.loaded);

        NetworkEntry network = new NetworkEntry("net", new NetworkAd(), new Mediator());
        assertSame(network.adapter.getInfo().getConfig(), NetworkOrderHelper.getConfig(network));
        assertSame(NetworkOrderHelper.getConfig(network), NetworkUnitResolver.getConfig(network));

        SettingsProvider settings = new SettingsProvider();
        NetworkSettings first = new NetworkSettings();
        settings.networks.put("net", first);
        NetworkUnitResolver resolver = new NetworkUnitResolver(settings, network);
        assertSame(first.settings, resolver.getUnits());
        settings.networks.put("net", new NetworkSettings());
        assertSame(first.settings, resolver.getUnits());
    }
}
