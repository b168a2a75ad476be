/*
 * Static bitmap helpers: decoding assets and streams, wrapping asset bitmaps as drawables,
 * scaling, capturing a view, and sniffing an image type from its leading bytes. Asset-based loads
 * go through `ChatManager.openAsset` and `PetImageUtils`.
 */
package com.fentalix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fentalix.pet.chat.ChatManager;
import com.fentalix.pet.dialog.PetImageUtils;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    /**
     * @param context
     * @param name    位图路径
     */
    public static Bitmap loadBitmap(Context context, String name) {
        return PetImageUtils.decodeStream(ChatManager.openAsset(context, name));
    }

    /**
     * Scales each axis independently to exactly `w` by `h`, so the aspect ratio is not kept. For
     * example, 100×50 scaled to h=200 and w=200 gives scaleX 2 and scaleY 4. The input bitmap is
     * recycled once a new one is created, so callers must use only the returned bitmap.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, int h, int w) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        Matrix matrix = new Matrix();

        float scaleY = (float) h / bh;
        float scaleX = (float) w / bw;
        matrix.postScale(scaleX, scaleY);

        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
        if (newbmp != null) {
            bitmap.recycle();
            bitmap = newbmp;
        }

        return bitmap;
    }

    /**
     * Leaves the drawing cache enabled, and the returned bitmap is the view's cache bitmap, not a
     * separate copy.
     */
    private static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = view.getDrawingCache(true);
        return bitmap;
    }

    /**
     * The stream is closed after decoding even when decoding yields null; a failure to close is
     * only logged.
     */
    public static Bitmap decodeStream(InputStream is) {
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The resource id must name a string resource, whose value is used as an asset path.
     */
    public static Drawable getDrawableById(Context context, int resourceId) {
        return new BitmapDrawable(PetImageUtils.loadBitmap(context, context.getResources().getString
                (resourceId)));
    }

    /**
     * Checks the formats in a fixed order and returns null when no signature matches or the array
     * is too short.
     */
    private static String detectMimeType(byte[] bytes) {
        String mimeType = null;
        if (isJpeg(bytes)) {
            mimeType = "image/jpeg";
        } else if (isGif(bytes)) {
            mimeType = "image/gif";
        } else if (isPng(bytes)) {
            mimeType = "image/png";
        } else if (isBmp(bytes)) {
            mimeType = "application/x-bmp";
        } else {
            // Unrecognized type.
        }

        return mimeType;
    }

    public static Drawable loadDrawable(Context context, String drawableName) {
        return new BitmapDrawable(PetImageUtils.loadBitmap(context, drawableName));
    }

    private static boolean isJpeg(byte[] bytes) {
        // Each check tests the length before indexing, so short arrays return false instead of
        // throwing.
        return bytes.length >= 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
    }

    private static boolean isGif(byte[] bytes) {
        // Accepts both the "GIF87a" and "GIF89a" headers.
        return bytes.length >= 6 && bytes[0] == (byte) 'G' && bytes[1] == (byte) 'I' && bytes[2]
                == (byte) 'F'
                && bytes[3] == (byte) '8' && (bytes[4] == (byte) '7' || bytes[4] == (byte) '9') &&
                bytes[5] == (byte) 'a';
    }

    private static boolean isPng(byte[] bytes) {
        // Matches the fixed eight-byte PNG signature.
        return bytes.length >= 8 && bytes[0] == (byte) 137 && bytes[1] == (byte) 80 && bytes[2]
                == (byte) 78
                && bytes[3] == (byte) 71 && bytes[4] == (byte) 13 && bytes[5] == (byte) 10 && bytes
                [6] == (byte) 26
                && bytes[7] == (byte) 10;
    }

    private static boolean isBmp(byte[] bytes) {
        return bytes.length >= 2 && bytes[0] == (byte) 'B' && bytes[1] == (byte) 'M';
    }

}
