/*
 * Decodes the source twice: first for its bounds only, to pick a power-of-two sample size, then
 * for its pixels at that size. The bitmap is written as a JPEG under a timestamped name in
 * cache/compressed, and that file is returned for the caller to use.
 */
package image.compress.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture to at most 1280 px on its longer side and stores it as a JPEG of quality 80
 * in the cache dir.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;

    private final Context context;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    public File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int sample = 1;
        // Integer division is used. For example, 4000x3000 gives 4000/1, then 4000/2 = 2000, both
        // over 1280, then 4000/4 = 1000, so the sample is 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File dir = new File(context.getCacheDir(), "compressed");
        dir.mkdirs();
        // The timestamp prefix keeps repeated compressions of the same file from overwriting one
        // another.
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // The finally block recycles the bitmap's pixels even when the write throws, and the
            // bitmap is unusable afterwards.
            bitmap.recycle();
        }
        return target;
    }
}
