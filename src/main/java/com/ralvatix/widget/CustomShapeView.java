package com.ralvatix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solsara.app.tvguide.R;

/**
 * A LinearLayout on the shape background of CustomShapeTextView, from the same cs_* attributes.
 */
public class CustomShapeView extends LinearLayout {

    public CustomShapeView(Context context) {
        this(context, null);
    }

    public CustomShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeView);
        if (a.hasValue(R.styleable.CustomShapeView_cs_solidColor)
                || a.hasValue(R.styleable.CustomShapeView_cs_strokeColor)) {
            int solid = a.getColor(R.styleable.CustomShapeView_cs_solidColor, Color.TRANSPARENT);
            setBackground(CustomShapeTextView.createBackground(solid,
                    a.getColor(R.styleable.CustomShapeView_cs_pressedColor, solid),
                    a.getColor(R.styleable.CustomShapeView_cs_disabledColor, solid & 0x80FFFFFF),
                    a.getColor(R.styleable.CustomShapeView_cs_strokeColor, Color.TRANSPARENT),
                    a.getDimensionPixelSize(R.styleable.CustomShapeView_cs_strokeWidth, 0),
                    a.getDimension(R.styleable.CustomShapeView_cs_radius, 0),
                    a.getInt(R.styleable.CustomShapeView_cs_shape, 0)));
        }
        a.recycle();
    }
}
