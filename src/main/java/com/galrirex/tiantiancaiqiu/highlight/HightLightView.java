/*
 * Draws the mask that HighLight creates and lays out its tips. The constructor adds one inflated
 * tip per ViewPosInfo in list order, so child i pairs with info i. onLayout writes each target's
 * position into that info's rectF, gets margins from its OnPosCallback and places child i.
 * dispatchDraw paints the dim layer, cuts a hole for each rectF and then draws the tips.
 */
package com.galrirex.tiantiancaiqiu.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The mask HighLight shows: a dark layer with a hole per target and the tip layouts on top.
 */
public class HightLightView extends FrameLayout {
    private static final int MASK_COLOR = 0xCC000000;

    public interface MyLightClicker {
        void onLightClicker();
    }

    private final HighLight mHighLight;
    private final List<HighLight.ViewPosInfo> mViewInfos;
    private final boolean isCircle;
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mPadding;
    private MyLightClicker myLightClicker;

    HightLightView(Context context, HighLight highLight, List<HighLight.ViewPosInfo> viewInfos, boolean isCircle) {
        super(context);
        mHighLight = highLight;
        mViewInfos = viewInfos;
        this.isCircle = isCircle;
        // Leaves 4 dp of space around each hole, which is 8 px on a density-2 screen; twice this
        // value is the corner radius.
        mPadding = (int) (4 * getResources().getDisplayMetrics().density);
        // CLEAR erases whatever it covers, which is how the holes are cut.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (HighLight.ViewPosInfo info : viewInfos) {
            // The tips are added in the same order as mViewInfos, and getChildAt(i) in onLayout
            // depends on that order.
            View decor = inflater.inflate(info.decorLayoutId, this, false);
            addView(decor);
        }
    }

    public void setMyLightClicker(MyLightClicker myLightClicker) {
        this.myLightClicker = myLightClicker;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Subtracting this view's own window offset turns each target's window position into mask
        // coordinates.
        int[] self = new int[2];
        getLocationInWindow(self);
        int w = right - left;
        int h = bottom - top;
        for (int i = 0; i < mViewInfos.size(); i++) {
            HighLight.ViewPosInfo info = mViewInfos.get(i);
            View target = mHighLight.findTarget(info.viewId);
            // A target that cannot be found leaves rectF unchanged, which is all zeros on the
            // first layout.
            if (target != null) {
                int[] loc = new int[2];
                target.getLocationInWindow(loc);
                info.rectF.set(loc[0] - self[0], loc[1] - self[1],
                        loc[0] - self[0] + target.getWidth(), loc[1] - self[1] + target.getHeight());
            }
            // A new MarginInfo is created on each pass, so margins the callback leaves unset are 0
            // rather than left over from an earlier layout.
            info.marginInfo = new HighLight.MarginInfo();
            if (info.onPosCallback != null) {
                info.onPosCallback.getPos(w - info.rectF.right, h - info.rectF.bottom, info.rectF, info.marginInfo);
            }
            View decor = getChildAt(i);
            HighLight.MarginInfo m = info.marginInfo;
            int dw = decor.getMeasuredWidth();
            int dh = decor.getMeasuredHeight();
            // leftMargin wins unless only rightMargin is nonzero, in which case the tip is aligned
            // from the right. For example, w 1080, rightMargin 100 and tip width 300 give a left
            // of 680. Top and bottom follow the same rule.
            int dl = (m.leftMargin != 0 || m.rightMargin == 0) ? (int) m.leftMargin : (int) (w - m.rightMargin - dw);
            int dt = (m.topMargin != 0 || m.bottomMargin == 0) ? (int) m.topMargin : (int) (h - m.bottomMargin - dh);
            decor.layout(dl, dt, dl + dw, dt + dh);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A separate layer makes CLEAR erase only the dim colour, not the content beneath this
        // view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(MASK_COLOR);
        for (HighLight.ViewPosInfo info : mViewInfos) {
            RectF r = info.rectF;
            if (isCircle) {
                // The circle spans the longer side: a 100x60 target with 8 px padding gets radius
                // 50 + 8 = 58.
                float radius = Math.max(r.width(), r.height()) / 2 + mPadding;
                canvas.drawCircle(r.centerX(), r.centerY(), radius, mClearPaint);
            } else {
                canvas.drawRoundRect(new RectF(r.left - mPadding, r.top - mPadding, r.right + mPadding,
                        r.bottom + mPadding), mPadding * 2, mPadding * 2, mClearPaint);
            }
        }
        canvas.restoreToCount(layer);
        // Tips are drawn after the layer is merged back, so the holes never cut into them.
        super.dispatchDraw(canvas);
    }

    /**
     * A touch on the mask reports a tap to the MyLightClicker (run after this touch is
     * dispatched, so it may remove the mask). With intercept the mask takes the touch and goes
     * away; without it the touch reaches the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return mHighLight.isIntercept();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (myLightClicker != null) {
                    myLightClicker.onLightClicker();
                }
                if (mHighLight.isIntercept()) {
                    mHighLight.remove();
                }
            }
        });
        return mHighLight.isIntercept();
    }
}

