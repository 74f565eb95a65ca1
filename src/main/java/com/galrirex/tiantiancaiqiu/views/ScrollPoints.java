/*
 * Rebuilds a row of equal dot views in initPoints and recolours them in changeSelectedPoint; each
 * dot is a plain View whose background is an oval drawable.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Page indicator: one dot per page, the selected one bright.
 */
public class ScrollPoints extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFFCF00;
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    public ScrollPoints(Context context) {
        this(context, null);
    }

    public ScrollPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void initPoints(Context context, int count, int selected) {
        removeAllViews();
        // Dots are 6 dp with 3 dp margins on each side, so they sit 12 dp apart centre to centre.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View point = new View(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(point, lp);
        }
        changeSelectedPoint(selected);
    }

    public void changeSelectedPoint(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each call makes a fresh drawable for each dot, so no two children share one
            // drawable's state.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // A position outside 0..count-1 leaves every dot in the normal colour.
            dot.setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(dot);
        }
    }
}
