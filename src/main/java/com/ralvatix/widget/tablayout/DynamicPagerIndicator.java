/*
 * Mirrors a ViewPager as a horizontally scrolling strip of text tabs. setViewPager builds one tab
 * per adapter page and registers a page listener. onPageScrolled stores the page and the scroll
 * fraction, and dispatchDraw uses them to slide the underline between two tabs. onPageSelected
 * recolours the tabs and scrolls the chosen one toward the centre. Tab clicks go through the
 * pager's setCurrentItem, so the tabs change only in response to the pager's own callbacks.
 */
package com.ralvatix.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsara.app.tvguide.R;

/**
 * One tab per page title of a ViewPager; the selected tab has its own colour and a line under
 * it that follows the scrolling pages. Tabs share the width, and scroll when they need more.
 */
public class DynamicPagerIndicator extends HorizontalScrollView {

    /**
     * The scroll view's only child. It holds the tabs in page order, so a child's index equals its
     * page index.
     */
    private final LinearLayout tabs;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor;
    private final int selectedColor;
    private final float textSize;
    private final int lineHeight;
    private ViewPager viewPager;
    /**
     * scrollPosition and scrollOffset are written by the page listener and by setViewPager, and
     * read by dispatchDraw to place the line.
     */
    private int scrollPosition;
    private float scrollOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollPosition = position;
            scrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public DynamicPagerIndicator(Context context) {
        this(context, null);
    }

    public DynamicPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least this view's width, so weighted tabs can
        // share the width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DynamicPagerIndicator);
        normalColor = a.getColor(R.styleable.DynamicPagerIndicator_dpi_normalColor, Color.parseColor("#666666"));
        selectedColor = a.getColor(R.styleable.DynamicPagerIndicator_dpi_selectedColor, Color.parseColor("#3F51B5"));
        // The line colour defaults to the selected colour read on the line above.
        linePaint.setColor(a.getColor(R.styleable.DynamicPagerIndicator_dpi_lineColor, selectedColor));
        textSize = a.getDimension(R.styleable.DynamicPagerIndicator_dpi_textSize, 15 * getResources().getDisplayMetrics().scaledDensity);
        a.recycle();
        lineHeight = Math.round(3 * getResources().getDisplayMetrics().density);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter (set it first); calling it again rebuilds them.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager stops it from moving this indicator after a switch.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageListener);
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        // A null adapter builds no tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // WRAP_CONTENT with weight 1: when the tabs are narrower than the strip, they share
            // the spare width; when they are wider, the row grows and scrolls.
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // Places the line under the current page without waiting for a scroll callback.
        scrollPosition = viewPager.getCurrentItem();
        scrollOffset = 0;
        select(scrollPosition);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? selectedColor : normalColor);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre meets the view's centre. For example, a tab at left 400
            // with width 100 in a 360-wide view gives 400 - (360 - 100) / 2 = 270.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the line lies over the tabs.
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabs.getChildAt(scrollPosition + 1);
        // Interpolates toward the next tab during a swipe. For example, if tab 0 spans 0–100, tab
        // 1 spans 100–220 and the offset is 0.5, the line spans left 50 to right 160.
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // The line is inset a quarter of the width on each side, so it covers the middle half: a
        // width of 110 gives an inset of 27.5.
        float inset = (right - left) / 4;
        // tabs.getLeft() shifts the values from tab-row coordinates into this view's coordinates.
        // The line fills the bottom lineHeight pixels of the view.
        canvas.drawRect(tabs.getLeft() + left + inset, getHeight() - lineHeight,
                tabs.getLeft() + right - inset, getHeight(), linePaint);
    }
}
