/*
 * Tests RootActivity's translation flow against the local server: typed text submitted with
 * IME_ACTION_DONE, the stored history entry, speech, language pickers, swapping, failures and
 * teardown. Views and engines are reached through static fields on RootActivity (fromText,
 * fromSpeech, toSpeech, progressDialog). Language choices are read through the SessionManager
 * singleton, so a choice made in one step is visible to a later activity instance. Server results
 * arrive asynchronously, and tests wait with TestSupport.await, which idles the main looper while
 * polling.
 */
package com.cytedor.translate.ui.views;

import static com.cytedor.translate.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cytedor.translate.R;
import com.cytedor.translate.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import unnamed.ApiFactory;
import unnamed.DatabaseHelper;
import unnamed.HistoryGroup;
import unnamed.HistoryItem;
import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    /**
     * Set by start() or directly by a test; text() reads views from whichever activity it
     * currently holds.
     */
    private RootActivity activity;

    @Before
    public void startServer() throws Exception {
        TestSupport.useStandInServer();
    }

    private RootActivity start() {
        activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the input and fires the DONE editor action on it, as the keyboard's done key would;
     * this is how the tests trigger a translation.
     */
    private void typeAndDone(String input) {
        RootActivity.fromText.setText(input);
        RootActivity.fromText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Expects "good morning" from en to fr to come back as "bon matin", be spoken by the target
     * engine, and be appended as the newest history entry with both texts and both language codes.
     */
    @Test
    public void typedTextIsTranslatedSpokenAndStored() {
        start();
        typeAndDone("good morning");
        await(() -> text(R.id.toText).equals("bon matin"));

        assertEquals("bon matin", shadowOf(RootActivity.toSpeech).getLastSpokenText());
        HistoryGroup history = DatabaseHelper.getInstance(activity).findById(HistoryGroup.class, 0);
        HistoryItem newest = history.getHistoryList().get(history.getHistoryList().size() - 1);
        assertEquals("good morning", newest.getFromText());
        assertEquals("bon matin", newest.getToText());
        assertEquals("en", newest.getFromLangCode());
        assertEquals("fr", newest.getToLangCode());
    }

    /**
     * Counts stored entries, starts a translation and destroys the activity at once. Both speech
     * engines must be shut down by destroy. After 1.5 s and an idle the count must be unchanged,
     * so a reply arriving after destroy stores nothing.
     */
    @Test
    public void destroyedScreenDropsTheTranslationInFlightAndReleasesItsEngines() throws Exception {
        ActivityController<RootActivity> screen = Robolectric.buildActivity(RootActivity.class).setup();
        activity = screen.get();
        HistoryGroup history = DatabaseHelper.getInstance(activity).findById(HistoryGroup.class, 0);
        int stored = history.getHistoryList().size();
        typeAndDone("good morning");
        screen.pause().stop().destroy();
        assertTrue(shadowOf(RootActivity.fromSpeech).isShutdown() && shadowOf(RootActivity.toSpeech).isShutdown());
        // Real time lets the request finish before the idle runs any callback it posted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stored, history.getHistoryList().size());
    }

    /**
     * Whitespace-only input counts as empty and must produce the prompt toast.
     */
    @Test
    public void emptyInputAsksForText() {
        start();
        typeAndDone("   ");
        assertEquals("Please enter text first", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With the target set to the source language and loadDefaultLanguages applied, the input
     * itself is the result; no await is used, so the copy is expected to happen synchronously.
     */
    @Test
    public void equalLanguagesShowTheInputUnchanged() {
        start();
        SessionManager.getInstance().setToLanguage("en", "English");
        RootActivity.RootActions.loadDefaultLanguages(activity);
        typeAndDone("hello friend");
        assertEquals("hello friend", text(R.id.toText));
    }

    @Test
    public void failedRequestShowsTheErrorMessage() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once yields a local port with nothing
        // listening, so every request fails with a connection error.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String saved = System.getProperty(ApiFactory.BASE_URL_SETTING);
        System.setProperty(ApiFactory.BASE_URL_SETTING, "http://127.0.0.1:" + closedPort);
        try {
            start();
            typeAndDone("hello");
            String error = activity.getString(R.string.msg_error);
            // Both the language list fetched at start and the translation fail.
            await(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            // The progress dialog must be dismissed on failure too.
            assertFalse(RootActivity.progressDialog.isShowing());
        } finally {
            // Restored in finally because system properties outlive the test, and later tests in
            // the same JVM must reach the local server again.
            System.setProperty(ApiFactory.BASE_URL_SETTING, saved);
        }
    }

    /**
     * Waits for the four languages the server returns, opens the source picker (extra lang=from),
     * filters with "fre" down to one row and feeds the picked result back. The label, hint and
     * session code must switch to French, the input must be cleared, and a new activity must show
     * French again.
     */
    @Test
    public void sourcePickerListsFiltersAndReturnsTheLanguage() {
        start();
        await(() -> SessionManager.getInstance().getGgLanguageList().size() == 4);
        RootActivity.fromText.setText("hello");
        activity.findViewById(R.id.fromLabel).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("from", request.getStringExtra("lang"));

        MyLanguageActivity picker = Robolectric.buildActivity(MyLanguageActivity.class, request).setup().get();
        android.support.v7.widget.RecyclerView list = picker.findViewById(R.id.rv_languages);
        ((TextView) picker.findViewById(R.id.edt_search)).setText("fre");
        // The filtered count is awaited before layout, so the single remaining row is the one
        // clicked.
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("French", result.getStringExtra("selectedLang"));
        assertEquals("fr", result.getStringExtra("selectedLangCode"));

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("French", text(R.id.fromLabel));
        assertEquals("Type/Speak French here", RootActivity.fromText.getHint().toString());
        assertEquals("", RootActivity.fromText.getText().toString());
        assertEquals("fr", SessionManager.getInstance().getFromLanguageCode(""));

        // A fresh activity reads the choice back from SessionManager, so the label survives across
        // instances.
        start();
        assertEquals("French", text(R.id.fromLabel));
    }

    /**
     * Picking Spanish as the target translates "hello" again to "hola"; picking German with the
     * shorter input "hi" must leave the output empty and only store the new code.
     */
    @Test
    public void targetPickTranslatesAgainOnlyLongerInput() {
        start();
        RootActivity.fromText.setText("hello");
        Intent result = new Intent().putExtra("selectedLang", "Spanish").putExtra("selectedLangCode", "es");
        activity.findViewById(R.id.toLabel).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals("Spanish", text(R.id.toLabel));
        await(() -> text(R.id.toText).equals("hola"));

        RootActivity.fromText.setText("hi");
        // The same result intent is reused with both extras overwritten.
        result.putExtra("selectedLang", "German").putExtra("selectedLangCode", "de");
        activity.findViewById(R.id.img_down_to).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals("", text(R.id.toText));
        assertEquals("de", SessionManager.getInstance().getToLanguageCode(""));
    }

    /**
     * Swapping must shut down both current speech engines and exchange the labels, the two texts
     * and the session's language codes.
     */
    @Test
    public void swapExchangesLanguagesAndTexts() {
        start();
        RootActivity.fromText.setText("hello");
        ((TextView) activity.findViewById(R.id.toText)).setText("bonjour");
        // Kept before the click because the static fields may point to different engines after the
        // swap.
        TextToSpeech fromEngine = RootActivity.fromSpeech, toEngine = RootActivity.toSpeech;
        activity.findViewById(R.id.swapLanguageBtn).performClick();
        assertTrue(shadowOf(fromEngine).isShutdown() && shadowOf(toEngine).isShutdown());

        assertEquals("French", text(R.id.fromLabel));
        assertEquals("English", text(R.id.toLabel));
        assertEquals("bonjour", RootActivity.fromText.getText().toString());
        assertEquals("hello", text(R.id.toText));
        assertEquals("fr", SessionManager.getInstance().getFromLanguageCode(""));
        assertEquals("en", SessionManager.getInstance().getToLanguageCode(""));
    }

    /**
     * Each speak button speaks its own text; while the output is empty the target engine speaks
     * the fixed French phrase instead.
     */
    @Test
    public void speakButtonsSpeakTheirTextOrTheFixedPhrase() {
        start();
        RootActivity.fromText.setText("hello");
        activity.findViewById(R.id.speakFrom).performClick();
        assertEquals("hello", shadowOf(RootActivity.fromSpeech).getLastSpokenText());

        activity.findViewById(R.id.speakTo).performClick();
        assertEquals("Contenu non disponible", shadowOf(RootActivity.toSpeech).getLastSpokenText());
        ((TextView) activity.findViewById(R.id.toText)).setText("bonjour");
        activity.findViewById(R.id.speakTo).performClick();
        assertEquals("bonjour", shadowOf(RootActivity.toSpeech).getLastSpokenText());
    }
}
