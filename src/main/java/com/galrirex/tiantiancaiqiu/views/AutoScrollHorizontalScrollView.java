/*
 * Builds a row of white single-line labels from a list of beans inside a horizontal scroll view
 * and moves it left by a fixed step every 30 ms. A self-reposting Runnable does the moving while
 * the running flag is set. startAutoScroll arms it; it stops when the row is empty or, in once
 * mode, at the end, and onDetachedFromWindow stops it too. setShowContent only rebuilds the labels
 * and rewinds, so scrolling must be started separately.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.bean.AdvLivesBean;

import java.util.List;

/**
 * A row of texts that scrolls to the left by itself: cycle starts over at the end, once stops
 * there.
 */
public class AutoScrollHorizontalScrollView extends HorizontalScrollView {

    public enum ShowWay {cycle, once}

    public enum Speed {
        /**
         * Pixels per 30 ms frame: about 33 px/s for slow, 100 px/s for fast.
         */
        slow(1), fast(3);
        final int step;

        Speed(int step) {
            this.step = step;
        }
    }

    private static final long FRAME_MS = 30;
    private final LinearLayout container;
    private ShowWay showWay = ShowWay.cycle;
    private Speed speed = Speed.slow;
    private boolean running;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!running || container.getChildCount() == 0) {
                running = false;
                return;
            }
            // The scroll range is content width minus visible width; before layout, or when the
            // labels fit, it is not positive and the task only reposts itself.
            int max = container.getWidth() - getWidth();
            if (max > 0) {
                if (getScrollX() >= max) {
                    if (showWay == ShowWay.once) {
                        running = false;
                        return;
                    }
                    // Cycle mode jumps straight back to the start rather than scrolling back.
                    scrollTo(0, 0);
                } else {
                    scrollBy(speed.step, 0);
                }
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public AutoScrollHorizontalScrollView(Context context) {
        this(context, null);
    }

    public AutoScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        addView(container);
    }

    public void setShowContent(List<AdvLivesBean.LivesBean> lives) {
        container.removeAllViews();
        // Each label gets 16 dp of horizontal padding on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (AdvLivesBean.LivesBean bean : lives) {
            TextView tv = new TextView(getContext());
            tv.setText(bean.getTxt());
            tv.setTextColor(Color.WHITE);
            tv.setSingleLine(true);
            tv.setPadding(pad, 0, pad, 0);
            container.addView(tv);
        }
        scrollTo(0, 0);
    }

    public void setSpeed(Speed speed) {
        this.speed = speed;
    }

    public void setShowWay(ShowWay showWay) {
        this.showWay = showWay;
    }

    public void startAutoScroll() {
        // Dropping any pending frame first keeps repeated calls from running two loops at double
        // speed.
        removeCallbacks(scrollTask);
        running = true;
        postDelayed(scrollTask, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
