/*
 * Checks two UI pieces under Robolectric. Each animated indicator must keep invalidating and
 * drawing new frames only while it is started. The browser-actions adapter must bind an item's
 * title and icon into a row view that it can reuse. The indicator test pauses the Choreographer,
 * so frames arrive only as the main looper's clock is advanced by idleFor. It then compares redraw
 * counts and bitmaps rendered through frame before and after stop.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.browseractions.BrowserActionItem;

import com.cytedor.translate.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class IndicatorAndMenuTest {

    /**
     * Renders the indicator's current frame into a fresh 110×110 ARGB bitmap matching the bounds
     * set in the test, so that two frames can be compared pixel by pixel with sameAs.
     */
    private static Bitmap frame(AnimatedIndicator indicator) {
        Bitmap bitmap = Bitmap.createBitmap(110, 110, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void indicatorsDrawChangingFramesWhileStarted() {
        // Frames come only as the clock moves, as on a device, instead of all at once.
        ShadowChoreographer.setPaused(true);
        // While paused, each 16 ms of idled time yields one frame callback, so idling 150 ms gives
        // the animation about nine chances to advance.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        for (AnimatedIndicator indicator : Arrays.asList(new ArcLoadingIndicator(), new RotatingArcIndicator(), new FlipCubeIndicator())) {
            String name = indicator.getClass().getSimpleName();
            // One-element array so the anonymous callback can increment a count that the loop body
            // reads.
            int[] redraws = {0};
            // A drawable keeps its callback weakly, so the test holds it.
            Drawable.Callback view = new Drawable.Callback() {
                public void invalidateDrawable(Drawable who) {
                    redraws[0]++;
                }

                public void scheduleDrawable(Drawable who, Runnable what, long when) {
                }

                public void unscheduleDrawable(Drawable who, Runnable what) {
                }
            };
            // Set before start so that every invalidation the running animation makes is counted.
            indicator.setCallback(view);
            indicator.setBounds(0, 0, 110, 110);
            indicator.start();
            assertTrue(indicator.isRunning());
            // Lets about three frames pass before the reference frame is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Bitmap first = frame(indicator);
            int redrawsBefore = redraws[0];
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertTrue(name, redraws[0] > redrawsBefore);
            // Robolectric's Camera does not turn the canvas, so only the flat indicators change on screen.
            if (!(indicator instanceof FlipCubeIndicator)) {
                assertFalse(name, first.sameAs(frame(indicator)));
            }

            // After stop, another 150 ms of idling must bring no invalidations and must leave the
            // drawn bitmap identical, so a stopped indicator neither requests frames nor advances.
            indicator.stop();
            assertFalse(indicator.isRunning());
            Bitmap stopped = frame(indicator);
            int redrawsAtStop = redraws[0];
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertEquals(name, redrawsAtStop, redraws[0]);
            assertTrue(name, stopped.sameAs(frame(indicator)));
        }
    }

    @Test
    public void browserActionRowsShowTitleAndIconAndAreReused() {
        Context context = RuntimeEnvironment.getApplication();
        // Both items share this one action; the test only checks how titles and icons are bound.
        PendingIntent action = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        BrowserActionsAdapter adapter = new BrowserActionsAdapter(Arrays.asList(
                new BrowserActionItem("Share", action, R.drawable.ic_speak),
                new BrowserActionItem("Copy link", action)), context);
        FrameLayout parent = new FrameLayout(context);
        // The id is the position, so item 1 has id 1.
        assertEquals(2, adapter.getCount());
        assertEquals(1, adapter.getItemId(1));

        // A null convertView makes the adapter build a new row that holds the text and icon views
        // looked up by their customtabs ids.
        View row = adapter.getView(0, null, parent);
        TextView title = row.findViewById(android.support.customtabs.R.id.browser_actions_menu_item_text);
        ImageView icon = row.findViewById(android.support.customtabs.R.id.browser_actions_menu_item_icon);
        assertEquals("Share", title.getText().toString());
        assertNotNull(icon.getDrawable());

        // Passing the row back as convertView must return that same view, rebound to item 1. That
        // item has no icon, so the adapter has to clear the drawable left over from item 0.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Copy link", title.getText().toString());
        assertNull(icon.getDrawable());
    }
}
