/*
 * Captures camera text in two steps that share static state. dispatchTakePictureIntent creates a
 * picture file, remembers its path in currentPhotoPath and asks a camera app to write into it
 * through a FileProvider URI. The photo is then loaded on the result, and recognizeText expects
 * capturedBitmap to hold it. recognizeText joins the recognised blocks, puts the text in
 * RootActivity's source field and calls its translate action.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.SparseArray;
import android.widget.Toast;

import com.cytedor.translate.ui.views.RootActivity;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera text: takes a photo into a file of the app's, then recognises its text into the source
 * field and translates it.
 */
public final class OcrHelper {
    /** Request code of the take-picture intent; RootActivity loads the photo on its result. */
    public static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * Set before the camera starts, so the result handler knows which file holds the photo.
     */
    public static String currentPhotoPath;
    /**
     * Must be set before recognizeText runs, since the detection frame is built from it.
     */
    public static Bitmap capturedBitmap;

    private OcrHelper() {
    }

    public static void dispatchTakePictureIntent(Activity activity) {
        File photo;
        try {
            photo = createImageFile(activity);
        } catch (IOException e) {
            Toast.makeText(activity, "Cannot create the photo file", Toast.LENGTH_SHORT).show();
            return;
        }
        currentPhotoPath = photo.getAbsolutePath();
        // The authority is the package name plus ".fileprovider", so a provider with exactly that
        // authority has to be declared for this lookup to succeed.
        Uri photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private static File createImageFile(Activity activity) throws IOException {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable. A folder that is
        // missing and cannot be created also ends in the IOException.
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new IOException("No picture folder");
        }
        // createTempFile adds its own unique part between prefix and suffix, so two photos in the
        // same second still get different files.
        return File.createTempFile("JPEG_" + stamp + "_", ".jpg", dir);
    }

    /**
     * Recognises the text of capturedBitmap, puts it in the source field and translates it.
     */
    public static void recognizeText(RootActivity activity) {
        TextRecognizer recognizer = new TextRecognizer.Builder(activity).build();
        // When the recognizer is not operational, a toast is shown and the source field stays
        // unchanged.
        if (!recognizer.isOperational()) {
            Toast.makeText(activity, "Text recognition is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        SparseArray<TextBlock> blocks = recognizer.detect(new Frame.Builder().setBitmap(capturedBitmap).build());
        StringBuilder text = new StringBuilder();
        // Blocks are joined in SparseArray order, one per line, so the blocks "Hello" and "World"
        // become "Hello\nWorld". With no blocks the text is empty and still gets translated.
        for (int i = 0; i < blocks.size(); i++) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(blocks.valueAt(i).getValue());
        }
        // Released after detection and before the translation starts.
        recognizer.release();
        RootActivity.fromText.setText(text.toString());
        RootActivity.RootActions.translateInput(activity);
    }
}
