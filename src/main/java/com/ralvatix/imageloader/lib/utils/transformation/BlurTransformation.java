/*
 * Glide transformation that box-blurs a bitmap. It reads all pixels into an int array and runs one
 * averaging pass along rows, then another along columns. It writes the result into a pooled
 * ARGB_8888 bitmap of the same size. equals, hashCode and the disk cache key all depend on the
 * radius, so Glide caches each radius separately.
 */
package com.ralvatix.imageloader.lib.utils.transformation;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs the picture with a box blur of the given radius (horizontal, then vertical pass).
 */
public class BlurTransformation extends BitmapTransformation {

    /**
     * Mixed into hashCode and the disk cache key so they differ from other transformations' keys.
     */
    private static final String ID = "com.ralvatix.imageloader.lib.utils.transformation.BlurTransformation";

    private final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are laid out row by row with a stride of width, so pixel (x, y) sits at y * width
        // + x.
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Horizontal pass: one line per row, each width pixels long, stepping 1 within a row and
        // width between rows.
        blur(pixels, buffer, width, height, 1, width);
        // Vertical pass on the row-blurred buffer: one line per column, each height pixels long,
        // stepping width within a column and 1 between columns. The result lands back in pixels.
        blur(buffer, pixels, height, width, width, 1);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its radius neighbours along lines of length pixels, stepping step
     * inside a line and lineStep from line to line.
     */
    private void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count shrinks there. With radius 2 and
                // length 10, i=0 averages k=0..2 (3 pixels) and i=5 averages k=3..7 (5 pixels).
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make alpha
                    // values of 128 and above negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                // Integer division truncates each channel's mean, for example red values 10, 11
                // and 11 give 32/3 = 10.
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
