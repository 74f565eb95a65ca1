package com.galrirex.tiantiancaiqiu.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide mask: dims the activity's content except holes around the given views and shows a tip
 * layout beside each, placed by the margins its OnPosCallback sets.
 */
public class HighLight {

    public interface OnPosCallback {
        /**
         * rightMargin / bottomMargin: distance of the target's right / bottom edge from the
         * mask's right / bottom edge; rectF: the target inside the mask.
         */
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    static class ViewPosInfo {
        int viewId;
        int decorLayoutId;
        OnPosCallback onPosCallback;
        final RectF rectF = new RectF();
        MarginInfo marginInfo;
    }

    private final Context mContext;
    private View mAnchor;
    private boolean intercept = true;
    private boolean isCircle;
    private final List<ViewPosInfo> mViewInfos = new ArrayList<>();
    private HightLightView mHightLightView;

    public HighLight(Context context) {
        mContext = context;
    }

    public HighLight anchor(View anchor) {
        mAnchor = anchor;
        return this;
    }

    /** true: a tap on the mask removes it and is not passed on; false: taps reach the views below. */
    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    /** Round holes instead of rectangles. */
    public HighLight initIsCircle(boolean isCircle) {
        this.isCircle = isCircle;
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback) {
        ViewPosInfo info = new ViewPosInfo();
        info.viewId = viewId;
        info.decorLayoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        mViewInfos.add(info);
        return this;
    }

    View findTarget(int viewId) {
        View root = mAnchor != null ? mAnchor : getContent();
        return root == null ? null : root.findViewById(viewId);
    }

    boolean isIntercept() {
        return intercept;
    }

    private ViewGroup getContent() {
        View content = null;
        if (mAnchor != null) {
            content = mAnchor.getRootView().findViewById(android.R.id.content);
        }
        if (content == null && mContext instanceof Activity) {
            content = ((Activity) mContext).findViewById(android.R.id.content);
        }
        return (ViewGroup) content;
    }

    public void show() {
        if (mHightLightView != null) {
            return;
        }
        ViewGroup content = getContent();
        mHightLightView = new HightLightView(mContext, this, mViewInfos, isCircle);
        if (content != null) {
            content.addView(mHightLightView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void remove() {
        if (mHightLightView != null && mHightLightView.getParent() != null) {
            ((ViewGroup) mHightLightView.getParent()).removeView(mHightLightView);
        }
    }

    public HightLightView getmHightLightView() {
        return mHightLightView;
    }
}
