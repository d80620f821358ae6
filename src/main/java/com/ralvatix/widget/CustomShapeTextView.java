/*
 * TextView whose background is built from the cs_* attributes. It makes a shape per state
 * (disabled, pressed, normal) and joins them in a StateListDrawable. The constructor reads the
 * attributes and installs the background only when a solid or stroke colour is set.
 */
package com.ralvatix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solsara.app.tvguide.R;

/**
 * A TextView on a rectangle or oval background from the cs_* attributes, with its own colours
 * when pressed and when disabled.
 */
public class CustomShapeTextView extends TextView {

    public CustomShapeTextView(Context context) {
        // Delegates with null attrs, so a view created in code has no cs_* values and keeps its
        // default background.
        this(context, null);
    }

    public CustomShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = readBackground(context, attrs);
        // A null result leaves the background from the layout or theme in place.
        if (background != null) {
            setBackground(background);
        }
    }

    /**
     * The shape background from the cs_* attributes, or null when neither a solid nor a stroke
     * colour is given.
     */
    static Drawable readBackground(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeTextView);
        Drawable background = null;
        if (a.hasValue(R.styleable.CustomShapeTextView_cs_solidColor)
                || a.hasValue(R.styleable.CustomShapeTextView_cs_strokeColor)) {
            // The solid colour defaults to transparent, so a stroke-only view gets a hollow
            // outline.
            int solid = a.getColor(R.styleable.CustomShapeTextView_cs_solidColor, Color.TRANSPARENT);
            // Pressed falls back to the solid colour. Disabled falls back to solid ANDed with
            // 0x80FFFFFF, which keeps RGB and cuts alpha, for example 0xFF3366CC becomes
            // 0x803366CC.
            background = createBackground(solid,
                    a.getColor(R.styleable.CustomShapeTextView_cs_pressedColor, solid),
                    a.getColor(R.styleable.CustomShapeTextView_cs_disabledColor, solid & 0x80FFFFFF),
                    a.getColor(R.styleable.CustomShapeTextView_cs_strokeColor, Color.TRANSPARENT),
                    a.getDimensionPixelSize(R.styleable.CustomShapeTextView_cs_strokeWidth, 0),
                    a.getDimension(R.styleable.CustomShapeTextView_cs_radius, 0),
                    a.getInt(R.styleable.CustomShapeTextView_cs_shape, 0));
        }
        // The TypedArray is recycled on both paths, whether or not a background was built.
        a.recycle();
        return background;
    }

    /**
     * The disabled, pressed and normal shapes in one drawable; shape 1 is an oval, else a
     * rectangle with corners of radius.
     */
    static Drawable createBackground(int solid, int pressed, int disabled, int stroke,
                                     int strokeWidth, float radius, int shape) {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the disabled state comes before
        // pressed and wins when both apply. The empty state set goes last as the catch-all.
        states.addState(new int[]{-android.R.attr.state_enabled},
                createShape(disabled, stroke, strokeWidth, radius, shape));
        states.addState(new int[]{android.R.attr.state_pressed},
                createShape(pressed, stroke, strokeWidth, radius, shape));
        states.addState(new int[]{}, createShape(solid, stroke, strokeWidth, radius, shape));
        return states;
    }

    private static Drawable createShape(int color, int stroke, int strokeWidth, float radius, int shape) {
        GradientDrawable drawable = new GradientDrawable();
        // Only the value 1 selects an oval; 0 and any other value give a rectangle.
        drawable.setShape(shape == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, stroke);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
