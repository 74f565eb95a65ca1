/*
 * Shows the user's gold and diamond history as two swipeable pages under a tab strip.
 * BaseActivity.onCreate calls initView to find the title bar, tab strip and pager. It then calls
 * initData, which builds the two MyGoldDiamondsHistoryView pages, hands them to
 * ViewListPagerAdapter in tab order and links the tab strip to the pager with the matching titles.
 * Umeng analytics is told about each resume and pause.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币/钻石明细: 两页 MyGoldDiamondsHistoryView (0 金币记录, 1 钻石记录)
 */
public class GoldDiamondsHistoryActivity extends BaseActivity implements View.OnClickListener {

    CommonTopView topview;
    SmartTabLayout smart_tab;
    ViewPager vp_history;

    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, GoldDiamondsHistoryActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because BaseActivity binds views and finds the
        // back button only when the window already has a decor view, and it then runs initView and
        // initData at once.
        setContentView(R.layout.act_gold_diamonds_history_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        topview = (CommonTopView) findViewById(R.id.topview);
        smart_tab = (SmartTabLayout) findViewById(R.id.smart_tab);
        vp_history = (ViewPager) findViewById(R.id.vp_history);
    }

    @Override
    public void initData() {
        topview.setAppTitle("金币明细");
        List<String> titles = new ArrayList<String>();
        titles.add("金币");
        titles.add("钻石");
        List<View> list_view = new ArrayList<View>();
        //每页在构造时加载第一页数据
        list_view.add(new MyGoldDiamondsHistoryView(this, 0));
        list_view.add(new MyGoldDiamondsHistoryView(this, 1));
        // Page order must match the titles list: index 0 is the gold page and index 1 the diamond
        // page.
        vp_history.setAdapter(new ViewListPagerAdapter(list_view));
        smart_tab.setViewPager(vp_history, titles);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
