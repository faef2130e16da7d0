/*
 * Decodes a photo at a power-of-two sample size, scales it so its longest side fits 1024 px, and
 * writes it as a JPEG into the cache directory. Callers get back the new path or "".
 */
package com.vp.avocat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes a smaller JPEG of a picked or taken photo before it is uploaded.
 */
public class ImageCompressMode {

    private static final int MAX_SIDE = 1024;
    private final Context context;

    public ImageCompressMode(Context context) {
        this.context = context;
    }

    /**
     * Returns the path of a JPEG (quality 80, longest side at most 1024 px) written to the app's
     * cache, or "" when the file can't be read as an image.
     */
    public String compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the dimensions, without allocating pixels, so the sample size can
        // be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int scale = 1;
        // Doubles the sample size while halving again would still leave a side of at least 1024.
        // For a 4000×3000 photo: 2000 ≥ 1024 gives 2, then 1000 and 750 stop the loop, so the
        // decode yields 2000×1500.
        while (options.outWidth / (scale * 2) >= MAX_SIDE || options.outHeight / (scale * 2) >= MAX_SIDE) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Covers files that cannot be decoded as an image.
        if (bitmap == null) {
            return "";
        }
        // Never enlarges: ratio is capped at 1. For the 2000×1500 example, 1024/2000 = 0.512 gives
        // 1024×768.
        float ratio = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (ratio < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), true);
        }
        // The name comes from the current time in milliseconds, so every call writes a new file in
        // the cache directory.
        File out = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } catch (Exception e) {
            // A failed write returns "", the same result as an unreadable input.
            ApporioLog.logE("ImageCompressMode", "Exception caught while compressing " + e.getMessage());
            return "";
        }
        return out.getAbsolutePath();
    }
}
