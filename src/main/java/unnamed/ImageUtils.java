/*
 * Rotates a decoded camera bitmap upright. rotateIfRequired opens the photo's URI a second time
 * only to read its EXIF orientation tag, and passes 90, 180 or 270 degrees to rotate, which builds
 * a rotated copy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers for photos taken by the camera.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Turns the bitmap upright by the photo's EXIF orientation; an upright photo comes back as
     * it is.
     */
    public static Bitmap rotateIfRequired(Context context, Bitmap bitmap, Uri uri) throws IOException {
        int orientation;
        // The stream is used only for the EXIF header and is closed by try-with-resources. A photo
        // without the tag reads as ORIENTATION_NORMAL.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        // Only the three pure rotations are handled; mirrored orientations and NORMAL fall to
        // default and return the same bitmap.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotate(bitmap, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotate(bitmap, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotate(bitmap, 270);
            default:
                return bitmap;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The copy swaps width and height for 90 and 270 degrees, so a 4000×3000 photo becomes
        // 3000×4000. The true argument turns on filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
