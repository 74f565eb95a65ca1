/*
 * Adapts a fixed list of ready-made views to a ViewPager, one page per view in list order. The
 * pages are the list's own view objects, so removing one and adding it back keeps its state.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 固定页卡的ViewPager适配器(金币/钻石明细、对猜记录两页)
 */
public class ViewListPagerAdapter extends PagerAdapter {

    private List<View> mListViews;

    public ViewListPagerAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
