/*
 * Holds one TextView per item passed to setLabels, styled from attributes read once in the
 * constructor. The labels are placed left to right in rows, and a new row starts when the next
 * label would pass the right padding edge. onMeasure and onLayout walk the children with the same
 * wrapping rule: onMeasure finds the widest row and the total height, and onLayout puts each child
 * where that walk counted it. A tap flips the label's selected state, then notifies the
 * select-change listener and after it the click listener.
 */
package com.ralvatix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsara.app.tvguide.R;

import java.util.List;

/**
 * Text labels laid out in rows that wrap; a tap toggles the label's selection and reports the
 * click (lv_textColor, lv_textSize, lv_labelBackground, lv_wordMargin, lv_lineMargin).
 */
public class LabelsView extends ViewGroup {

    /**
     * Supplies each label's text. It also receives the label itself, so it can style that label
     * before it is added.
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private final int textColor;
    private final float textSize;
    private final int labelBackground;
    private final int wordMargin;
    private final int lineMargin;
    private OnLabelClickListener onLabelClickListener;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView);
        textColor = a.getColor(R.styleable.LabelsView_lv_textColor, Color.parseColor("#333333"));
        // The default is 14sp converted to pixels. The size is stored in pixels either way, which
        // is why setLabels applies it with COMPLEX_UNIT_PX.
        textSize = a.getDimension(R.styleable.LabelsView_lv_textSize, 14 * getResources().getDisplayMetrics().scaledDensity);
        labelBackground = a.getColor(R.styleable.LabelsView_lv_labelBackground, Color.parseColor("#F0F2F5"));
        // The default spacings are 10dp truncated to int, so at density 1.5 each is 15 pixels.
        wordMargin = a.getDimensionPixelSize(R.styleable.LabelsView_lv_wordMargin, (int) (10 * density));
        lineMargin = a.getDimensionPixelSize(R.styleable.LabelsView_lv_lineMargin, (int) (10 * density));
        a.recycle();
    }

    /**
     * Replaces the labels: one per item of labels, its text from provider.
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // The old labels and their click listeners are dropped, and any selection state goes with
        // them.
        removeAllViews();
        int padH = (int) (12 * getResources().getDisplayMetrics().density);
        int padV = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            // This per-iteration copy of i lets each lambda capture the position of its own label.
            int position = i;
            TextView label = new TextView(getContext());
            label.setTextColor(textColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setBackgroundColor(labelBackground);
            label.setPadding(padH, padV, padH, padV);
            label.setText(provider.getLabelText(label, position, data));
            // The selected state is toggled before either listener runs, so both listeners see the
            // new state.
            label.setOnClickListener(v -> {
                label.setSelected(!label.isSelected());
                if (onLabelSelectChangeListener != null) {
                    onLabelSelectChangeListener.onLabelSelectChange(label, data, label.isSelected(), position);
                }
                if (onLabelClickListener != null) {
                    onLabelClickListener.onLabelClick(label, data, position);
                }
            });
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        onLabelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        onLabelSelectChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no right limit, so every label stays on the first
        // row.
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > paddingLeft test stops the first label of a row from ever wrapping, so a
            // label wider than the row sits alone on its own row. For example, with maxRight 300,
            // no padding and wordMargin 10, labels 120 and 120 end at x 260. A third label of 80
            // would end at 340, which is past 300, so it starts a new row.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            // Taken before x moves on, so the widest row's right edge does not include a trailing
            // wordMargin.
            usedWidth = Math.max(usedWidth, x + child.getMeasuredWidth());
            x += child.getMeasuredWidth() + wordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // resolveSize fits the content size to the spec: an EXACTLY spec keeps its size, and an
        // AT_MOST spec caps the content size.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row width here comes from the bounds this view was given. The walk below repeats
        // onMeasure's wrapping so that labels land on the rows that were measured.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            // Each label is placed by its top-left corner, so labels of different heights in one
            // row share the same top.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + wordMargin;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
