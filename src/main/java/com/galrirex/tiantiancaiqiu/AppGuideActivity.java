/*
 * Shows a four-page swipeable introduction, then a reward dialog that leads to the main screen.
 * initView attaches a fragment adapter and a scroll-state listener to the pager, and initData
 * builds one indicator dot per page. A tap on the last page and a drag past the last page both
 * open the same non-cancellable dialog. Opening it creates the prop view first and then requests
 * the reward list, whose success callback fills that view from the prop catalogue stored in PsPre.
 * Choosing the reward passes 1 to receiveGuidePrize, and the onGuidePrizeReceived hook then opens
 * MainActivity and closes this screen.
 */
package com.galrirex.tiantiancaiqiu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.activity.user.LoginActivity;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class AppGuideActivity extends BaseActivity {

    /**
     * The number of pages (wizard steps) to show.
     */
    static final int NUM_PAGES = 4;

    @Bind(R.id.pager)
    ViewPager pager;
    PagerAdapter pagerAdapter;
    @Bind(R.id.circles)
    LinearLayout circles;

    /**
     * False from the start of a drag until the pager begins settling toward a page. The idle
     * handler reads it to tell a drag that moved to no page from one that did.
     */
    boolean flag;
    /**
     * The prop view inside the reward dialog. getGuidePrize's success callback fills it, so it
     * must exist before that request is sent.
     */
    FirstPropView selUsePropView;
    /**
     * Kept so getSelPropDialog can refuse to open a second dialog while one is showing.
     */
    Dialog dialog_check;
    boolean isOpaque = true;

    /**
     * Starts this screen from the given activity with an empty extras bundle.
     */
    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, AppGuideActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens login only when both the stored login id and the token are empty, and closes this
     * screen in every case.
     */
    private void redirectTo() {
        if (TextUtils.isEmpty(PsPre.getString("LogInId")) && TextUtils.isEmpty(PsPre.getString("Token"))) {
            LoginActivity.show(this);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.guide_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On the last page, reaching IDLE with no SETTLING since the drag began shows the
                // toast and the reward dialog. Trace: dragging from index 2 to 3 goes DRAGGING
                // (false), SETTLING (true), IDLE, so no dialog opens.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        flag = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        flag = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 在最后一页继续滑动时弹出奖励框
                        if (pager.getCurrentItem() == pagerAdapter.getCount() - 1 && !flag) {
                            Toast.makeText(AppGuideActivity.this, "已经是最后一页", Toast.LENGTH_LONG).show();
                            getSelPropDialog();
                        }
                        // Reset here, so the next idle report counts as an edge drag only if a new
                        // drag clears the flag.
                        flag = true;
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot row in step with the page shown, whether it was reached by a swipe
                // or by a tap.
                setIndicator(position);
            }
        });
    }

    @Override
    public void initData() {
        buildCircles();
    }

    /**
     * Supplies the four intro pages. FragmentStatePagerAdapter can destroy and rebuild fragments
     * as pages scroll away, so getItem attaches a fresh tap listener to each fragment it builds.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ProductTourFragment tp = null;
            // Maps positions 0 to 3 to their intro layouts, one layout per page.
            switch (position) {
                case 0:
                    tp = ProductTourFragment.newInstance(R.layout.guide_intro);
                    break;
                case 1:
                    tp = ProductTourFragment.newInstance(R.layout.guide_intro2);
                    break;
                case 2:
                    tp = ProductTourFragment.newInstance(R.layout.guide_intro3);
                    break;
                case 3:
                    tp = ProductTourFragment.newInstance(R.layout.guide_intro4);
                    break;
            }
            tp.setMyViewOnclick(new ProductTourFragment.MyViewOnclick() {
                @Override
                public void onMyFragmentClick(int layout_id) {
                    // Tests the pager's current page, not this fragment's position. On index 3,
                    // the last page, a tap opens the reward dialog; on any other page it scrolls
                    // smoothly to the next page.
                    if (pager.getCurrentItem() == 3) {
                        getSelPropDialog();
                    } else {
                        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                    }
                }
            });
            return tp;
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }

    /**
     * Does nothing while the reward dialog is already showing. Otherwise it builds a fresh prop
     * view and a dialog that neither the back key nor an outside touch can dismiss.
     */
    private void getSelPropDialog() {
        if (dialog_check == null || !dialog_check.isShowing()) {
            try {
                selUsePropView = new FirstPropView(this);
                dialog_check = new Dialog(AppGuideActivity.this, R.style.Theme_Transparent);
                dialog_check.setContentView(selUsePropView);
                dialog_check.setCancelable(false);
                dialog_check.setCanceledOnTouchOutside(false);
                dialog_check.show();
                selUsePropView.setMyCsvClick(new FirstPropView.MyCsvClick() {
                    @Override
                    public void onCsvClick(int type, List<MyPropBean> myProps) {
                        // Only click type 4 is acted on, by passing 1 to receiveGuidePrize; every
                        // other type is ignored here.
                        switch (type) {
                            case 4:
                                receiveGuidePrize(1);
                                break;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the try block, so the reward request goes out even if building the dialog
            // threw. Its success callback writes into selUsePropView.
            getGuidePrize();
        }
    }

    /**
     * 生成页面指示圆点
     */
    private void buildCircles() {
        // Adds one dot per page to the row, then highlights the first, because the pager opens on
        // page 0.
        circles = LinearLayout.class.cast(findViewById(R.id.circles));
        float scale = getResources().getDisplayMetrics().density;
        int padding_in_dp = 5;  //dp
        // Converts 5 dp to pixels, rounded to the nearest whole pixel. At density 2.75: 5 × 2.75 +
        // 0.5 = 14.25, which the cast makes 14 px of left and right padding per dot.
        int padding_in_px = (int) (padding_in_dp * scale + 0.5f);
        for (int i = 0; i < NUM_PAGES; i++) {
            ImageView circle = new ImageView(this);
            circle.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            circle.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            circle.setAdjustViewBounds(true);
            circle.setPadding(padding_in_px, 0, padding_in_px, 0);
            circles.addView(circle);
        }
        setIndicator(0);
    }

    /**
     * Tints the dot at index with the selected colour and gives every other dot a transparent
     * filter, which leaves its image as drawn. An index of NUM_PAGES or more changes nothing. Dots
     * are read by position, so buildCircles must have added NUM_PAGES of them first.
     */
    private void setIndicator(int index) {
        if (index < NUM_PAGES) {
            for (int i = 0; i < NUM_PAGES; i++) {
                ImageView circle = (ImageView) circles.getChildAt(i);
                if (i == index) {
                    circle.setColorFilter(getResources().getColor(R.color.text_selected));
                } else {
                    circle.setColorFilter(getResources().getColor(android.R.color.transparent));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 读取新手指引道具奖励
     */
    public void getGuidePrize() {
        // Posts an empty JSON body. The reply must hold a "list" object whose "1" entry has an
        // "item" string that reads as rows of [item id, count].
        JSONObject obj = new JSONObject();
        HttpAsyncTask task = new HttpAsyncTask(AppGuideActivity.this, "http://api.app-server.example/app/NewGuide/getNewGuideReward");
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String jsonString, String msgData) {
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // optString returns an empty string for a missing key, and the JSONObject
                    // constructor rejects an empty string. A missing level therefore lands in the
                    // catch, which shows msgData.
                    JSONObject jsonObject_list = new JSONObject(jsonObject.optString("list"));   //list
                    /*道具对象*/
                    JSONObject jsonObject_prize1 = new JSONObject(jsonObject_list.optString("1"));   //获取第一轮道具
                    // Example: "[[101,2],[205,1]]" becomes two rows, giving two beans with ids 101
                    // and 205 and counts 2 and 1.
                    int[][] itemOb = objectMapper.readValue(jsonObject_prize1.optString("item"), int[][].class);

                    List<MyPropBean> myPropBeans = new ArrayList<MyPropBean>();

                    // The catalogue is written by AppStartActivity's getCommonConfig through
                    // PsPre.saveAllProp and is keyed by the id as a string, hence
                    // Integer.toString.
                    LinkedHashMap<String, PropBean> propBeanMap = PsPre.getAllProp();
                    for (int i = 0; i < itemOb.length; i++) {
                        MyPropBean myPropBean = new MyPropBean();
                        int item_id = itemOb[i][0];
                        int item_num = itemOb[i][1];
                        myPropBean.setItem_id(item_id);
                        myPropBean.setItem_num(item_num);
                        PropBean tempBean = propBeanMap.get(Integer.toString(item_id));
                        if (tempBean != null) { // a prop missing from the stored catalogue keeps id and count
                            myPropBean.setItem_name(tempBean.getItem_name());
                            myPropBean.setItem_tip(tempBean.getItem_tip());
                            myPropBean.setItem_icon(tempBean.getItem_icon());
                            myPropBean.setItem_type(tempBean.getItem_type());
                            myPropBean.setExpire_ts(tempBean.getExpire_days());
                            myPropBean.setBag_use(tempBean.getBag_use());
                            myPropBean.setAttribute(tempBean.getAttribute());
                        }
                        myPropBeans.add(myPropBean);
                    }
                    // Fills the dialog's view, which is why getSelPropDialog creates
                    // selUsePropView before sending this request.
                    selUsePropView.setData(myPropBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(AppGuideActivity.this, msgData);
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                // A failed request shows the error's message and never calls setData.
                TipsToast.showTips(AppGuideActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Base-class hook that, after the base handling, opens the main screen and closes the guide,
     * so the back key does not lead back here.
     */
    @Override
    protected void onGuidePrizeReceived() {
        super.onGuidePrizeReceived();
        MainActivity.show(this);
        this.finish();
    }

    @Override
    protected void onResume() {
        // Paired with the MobclickAgent call in onPause, so the analytics agent can measure time
        // spent on this screen.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
