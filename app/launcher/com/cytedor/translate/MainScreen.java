/*
 * Runs the app's main screen outside a device and reports on it. main stores the input text and
 * the server's base URL as system properties, runs show through JUnit, prints any failure traces
 * to stderr and exits with 0 or 1. show starts RootActivity, pumps the main looper in real time so
 * queued work can finish, and submits the input through the source field's Done action when there
 * is any. It then prints the labels and fields and renders the window into a PNG.
 */
package com.cytedor.translate;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.cytedor.translate.ui.views.RootActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.TranslateServer;
import unnamed.ApiFactory;

/**
 * Starts the app in Robolectric, its host here: the stand-in translation server on this machine,
 * the Application from the manifest and the launcher activity. Prints what the main screen shows
 * (translating the text given as arguments, if any) and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreen {
    /** The test runs in Robolectric's class loader, so the text reaches it as a property. */
    private static final String INPUT = "mainscreen.text";

    public static void main(String[] args) throws Exception {
        // The arguments are joined with single spaces, so "hello world" given as two arguments
        // arrives as "hello world"; no arguments give "", which makes show skip the translation
        // step.
        System.setProperty(INPUT, String.join(" ", args).trim());
        TranslateServer server = new TranslateServer(0);
        // Set before the JUnit run, because the app under test only starts inside that run.
        System.setProperty(ApiFactory.BASE_URL_SETTING, server.baseUrl());
        Result result = new JUnitCore().run(MainScreen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The server is stopped only after the run, since the activity talks to it throughout
        // show.
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static String text(RootActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void run(long millis) throws InterruptedException {
        // Runs idle passes about every 20 ms until the wall-clock time is up, so a 1000 ms wait
        // gives roughly 50 passes. Work finishing on other threads can post to the main looper,
        // and the next idle pass runs it.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void show() throws Exception {
        // setup() drives the activity through create, start and resume, so the screen is fully
        // started before anything is read.
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        run(1000);
        String input = System.getProperty(INPUT, "");
        if (!input.isEmpty()) {
            RootActivity.fromText.setText(input);
            // Goes through the field's editor-action handling, the same path as the keyboard's
            // Done key, rather than calling the translation directly.
            RootActivity.fromText.onEditorAction(EditorInfo.IME_ACTION_DONE);
            run(2000);
        }
        System.out.println("From: " + text(activity, R.id.fromLabel) + "    To: " + text(activity, R.id.toLabel));
        System.out.println("Input: " + RootActivity.fromText.getText() + "  (hint: " + RootActivity.fromText.getHint() + ")");
        System.out.println("Output: " + text(activity, R.id.toText));

        View screen = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 720×1280 so that it fills the bitmap
        // of the same size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/main-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
