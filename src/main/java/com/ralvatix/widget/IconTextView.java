/*
 * Builds a horizontal settings row from styled attributes: an optional 22dp icon, a title that
 * takes the leftover width, and a smaller grey text at the right end. The right-hand text can be
 * replaced later through setTitle2Text. All sizes go through dp, so they scale with screen
 * density.
 */
package com.ralvatix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsara.app.tvguide.R;

/**
 * A settings row: icon, title and a grey text on the right (itv_icon, itv_title, itv_title2).
 */
public class IconTextView extends LinearLayout {

    /**
     * Kept as a field, unlike the icon and the title, so that setTitle2Text can change it after
     * construction.
     */
    private final TextView title2;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Vertical padding is zero, so the row's height comes from the 50dp minimum and
        // CENTER_VERTICAL keeps the children centred in it.
        int padding = dp(16);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(50));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        ImageView icon = new ImageView(context);
        // A value of 0 means no itv_icon was given. The empty ImageView is still added, so the
        // title keeps the same indent in every row.
        int iconRes = a.getResourceId(R.styleable.IconTextView_itv_icon, 0);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        LayoutParams iconParams = new LayoutParams(dp(22), dp(22));
        iconParams.rightMargin = dp(12);
        addView(icon, iconParams);

        TextView title = new TextView(context);
        title.setText(a.getString(R.styleable.IconTextView_itv_title));
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A width of 0 with weight 1 gives the title all the width that the icon and title2 leave,
        // which pushes title2 to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        title2 = new TextView(context);
        title2.setText(a.getString(R.styleable.IconTextView_itv_title2));
        title2.setTextColor(Color.parseColor("#999999"));
        title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(title2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Recycled only after the last attribute has been read.
        a.recycle();
    }

    public void setTitle2Text(String text) {
        title2.setText(text);
    }

    private int dp(int dp) {
        // For example, at density 2.75, dp(22) is Math.round(60.5), which is 61 pixels.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
