package com.ralvatix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout on the shape background of CustomShapeTextView, from the same cs_* attributes.
 */
public class CustomShapeView extends LinearLayout {

    public CustomShapeView(Context context) {
        this(context, null);
    }

    public CustomShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = CustomShapeTextView.readBackground(context, attrs);
        if (background != null) {
            setBackground(background);
        }
    }
}
