package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for Mobile Vision's on-device text recognizer, which does not run off a device. It
 * hands the frame's pixels, as a grey-scale PGM image, to Debian's tesseract and returns each
 * paragraph that tesseract reads as a block.
 */
public class TextRecognizer {
    private static final String TESSERACT = "/usr/bin/tesseract";

    private TextRecognizer() {
    }

    /**
     * True when the tesseract binary can be executed, not when Mobile Vision's on-device
     * dependencies are ready.
     */
    public boolean isOperational() {
        return new File(TESSERACT).canExecute();
    }

    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        try {
            File image = File.createTempFile("frame", ".pgm");
            try {
                writePgm(frame.getBitmap(), image);
                Process process = new ProcessBuilder(TESSERACT, image.getPath(), "stdout")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                process.waitFor();
                for (String paragraph : text.split("\\n\\s*\\n")) {
                    if (!paragraph.trim().isEmpty()) {
                        blocks.append(blocks.size(), new TextBlock(paragraph.trim()));
                    }
                }
            } finally {
                image.delete();
            }
        } catch (IOException e) {
            return blocks;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return blocks;
    }

    private static void writePgm(Bitmap bitmap, File file) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try (OutputStream out = new BufferedOutputStream(Files.newOutputStream(file.toPath()))) {
            out.write(("P5\n" + width + " " + height + "\n255\n").getBytes(StandardCharsets.US_ASCII));
            for (int pixel : pixels) {
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                out.write((r * 299 + g * 587 + b * 114) / 1000);
            }
        }
    }

    /**
     * Empty, unlike the real release, which frees the native detector.
     */
    public void release() {
    }

    public static class Builder {
        /**
         * The context is ignored.
         */
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
