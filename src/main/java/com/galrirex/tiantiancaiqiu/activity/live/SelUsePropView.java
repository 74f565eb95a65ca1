/*
 * A LinearLayout panel for choosing a guess prop: it lists catalogue props of type "1" with the
 * user's counts and reports cancel or confirm through MyCsvClick. setData(qItemBean) also marks
 * props that are already in use on the question. Item 10 gets state 1 when is_show_detail is 1,
 * item 7 gets state 1 when use_double_item is 1, and every other prop gets -1. SelUsePropAdapter
 * draws state 1 as the in-use overlay, and the tap handler ignores those rows. Row taps pass
 * through a time check on last_time before opening the shop or selecting. setMyCsvClick and
 * setData must run before any tap.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.bean.GuessDuicaiBean;
import com.galrirex.tiantiancaiqiu.bean.GuessQuestionListAllBean;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionAllBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.MyHorizontalListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择使用道具
 */
public class SelUsePropView extends LinearLayout implements
        View.OnClickListener {
    private MyHorizontalListView hls_match_date;
    private ImageView iv_guess_cancle, iv_guess_true;
    private Context mContext;
    private LayoutInflater inflater;
    private View layout;
    /**
     * Null until setData runs; row taps index into it by position.
     */
    List<MyPropBean> allPropBeans;
    private SelUsePropAdapter selUsePropAdapter;
    private MyCsvClick myCsvClick;
    /**
     * Time of the previous row tap, in milliseconds; zero until the first tap.
     */
    private long last_time = 0;
    /**
     * The prop from the last accepted row tap, passed to both callbacks.
     */
    private MyPropBean selMyPropBean;

    public SelUsePropView(Context context) {
        super(context);
        initview(context);
    }

    public SelUsePropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public SelUsePropView(Context context, GuessQuestionListAllBean.GuessQuestionItemBean guessQItemBean, int me_check_index) {
        super(context);
        initview(context);
    }

    public SelUsePropView(Context context, GuessDuicaiBean duicaiBean) {
        super(context);
        initview(context);
    }

    public SelUsePropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    /**
     * Shared by all constructors; it inflates the layout into this panel and wires the adapter and
     * listeners.
     */
    private void initview(Context context) {
        mContext = context;
        selUsePropAdapter = new SelUsePropAdapter(mContext);
        inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.dialog_sel_use_prop_layout, this,
                true);
        hls_match_date = (MyHorizontalListView) layout.findViewById(R.id.hls_match_date);
        iv_guess_cancle = (ImageView) layout.findViewById(R.id.iv_guess_cancle);
        iv_guess_true = (ImageView) layout.findViewById(R.id.iv_guess_true);
        iv_guess_cancle.setOnClickListener(this);
        iv_guess_true.setOnClickListener(this);
        hls_match_date.setAdapter(selUsePropAdapter);
        hls_match_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Tools.LongSpace compares now with last_time to decide whether this tap is
                // handled. Both branches store the current time, so every tap, handled or not,
                // becomes the new reference point.
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    //选中的position
                    MyPropBean myPropBean = allPropBeans.get(position);
                    // A state-1 row is in use on this question and is skipped. Otherwise a count
                    // of 0 or less opens the shop and reports type 3 with null, and a positive
                    // count becomes the single checked row.
                    if (myPropBean.getMy_l_state() != 1) {//使用中的道具不可再选
                        if (myPropBean.getItem_num() <= 0) {//如果该道具数量==0，弹出商店购买
                            LogUtils.i("====启动2次商店界面==hls_match_date.setOnItemClickListener========");
                            // Casts the context, so the panel must have been built with an
                            // Activity.
                            ShopActivity.show((Activity) mContext);
                            myCsvClick.onCsvClick(3, null);
                        } else {//选中该道具
                            selUsePropAdapter.setItemCheck(position);
                            selMyPropBean = myPropBean;
                        }

                    }
                } else {
                    last_time = System.currentTimeMillis();
                }


            }
        });

    }

    /**
     * Rebuilds the list for one question. It keeps catalogue props of type "1" in the map's order,
     * copies count and unique id from user entries with the same item id (the last match wins),
     * then sets each prop's state from qItemBean.
     */
    public void setData(QuestionAllBean.QuestionItemBean qItemBean) {
        allPropBeans = new ArrayList<MyPropBean>();
        final LinkedHashMap<String, PropBean> linkMap = PsPre.getAllProp();
        Iterator<String> iterator = linkMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            PropBean propBean = linkMap.get(key);
            if (propBean.getItem_type().equals("1")) {//竞猜道具
                allPropBeans.add(new MyPropBean(propBean));
            }
        }
        LinkedHashMap<Integer, MyPropBean> myPropLinkMap = PsPre.getUserProp();
        // A null user map leaves each prop with the count from the MyPropBean constructor.
        if (myPropLinkMap != null) {
            for (int i = 0; i < allPropBeans.size(); i++) {
                MyPropBean mMyPropBean = allPropBeans.get(i);
                LogUtils.i("===外面一层的=" + i + ";=allPropBeans=item_Id=" + mMyPropBean.getItem_id());
                Iterator<Integer> keyIterator = myPropLinkMap.keySet().iterator();
                while (keyIterator.hasNext()) {
                    Integer i_key = keyIterator.next();
                    MyPropBean myPropBean = myPropLinkMap.get(i_key);
                    LogUtils.i("====" + i_key + ";=myPropBean=item_Id=" + myPropBean.getItem_id());
                    if (myPropBean.getItem_id() == mMyPropBean.getItem_id()) {
                        mMyPropBean.setItem_num(myPropBean.getItem_num());
                        mMyPropBean.setUnique_id(myPropBean.getUnique_id());
                    }
                }
            }
        }
        //-1 默认  1是使用中
        for (int i = 0; i < allPropBeans.size(); i++) {
            MyPropBean mPBean = allPropBeans.get(i);
            // Every bean starts at -1, and qItemBean is read only for items 10 and 7. For example,
            // is_show_detail 1 with use_double_item 0 gives item 10 state 1 and item 7 state -1.
            mPBean.setMy_l_state(-1);
            if (allPropBeans.get(i).getItem_id() == 10) {
                if (qItemBean.getIs_show_detail() == 1) {//显示竞猜数据
                    mPBean.setMy_l_state(1);
                } else {
                    mPBean.setMy_l_state(-1);
                }
            } else if (allPropBeans.get(i).getItem_id() == 7) {
                if (qItemBean.getUse_double_item() == 1) {//使用了双倍积分
                    mPBean.setMy_l_state(1);
                } else {
                    mPBean.setMy_l_state(-1);
                }
            } else {
                mPBean.setMy_l_state(-1);
            }
        }
        // Hands the list to the adapter, which draws the overlays from the states just set.
        selUsePropAdapter.setList(allPropBeans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_guess_cancle:
                // Cancel passes selMyPropBean as it stands, which is null if nothing was selected.
                myCsvClick.onCsvClick(3, selMyPropBean);
                break;
            case R.id.iv_guess_true://使用道具

                // Confirm depends on the adapter's is_select flags, not on selMyPropBean; with
                // nothing checked, a tip is shown and no callback runs.
                if (selUsePropAdapter.getIsCheck()) {//有道具被选中
                    myCsvClick.onCsvClick(4, selMyPropBean);
                } else {
                    TipsToast.showTips(mContext, "请选择道具！");
                }

                break;
            default:
                break;

        }
    }

    public MyCsvClick getMyCsvClick() {
        return myCsvClick;
    }

    public void setMyCsvClick(MyCsvClick myCsvClick) {
        this.myCsvClick = myCsvClick;
    }


    /**
     * The type codes used here are 3 for cancel or shop and 4 for confirm with the chosen prop.
     */
    public interface MyCsvClick {
        void onCsvClick(int type, MyPropBean selMyPropBean);

    }
}
