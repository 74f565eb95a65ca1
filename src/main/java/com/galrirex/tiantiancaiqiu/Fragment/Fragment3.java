/*
 * Builds the ranking screen. One RankingView per title loads its first page as it is created, and
 * the views go into a ViewPager whose tab strip shows the titles. The title list fixes both the
 * page count and each page's order_type, so adding a title adds a page with the next order_type.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.user.ViewListPagerAdapter;
import com.galrirex.tiantiancaiqiu.views.CommonTopViewFine;
import com.galrirex.tiantiancaiqiu.views.RankingView;
import com.galrirex.tiantiancaiqiu.views.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 排行榜: 每个榜单一页 RankingView (0 最佳胜率 带上周/本周, 1 单场盈利, 2 财富榜), 上方是榜单名的标签条
 */
public class Fragment3 extends BaseFragment {
    CommonTopViewFine topview;
    SmartTabLayout smart_tab;
    ViewPager vp_ranking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_3, null);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        topview = (CommonTopViewFine) view.findViewById(R.id.topview);
        smart_tab = (SmartTabLayout) view.findViewById(R.id.smart_tab);
        vp_ranking = (ViewPager) view.findViewById(R.id.vp_ranking);
        topview.setAppTitle("排行榜");
        topview.getLeftText().setVisibility(View.GONE);
        initData();
    }

    @Override
    public void initData() {
        List<String> titles = Arrays.asList("最佳胜率", "单场盈利", "财富榜");
        List<View> list_view = new ArrayList<View>();
        //每页在构造时加载第一页数据
        for (int order_type = 0; order_type < titles.size(); order_type++) {
            // order_type doubles as the page index, so pager position i always shows ranking type
            // i.
            RankingView rankingView = new RankingView(getActivity(), order_type, 0);
            rankingView.refreshView(order_type, -1);
            list_view.add(rankingView);
        }
        vp_ranking.setAdapter(new ViewListPagerAdapter(list_view));
        // Titles are given in the same order as the pages, so tab i labels page i.
        smart_tab.setViewPager(vp_ranking, titles);
    }
}
