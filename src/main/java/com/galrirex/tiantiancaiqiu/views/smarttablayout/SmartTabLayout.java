/*
 * Draws a row of equal-width text tabs for a ViewPager and a bar under the current page.
 * setViewPager builds one TextView per title and hooks a page listener into the pager. The
 * listener's scroll callbacks store the page index and fraction, and dispatchDraw reads those two
 * fields to slide the bar between neighbouring tabs. Page selection recolours the tabs through
 * selectTab. Every pager callback is then passed to the listener from setOnPageChangeListener,
 * which is read at call time, so it may be set before or after setViewPager.
 */
package com.galrirex.tiantiancaiqiu.views.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Tab strip for a ViewPager: one equal-width tab per title, an underline under the current page
 * that follows the swipe, a tap on a tab selects its page. Page events of the pager are passed on
 * to the listener set with setOnPageChangeListener.
 */
public class SmartTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFFCF00;
    private static final int COLOR_NORMAL = 0xFFFFFFFF;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener userListener;
    private final Paint indicatorPaint = new Paint();
    /**
     * Bar thickness in pixels is 3 dp times the screen density, so 6 px at density 2.0; the cast
     * truncates, so density 1.5 gives 4 px.
     */
    private final int indicatorHeight;
    private int scrollPosition;
    private float scrollOffset;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userListener = listener;
    }

    public void setViewPager(ViewPager pager, List<String> titles) {
        viewPager = pager;
        // Drops the tabs of any earlier call so that a child's index always equals its page index,
        // which selectTab and dispatchDraw rely on.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip evenly: five titles on a 500 px strip give
            // 100 px tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position;
                scrollOffset = positionOffset;
                invalidate();
                if (userListener != null) {
                    userListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (userListener != null) {
                    userListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (userListener != null) {
                    userListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Places the bar and colours under the page already showing, since no scroll callback
        // arrives until the pager moves.
        scrollPosition = pager.getCurrentItem();
        scrollOffset = 0;
        selectTab(scrollPosition);
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        scrollPosition = position;
        // Zeroing the offset makes the bar jump onto the chosen tab at once; a later
        // onPageScrolled moves it again if a swipe is still settling.
        scrollOffset = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(scrollPosition);
        // With no tab at that index, as before setViewPager or with an empty title list, no bar is
        // drawn.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(scrollPosition + 1);
        // Blends linearly toward the next tab: tabs spanning 0 to 100 and 100 to 200 with offset
        // 0.25 give a bar from 25 to 125. On the last tab there is no next child, so the bar stays
        // put.
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
