/*
 * Static helpers around Glide. Blocking loads return a Bitmap, File, Drawable or GifDrawable, or
 * null on any failure. Other methods pass straight through to Glide for preloading, pausing,
 * resuming, clearing views and trimming memory. A cache-size report walks Glide's disk cache
 * directory, sums file lengths recursively and formats the total in 1024-based units.
 */
package com.ralvatix.imageloader.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.math.BigDecimal;

/**
 * Description: Glide
 */
public class GlideUtils {

    private GlideUtils() {
    }

    /**
     * Synchronously load the image into a bitmap
     *
     * @param context context
     * @param model   model
     * @return bitmap
     */
    public static Bitmap getBitmap(@NonNull Context context, @NonNull Object model) {
        Bitmap bitmap = null;
        try {
            // submit().get() blocks the calling thread until Glide finishes; Glide throws when
            // this wait starts on the main thread, and the catch turns that, a failed load or an
            // interruption into a null return.
            bitmap = Glide.with(context)
                    .asBitmap()
                    .load(model)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Synchronously load the image into a file
     *
     * @param context context
     * @param model   model
     * @return file
     */
    public static File getFile(@NonNull Context context, @NonNull Object model) {
        File file = null;
        try {
            // Blocks like getBitmap; the result is the file Glide downloads the model's data into,
            // and failures give null.
            file = Glide.with(context)
                    .asFile()
                    .load(model)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Synchronously load the image into a drawable
     *
     * @param context context
     * @param model   model
     * @return drawable
     */
    public static Drawable getDrawable(@NonNull Context context, @NonNull Object model) {
        Drawable drawable = null;
        try {
            // Also blocking; a GIF model yields a GifDrawable here, and other images a
            // BitmapDrawable.
            drawable = Glide.with(context)
                    .asDrawable()
                    .load(model)
                    .submit()
                    .get();
        } catch (Exception e) {
            // failures yield null
        }
        return drawable;
    }

    /**
     * Synchronously load the Gif
     *
     * @param context context
     * @param model   model
     * @return gif drawable
     */
    public static GifDrawable getGif(@NonNull Context context, @NonNull Object model) {
        GifDrawable drawable = null;
        try {
            // asGif decodes only GIF data, so a non-GIF model fails and returns null.
            drawable = Glide.with(context)
                    .asGif()
                    .load(model)
                    .submit()
                    .get();
        } catch (Exception e) {
            // failures yield null
        }
        return drawable;
    }

    /**
     * Pre-fetching a Drawable into Glide's cache
     *
     * @param context context
     * @param width   width
     * @param height  height
     */
    public static void preloadDrawable(@NonNull Context context, int width, int height) {
        // Both dimensions must be non-negative to preload at that size; otherwise preload() uses
        // Glide's default of the original image size.
        if (width >= 0 && height >= 0) {
            Glide.with(context)
                    .asDrawable()
                    .preload(width, height);
        } else {
            Glide.with(context)
                    .asDrawable()
                    .preload();
        }
    }

    public static void downloadOnly(@NonNull Context context) {
        Glide.with(context).downloadOnly();
    }

    public static void pauseRequests(@NonNull Context context) {
        // Requests for this context stay paused until resumeRequests is called.
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(@NonNull Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void clearView(@NonNull Context context, @NonNull ImageView view) {
        // Cancels any pending load for the view and frees the resources it held.
        Glide.with(context).clear(view);
    }

    public static void trimLowMemory(@NonNull Context context) {
        Glide.get(context).onLowMemory();
    }

    public static void trimMemory(@NonNull Context context, int level) {
        // level is passed unchanged, e.g. a ComponentCallbacks2 TRIM_MEMORY constant from
        // onTrimMemory, and Glide decides how much to release.
        Glide.get(context).onTrimMemory(level);
    }

    public static String getCacheSize(@NonNull Context context) {
        // Kept only when an exception reaches this catch; an empty directory already formats as
        // "0.0B".
        String cacheSize = "0.00KB";
        try {
            cacheSize = getFormattedSize(Glide.getPhotoCacheDir(context.getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    public static String getFormattedSize(@NonNull File file) {
        String fileSize = "0.00KB";
        try {
            fileSize = formatSize(getDirectorySize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;
    }

    public static long getDirectorySize(@NonNull File file) {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory; the loop then
            // throws, the catch swallows it and the sum so far is returned, so a plain file passed
            // in directly counts as 0.
            File[] files = file.listFiles();
            for (File child : files) {
                if (child.isDirectory()) {
                    // Recursion adds each subdirectory's total, so nested cache folders are
                    // included.
                    size += getDirectorySize(child);
                } else {
                    size += child.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 per step and stops at the first unit whose value is below 1; e.g. 1536 gives
     * 1.5 KB, printed as "1.50KB", while 512 gives "512.0B" with no rounding.
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString keeps binary noise out of the decimal, so HALF_UP
            // rounds the printed digits; e.g. 1.005 becomes 1.01.
            BigDecimal decimal = new BigDecimal(Double.toString(kiloByte));
            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(megaByte));
            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal decimal = new BigDecimal(Double.toString(gigaByte));
            return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal decimal = new BigDecimal(teraByte);
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
