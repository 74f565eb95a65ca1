/*
 * Lays out the header, the refreshable child and the footer vertically, and brings them into view
 * by changing its own scrollY: negative reveals the header, positive the footer. Touches are
 * intercepted only after a vertical move passes the touch slop while the child reports being at
 * the matching edge. onTouchEvent then tracks the pull, and release leads either to startRefresh
 * or to a 200 ms spring back. While a refresh runs, touch handling is off until onRefreshComplete.
 */
package com.galrirex.tiantiancaiqiu.views.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;

/**
 * Pull-to-refresh container: a header above and a footer below the refreshable view, both kept
 * out of sight by negative padding. A pull scrolls this layout to reveal one of them; releasing
 * past the header height starts a refresh (the same path setRefreshing takes), releasing earlier
 * springs back. onRefreshComplete hides it again and does nothing when idle.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mLoadingSize;
    private final int mTouchSlop;
    /**
     * The Y the current pull is measured from; it is reset on down and again once a pull is
     * recognised.
     */
    private float mStartY;
    /** 0 not pulling, 1 pulling from start, -1 pulling from end. */
    private int mPulling;
    private boolean mRefreshing;
    private ValueAnimator mAnimator;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = (int) (56 * getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            // The XML value maps by enum order, from 0 for DISABLED to 3 for BOTH, with 1
            // (PULL_FROM_START) as the default; out-of-range values are clamped.
            int m = a.getInt(R.styleable.PullToRefresh_ptrMode, 1);
            a.recycle();
            mMode = Mode.values()[Math.max(0, Math.min(m, 3))];
        }
        mHeader = newLoadingView(context);
        mFooter = newLoadingView(context);
        // This is called from the constructor, before a subclass's own field initializers run, so
        // implementations must not rely on their fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // A height of 0 with weight 1 lets the child fill whatever the header and footer leave.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        // Negative padding equal to the loading height places the header and footer just outside
        // the bounds, e.g. 168 px each at density 3.
        setPadding(0, -mLoadingSize, 0, -mLoadingSize);
    }

    private TextView newLoadingView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(14);
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row at the very top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last row at the very bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Refreshes as a completed pull from the start would (from the end if the mode only allows
     * that); the listener is called before this returns.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing && mMode != Mode.DISABLED) {
            // The header is used when the mode allows pulling from the start, otherwise the
            // footer, so PULL_FROM_END refreshes from the bottom.
            startRefresh(mMode.canStart());
        }
    }

    public final void onRefreshComplete() {
        if (mRefreshing) {
            mRefreshing = false;
            smoothScrollTo(0);
        }
    }

    /** The end of every refresh, by touch or by setRefreshing. */
    private void startRefresh(boolean fromStart) {
        // Without a listener, a release only springs back and the refreshing flag stays false.
        if (mListener == null) {
            smoothScrollTo(0);
            return;
        }
        // The flag is set before the listener is called, so a listener that finishes at once and
        // calls onRefreshComplete returns the view to rest.
        mRefreshing = true;
        mPulling = 0;
        if (fromStart) {
            mHeader.setText("正在刷新...");
            // Scrolling by the full loading height keeps the whole header visible during the
            // refresh.
            smoothScrollTo(-mLoadingSize);
            mListener.onPullDownToRefresh(this);
        } else {
            mFooter.setText("正在加载...");
            smoothScrollTo(mLoadingSize);
            mListener.onPullUpToRefresh(this);
        }
    }

    private void smoothScrollTo(int y) {
        if (mAnimator != null) {
            // Cancelling first keeps an earlier animation from fighting over scrollY.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private boolean checkPullStart(MotionEvent ev) {
        float dy = ev.getY() - mStartY;
        // Each direction must pass the touch slop, be allowed by the mode and find the child at
        // that edge; a pull once set is not cleared here.
        if (dy > mTouchSlop && mMode.canStart() && isReadyForPullStart()) {
            mPulling = 1;
        } else if (dy < -mTouchSlop && mMode.canEnd() && isReadyForPullEnd()) {
            mPulling = -1;
        }
        if (mPulling != 0) {
            // Resetting the origin here measures the pull from where it was recognised, so the
            // header does not jump by the slop distance.
            mStartY = ev.getY();
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled or mid-refresh, touches pass straight to the child.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mPulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true starts intercepting, so later moves come to onTouchEvent.
                return checkPullStart(ev);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the child did not take the touch (e.g. an empty list).
                mStartY = ev.getY();
                mPulling = 0;
                // Claiming the down keeps the remaining events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPulling == 0) {
                    checkPullStart(ev);
                    return true;
                }
                // Friction halves the finger travel: at density 3, the 168 px threshold needs 336
                // px of movement.
                int d = Math.round((ev.getY() - mStartY) / FRICTION);
                if (mPulling > 0) {
                    // Clamping at 0 stops a start pull that moves back past its origin from
                    // revealing the footer.
                    d = Math.max(d, 0);
                    mHeader.setText(d >= mLoadingSize ? "释放立即刷新" : "下拉刷新");
                    scrollTo(0, -d);
                } else {
                    d = Math.max(-d, 0);
                    mFooter.setText(d >= mLoadingSize ? "释放加载更多" : "上拉加载更多");
                    scrollTo(0, d);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling == 0) {
                    return true;
                }
                boolean fromStart = mPulling > 0;
                mPulling = 0;
                // Only a real release past the full loading height refreshes; a cancel always
                // springs back.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(getScrollY()) >= mLoadingSize) {
                    startRefresh(fromStart);
                } else {
                    smoothScrollTo(0);
                }
                return true;
            default:
                return true;
        }
    }
}
