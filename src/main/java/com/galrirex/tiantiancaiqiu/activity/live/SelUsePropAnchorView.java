/*
 * A LinearLayout panel that inflates the prop-selection layout, lists only props whose item type
 * is "4" in a horizontal list, and reports cancel or confirm to its owner through MyCsvClick.
 * setData builds the list from PsPre.getAllProp, copies the count and unique id from
 * PsPre.getUserProp by matching item id, and hands the list to SelUsePropAdapter. Tapping a row
 * opens the shop when the count is zero or less, and otherwise marks the row selected and keeps it
 * in selMyPropBean; rows in state 1 ignore taps. setMyCsvClick and setData must run before the
 * user taps, because the handlers dereference myCsvClick and allPropBeans.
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
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.MyHorizontalListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择使用道具
 */
public class SelUsePropAnchorView extends LinearLayout implements
        View.OnClickListener {
    private MyHorizontalListView hls_match_date;
    private ImageView iv_guess_cancle, iv_guess_true;
    private Context mContext;
    private LayoutInflater inflater;
    private View layout;
    /**
     * Null until setData runs, and replaced by a new list on each call; row taps index into it by
     * position.
     */
    List<MyPropBean> allPropBeans;
    private SelUsePropAdapter selUsePropAdapter;
    /**
     * Receives type 3 for cancel or after opening the shop, and type 4 for confirm.
     */
    private MyCsvClick myCsvClick;
    /**
     * The prop from the last successful row tap; setData does not reset it.
     */
    private MyPropBean selMyPropBean;


    public SelUsePropAnchorView(Context context) {
        super(context);
        initview(context);
    }

    public SelUsePropAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public SelUsePropAnchorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    /**
     * Every constructor calls this, so the panel always has its layout, adapter and listeners in
     * place.
     */
    private void initview(Context context) {
        mContext = context;
        selUsePropAdapter = new SelUsePropAdapter(mContext);
        inflater = LayoutInflater.from(context);
        // Passing this as parent with attach true makes the inflated layout a child of this panel,
        // so layout is the panel itself.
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
                //选中的position
                MyPropBean myPropBean = allPropBeans.get(position);
                // Trace: a state-1 row does nothing; a row with count 0 opens the shop and reports
                // type 3 with null; a row with count 2 becomes the only checked row and is kept as
                // selMyPropBean.
                if (myPropBean.getMy_l_state() != 1) {//使用中的道具不可再选
                    if (myPropBean.getItem_num() <= 0) {//如果该道具数量==0，弹出商店购买
                        // Casts the context, so the panel must have been created with an Activity.
                        ShopActivity.show((Activity) mContext);
                        myCsvClick.onCsvClick(3, null);
                    } else {//选中该道具
                        selUsePropAdapter.setItemCheck(position);
                        selMyPropBean = myPropBean;
                    }

                }


            }
        });

    }

    /**
     * Rebuilds the list on each call: first one MyPropBean per catalogue prop of type "4", in the
     * map's insertion order, then the user's counts are copied over.
     */
    public void setData() {
        allPropBeans = new ArrayList<MyPropBean>();
        final LinkedHashMap<String, PropBean> linkMap = PsPre.getAllProp();
        Iterator<String> iterator = linkMap.keySet().iterator();
        //主播的道具
        while (iterator.hasNext()) {
            String key = iterator.next();
            PropBean propBean = linkMap.get(key);
            if (propBean.getItem_type().equals("4")) {
                allPropBeans.add(new MyPropBean(propBean));
            }
        }
        LinkedHashMap<Integer, MyPropBean> myPropLinkMap = PsPre.getUserProp();
        // getUserProp gives null when the stored props cannot be read: then none are copied.
        if (myPropLinkMap != null) {
            // Compares each listed prop with every user entry, so a later entry with the same item
            // id overwrites an earlier one. A prop with no match keeps whatever count the
            // MyPropBean constructor gave it. For example, listed item id 12 and a user entry with
            // id 12 and count 2 give a count of 2.
            for (int i = 0; i < allPropBeans.size(); i++) {
                MyPropBean mMyPropBean = allPropBeans.get(i);
                LogUtils.i("===外面一层的=" + i + ";=allPropBeans=item_Id=" + mMyPropBean.getItem_id());
                Iterator<Integer> keyIterator = myPropLinkMap.keySet().iterator();
                while (keyIterator.hasNext()) {
                    Integer i_key = keyIterator.next();
                    MyPropBean myPropBean = myPropLinkMap.get(i_key);
                    if (myPropBean.getItem_id() == mMyPropBean.getItem_id()) {
                        LogUtils.i("====" + i_key + ";=myPropBean=item_Id=" + myPropBean.getItem_id());
                        mMyPropBean.setItem_num(myPropBean.getItem_num());
                        mMyPropBean.setUnique_id(myPropBean.getUnique_id());
                    }
                }


            }
        }
        // The adapter now shows these beans; its is_select flags are what getIsCheck reads.
        selUsePropAdapter.setList(allPropBeans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_guess_cancle:
                // Cancel passes selMyPropBean as it stands, which is null if no row was ever
                // chosen.
                myCsvClick.onCsvClick(3, selMyPropBean);
                break;
            case R.id.iv_guess_true://使用道具

                // Checks the adapter's is_select flags rather than selMyPropBean, so confirm needs
                // a row checked in the current list.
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
