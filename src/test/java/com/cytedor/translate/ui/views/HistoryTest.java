/*
 * Drives the history screens through Robolectric: each test builds RootActivity and records
 * translations with RootActivity.RootActions.saveTranslation. It then opens TranslationActivity
 * and acts on its RecyclerView rows and buttons. Assertions read the stored list back through
 * DatabaseHelper (the HistoryGroup with id 0), so they check the database as well as the views.
 * Rows exist as child views only after laidOutList forces a measure and layout. The main looper is
 * idled between clicks so posted work, such as list refreshes, runs before the next check.
 */
package com.cytedor.translate.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytedor.translate.R;
import com.cytedor.translate.TestSupport;
import com.cytedor.translate.ui.fragment.HistoryFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;
import unnamed.HistoryGroup;
import unnamed.HistoryItem;
import unnamed.RealmList;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Runs before each test so the API base URL system property points at the local translation
     * server; TestSupport creates that server only on its first call and reuses it afterwards.
     */
    @Before
    public void startServer() throws Exception {
        TestSupport.useStandInServer();
    }

    /**
     * Stores two pairs in order, so stored index 0 is hello/bonjour and index 1 is cat/chat; the
     * tests below index the history by these positions.
     */
    private RootActivity startWithTwoTranslations() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        RootActivity.RootActions.saveTranslation(root, "hello", "bonjour");
        RootActivity.RootActions.saveTranslation(root, "cat", "chat");
        return root;
    }

    /**
     * Fetches the stored history of the HistoryGroup with id 0; tests call this again after each
     * action instead of keeping one result, so every check sees the current rows.
     */
    private RealmList<HistoryItem> history(android.content.Context context) {
        return DatabaseHelper.getInstance(context).findById(HistoryGroup.class, 0).getHistoryList();
    }

    /**
     * Idles the main looper first so pending adapter updates are applied, then measures and lays
     * out at exactly 480 by 800 px; without a layout pass a RecyclerView has no child rows and
     * getChildAt returns null.
     */
    private RecyclerView laidOutList(TranslationActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * The row argument is a child index of the laid-out list, not an adapter position, and the
     * cast assumes the id names a TextView in that row.
     */
    private String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the most recently shown AlertDialog, then idles so the
     * confirmed action and any refresh it posts finish before the caller asserts.
     */
    private void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With nothing saved, the heart shows no toast; after two saves it favorites only the newest
     * entry (index 1) with a toast, and pressing again adds no second toast, so the count stays at
     * one.
     */
    @Test
    public void heartFavoritesTheLastTranslationOnce() {
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        root.findViewById(R.id.btn_favorite).performClick();
        assertNull(ShadowToast.getLatestToast());

        RootActivity.RootActions.saveTranslation(root, "hello", "bonjour");
        RootActivity.RootActions.saveTranslation(root, "cat", "chat");
        root.findViewById(R.id.btn_favorite).performClick();
        assertEquals("Saved to favorite", ShadowToast.getTextOfLatestToast());
        assertTrue(history(root).get(1).isFavorite());
        assertFalse(history(root).get(0).isFavorite());

        root.findViewById(R.id.btn_favorite).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Checks that the my-translations button starts TranslationActivity, that both rows show
     * oldest first with a source flag, that the row heart toggles favorite on and then off, that
     * speech plays the row's target text, and that back finishes the screen.
     */
    @Test
    public void myTranslationsListsHistoryFirstAndTogglesRows() {
        RootActivity root = startWithTwoTranslations();
        root.findViewById(R.id.img_my_trans).performClick();
        assertEquals(TranslationActivity.class.getName(),
                shadowOf(root).getNextStartedActivity().getComponent().getClassName());

        // The started intent is only inspected, not run, so the screen is built separately; it
        // reads the same database and therefore shows the two saved rows.
        TranslationActivity screen = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        RecyclerView list = laidOutList(screen);
        assertEquals(2, list.getChildCount());
        assertEquals("hello", rowText(list, 0, R.id.tvFromText));
        assertEquals("chat", rowText(list, 1, R.id.tvToText));
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.imgvFromFlag)).getDrawable() != null);

        list.getChildAt(0).findViewById(R.id.imgvFavorite).performClick();
        assertTrue(history(screen).get(0).isFavorite());
        // ButterKnife's click debouncing lets the next click through after the frame.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.imgvFavorite).performClick();
        assertFalse(history(screen).get(0).isFavorite());

        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).findViewById(R.id.imgvSpeech).performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test delivers SUCCESS to the engine's init listener by hand, and only after that
        // expects row 1's target text to have been spoken.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("chat", shadowOf(engine).getLastSpokenText());
        shadowOf(Looper.getMainLooper()).idle();
        // A second press on the same speech icon is expected to shut down the engine from the
        // first press rather than speak again.
        list.getChildAt(1).findViewById(R.id.imgvSpeech).performClick();
        assertTrue(shadowOf(engine).isShutdown());
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns the drawable resource the row's heart was created from, which lets tests tell the on
     * and off icons apart.
     */
    private int heart(RecyclerView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.imgvFavorite)).getDrawable())
                .getCreatedFromResId();
    }

    /**
     * Selection mode with every row selected is entered first, so the test can check that deleting
     * a row by long press also lowers the selection count from 2 to 1.
     */
    @Test
    public void longPressDeletesARowAfterConfirmingAndFromTheSelection() {
        startWithTwoTranslations();
        TranslationActivity screen = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        screen.findViewById(R.id.btn_select).performClick();
        screen.findViewById(R.id.btn_select_all).performClick();
        RecyclerView list = laidOutList(screen);

        list.getChildAt(0).performLongClick();
        // Cancelling with the negative button must leave both entries stored.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, history(screen).size());

        // Confirming deletes row 0 (hello), so cat moves to stored index 0 and the list shows a
        // single row.
        list.getChildAt(0).performLongClick();
        confirm();
        assertEquals(1, history(screen).size());
        assertEquals("cat", history(screen).get(0).getFromText());
        assertEquals(1, laidOutList(screen).getChildCount());
        assertEquals("1 selected", ((TextView) screen.findViewById(R.id.txt_selected_count)).getText().toString());
        // The row that moved up acts on its new position.
        list.getChildAt(0).findViewById(R.id.imgvFavorite).performClick();
        assertTrue(history(screen).get(0).isFavorite());
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.imgvFavorite).performClick();
        assertFalse(history(screen).get(0).isFavorite());
        shadowOf(Looper.getMainLooper()).idle();
        // The remaining row is still selected and now unfavorited, so the favorite-selected button
        // must mark it favorite again.
        screen.findViewById(R.id.btn_favorite_selected).performClick();
        assertTrue(history(screen).get(0).isFavorite());
    }

    /**
     * A row click outside selection mode leaves the count text empty; inside it a click toggles
     * selection (1 then 0), and select all gives 2 with a ColorDrawable highlight on a selected
     * row. Favoriting the selection sets both entries and switches both hearts to ic_love_on, and
     * a confirmed delete then empties the history.
     */
    @Test
    public void selectionModeSelectsCountsFavoritesAndDeletes() {
        startWithTwoTranslations();
        TranslationActivity screen = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        RecyclerView list = laidOutList(screen);
        TextView count = screen.findViewById(R.id.txt_selected_count);

        list.getChildAt(0).performClick();
        assertEquals("", count.getText().toString());
        screen.findViewById(R.id.btn_select).performClick();
        laidOutList(screen);
        list.getChildAt(0).performClick();
        assertEquals("1 selected", count.getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("0 selected", count.getText().toString());

        screen.findViewById(R.id.btn_select_all).performClick();
        assertEquals("2 selected", count.getText().toString());
        laidOutList(screen);
        assertTrue(list.getChildAt(1).getBackground() instanceof ColorDrawable);
        screen.findViewById(R.id.btn_favorite_selected).performClick();
        assertTrue(history(screen).get(0).isFavorite() && history(screen).get(1).isFavorite());
        list = laidOutList(screen);
        assertEquals(R.drawable.ic_love_on, heart(list, 0));
        assertEquals(R.drawable.ic_love_on, heart(list, 1));
        // Favoriting the selection is expected to clear row 1's highlight; selection mode is
        // entered and all rows are selected again before the delete.
        assertNull(list.getChildAt(1).getBackground());

        screen.findViewById(R.id.btn_select).performClick();
        screen.findViewById(R.id.btn_select_all).performClick();
        screen.findViewById(R.id.btn_delete_selected).performClick();
        confirm();
        assertEquals(0, history(screen).size());
    }

    /**
     * After the heart on RootActivity favorites the newest entry (cat), the favorite tab must list
     * only that row. A second speech press must shut its engine down. Unfavoriting must remove the
     * row from the tab while the stored entry at index 1 remains with its flag cleared.
     */
    @Test
    public void favoriteTabListsFavoritesAndDropsUnfavorited() {
        RootActivity root = startWithTwoTranslations();
        root.findViewById(R.id.btn_favorite).performClick();
        TranslationActivity screen = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        screen.findViewById(R.id.txt_favorite).performClick();
        RecyclerView list = laidOutList(screen);
        assertEquals(1, list.getChildCount());
        assertEquals("cat", rowText(list, 0, R.id.tvFromText));

        list.getChildAt(0).findViewById(R.id.imgvSpeech).performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.imgvSpeech).performClick();
        assertTrue(shadowOf(engine).isShutdown());

        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.imgvFavorite).performClick();
        assertEquals(0, laidOutList(screen).getChildCount());
        assertFalse(history(screen).get(1).isFavorite());
    }

    /**
     * Switching to the favorite tab and recreating the activity must leave exactly one fragment, a
     * HistoryFragment, so the recreated screen does not show a second list beside the restored
     * one.
     */
    @Test
    public void recreatedScreenShowsOneListMatchingItsTab() {
        ActivityController<TranslationActivity> screen = Robolectric.buildActivity(TranslationActivity.class).setup();
        screen.get().findViewById(R.id.txt_favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        List<Fragment> shown = screen.get().getSupportFragmentManager().getFragments();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof HistoryFragment);
    }
}
