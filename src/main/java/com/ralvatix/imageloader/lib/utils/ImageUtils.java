/*
 * Static helpers for drawables and bitmaps. They build a checked/normal StateListDrawable and
 * scale a TextView's compound drawable by a factor or to a width. Bitmap scaling and rotation use
 * a Matrix and recycle the input whenever a new bitmap is made. getExifRotation supplies the angle
 * that rotateBitmap needs to turn a photo upright.
 */
package com.ralvatix.imageloader.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.widget.TextView;

import java.io.IOException;

public class ImageUtils {

    /**
     * if you try to instantiate me , just throw one IllegalStateException
     */
    private ImageUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /**
     * create the checkable drawable
     *
     * @param checkedDrawable  the image for checked state
     * @param normalDrawable   the image for normal state
     * @return                 the checkable drawable
     */
    public static Drawable createCheckableDrawable(Drawable normalDrawable, Drawable checkedDrawable) {
        StateListDrawable checkable = new StateListDrawable();
        // Order matters: StateListDrawable uses the first matching state set, and the empty set
        // added next matches every state, so it must come last.
        checkable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        checkable.addState(new int[]{}, normalDrawable);
        return checkable;
    }

    /**
     * scale The drawable
     */
    public static Drawable scaleCompoundDrawable(float scale, TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();
        Drawable drawable = null;
        for (Drawable drawableTemp : drawables) {
            // Keeps the last non-null of left, top, right and bottom, so bottom wins when several
            // are set; at least one must be present.
            if (drawableTemp != null) drawable = drawableTemp;
        }
        return scaleDrawable(scale, drawable);
    }

    /**
     * scale Drawable to the given width
     */
    public static Drawable scaleCompoundDrawableToWidth(float targetWidth, TextView textView) {
        Drawable[] drawables = textView.getCompoundDrawables();
        Drawable drawable = null;
        for (Drawable drawableTemp : drawables) {
            if (drawableTemp != null) drawable = drawableTemp;
        }
        return scaleDrawableToWidth(targetWidth, drawable);
    }

    public static Drawable scaleDrawable(float scaleFactor, Drawable drawable) {
        // Adding 0.5 before the int cast rounds to nearest: 25 px at factor 1.5 is 37.5, which
        // becomes 38. The drawable itself is changed and returned.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scaleFactor + 0.5F),
                (int) (drawable.getIntrinsicHeight() * scaleFactor + 0.5F));
        return drawable;
    }

    public static Drawable scaleDrawableToWidth(float targetWidth, Drawable drawable) {
        // The factor is target width over intrinsic width and applies to the height too, keeping
        // the aspect ratio; 48 over 24 gives 2.0.
        return scaleDrawable(targetWidth * 1.0F / drawable.getIntrinsicWidth(), drawable);
    }

    public static void setCompoundDrawable(TextView textView, Drawable drawable) {
        // setCompoundDrawables uses the drawable's current bounds, so scale it first; the top,
        // right and bottom slots are cleared.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static Bitmap scaleBitmap(Bitmap oldBitmap, float newWidth, float newHeight) {
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis has its own factor, so the aspect ratio may change: 200x100 scaled to 100x100
        // gives 0.5 and 1.0.
        matrix.postScale(newWidth / width, newHeight / height);

        Bitmap newBitmap = null;
        try {
            newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newBitmap == null) {
            newBitmap = oldBitmap;
        }

        // The input is recycled only when a different bitmap came back, so callers must drop their
        // old reference; on failure the original is returned intact.
        if (oldBitmap != newBitmap) {
            oldBitmap.recycle();
        }
        return newBitmap;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateAngle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle);
        Bitmap rotateBitmap = null;
        try {
            // Rotating by 90 or 270 swaps width and height in the result.
            rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // An OutOfMemoryError leaves the original bitmap to be returned, unrecycled.
        if (rotateBitmap == null) {
            rotateBitmap = bitmap;
        }

        if (bitmap != rotateBitmap) {
            bitmap.recycle();
        }

        return rotateBitmap;
    }

    public static int getExifRotation(String imageFilePath) {
        int rotateAngle = 0;

        try {
            ExifInterface exif = new ExifInterface(imageFilePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to angles; normal, flipped or unknown
            // orientations, and an unreadable file, all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateAngle = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotateAngle;
    }

}
