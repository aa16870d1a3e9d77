/*
 * Tests how RootActivity takes input from the camera, a picked image, voice recognition, the guide
 * popup and the drawer, using Robolectric to capture started intents and feed results back with
 * receiveResult. Each test gets a freshly set-up activity after the server URL is set.
 * Translations arrive asynchronously, so they are awaited with TestSupport.await.
 * RealMediaStoreImages is registered as a shadow so MediaStore image loading decodes the real
 * photo file, which the recognition tests depend on.
 */
package com.cytedor.translate.ui.views;

import static com.cytedor.translate.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.cytedor.translate.R;
import com.cytedor.translate.RealMediaStoreImages;
import com.cytedor.translate.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.OcrHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealMediaStoreImages.class)
public class InputTest {
    /**
     * Rebuilt before every test, while RootActivity's static fields such as fromText are read as
     * the newest activity left them.
     */
    private RootActivity activity;

    @Before
    public void start() throws Exception {
        TestSupport.useStandInServer();
        activity = Robolectric.buildActivity(RootActivity.class).setup().get();
    }

    private String toText() {
        return ((TextView) activity.findViewById(R.id.toText)).getText().toString();
    }

    /**
     * Without the permission granted, the camera button must request CAMERA; the test then feeds a
     * denial back under request code 19 and expects the denial toast.
     */
    @Test
    public void cameraAsksPermissionAndADenialIsShown() {
        activity.findViewById(R.id.useCameraBtn).performClick();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        activity.onRequestPermissionsResult(19, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With CAMERA granted, the camera button must start an image-capture intent with request code
     * 1 and an output URI. The test fills the file and returns RESULT_OK, then expects the
     * recognised text in the input followed by its translation.
     */
    @Test
    public void photoTextIsRecognisedAndTranslated() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.useCameraBtn).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.requestCode);
        assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        try (InputStream photo = getClass().getResourceAsStream("/photos/hello_friend.jpg")) {
            // The copy must happen before the result is delivered, because recognition is expected
            // to read the photo from OcrHelper.currentPhotoPath; REPLACE_EXISTING lets it
            // overwrite a file already created there.
            Files.copy(photo, new File(OcrHelper.currentPhotoPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // Compared in lower case, so only the recognised words are checked, not their letter case.
        assertEquals("hello friend", RootActivity.fromText.getText().toString().toLowerCase());
        await(() -> toText().equals("bonjour ami"));
    }

    /**
     * Covers two result paths: request code 203 with an EXTRA_TEXT_FROM_CAMERA string is
     * translated directly, and request code 2 with a file URI decodes the picked image into
     * OcrHelper.capturedBitmap.
     */
    @Test
    public void cameraScreenTextIsTranslatedAndAPickedImageIsKept() throws Exception {
        activity.startActivityForResult(new Intent("camera"), 203);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("EXTRA_TEXT_FROM_CAMERA", "red cat"));
        await(() -> toText().equals("rouge chat"));

        File image = File.createTempFile("picked", ".jpg");
        try (InputStream photo = getClass().getResourceAsStream("/photos/hello_friend.jpg")) {
            Files.copy(photo, image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Cleared first so the width check proves this result set the bitmap, not an earlier test;
        // the bundled photo is expected to decode 700 px wide.
        OcrHelper.capturedBitmap = null;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT), 2);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(700, OcrHelper.capturedBitmap.getWidth());
        // The input still holds the camera text, so loading a picked image is expected to leave it
        // unchanged.
        assertEquals("red cat", RootActivity.fromText.getText().toString());
    }

    /**
     * The mic button must start speech recognition for "en" with request code 100; of the returned
     * candidates only the first, "thank you", is expected in the input and then translated.
     */
    @Test
    public void voiceInputIsTranslated() {
        activity.findViewById(R.id.fromMic).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult voice = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.intent.getAction());
        assertEquals("en", voice.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(100, voice.requestCode);

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("thank you", "thanks")));
        shadowOf(activity).receiveResult(voice.intent, Activity.RESULT_OK, result);
        assertEquals("thank you", RootActivity.fromText.getText().toString());
        await(() -> toText().equals("merci vous"));
    }

    @Test
    public void withoutARecognizerTheStorePageOpens() {
        // With checkActivities(true), Robolectric refuses to start an intent that no activity
        // resolves, so the recognizer intent fails; only the store intent gets a ResolveInfo, and
        // the click is expected to open that page instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        activity.findViewById(R.id.fromMic).performClick();
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    /**
     * The guide popup must show after the first activity resumes, and a second RootActivity built
     * afterwards must not show it again, so the record of its showing outlives one activity
     * instance.
     */
    @Test
    public void guideShowsOnTheFirstResumeOnly() {
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(activity.getApplication()).getLatestPopupWindow());
        assertTrue(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(activity.getApplication()).getLatestPopupWindow().dismiss();

        Robolectric.buildActivity(RootActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** Runs the drawer's slide, which a device advances frame by frame while drawing. */
    private static void settle(DrawerLayout drawer) {
        // 100 frames of 16 ms give the slide 1.6 s of looper time; computeScroll after each frame
        // advances the drawer's scroller as drawing would.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * The menu button must open the left drawer and then close it, each checked after the slide
     * settles; the clear button must then empty the input.
     */
    @Test
    public void menuButtonOpensAndClosesTheDrawerAndClearEmptiesTheInput() {
        DrawerLayout drawer = activity.findViewById(R.id.mainActivityDrawerLayout);
        activity.findViewById(R.id.img_left_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.leftDrawer)));
        activity.findViewById(R.id.img_left_menu).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.leftDrawer)));

        RootActivity.fromText.setText("hello");
        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals("", RootActivity.fromText.getText().toString());
    }
}
