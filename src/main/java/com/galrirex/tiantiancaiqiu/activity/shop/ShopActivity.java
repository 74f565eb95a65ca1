/*
 * Shows the shop's goods in a pull-to-refresh list and lets the user buy one with diamonds.
 * initView wires the list and initData loads page 1. getGoodsList posts the current page, overlays
 * local prop details on each returned item, appends the items to goodsAllItems and advances page.
 * Tapping a row opens a confirmation dialog whose confirm button calls buyShop. buyShop checks the
 * stored diamond balance, posts the purchase, then updates the stored prop bag and balance and
 * posts a UserInfoEventBean. page and goodsAllItems are shared between the refresh callbacks and
 * the network callbacks.
 */
package com.galrirex.tiantiancaiqiu.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.ButtonVoice;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.GoodsListAllBean;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.bean.event.UserInfoEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 商城列表
 */
public class ShopActivity extends BaseActivity {

    @Bind(R.id.topview)
    CommonTopView topview;

    @Bind(R.id.lv_pull_refresh) PullToRefreshListView lv_pull_refresh;

    ShopItemAdapter shopAdapter;
    /**
     * Every item loaded so far across pages, in arrival order; row taps index into it, so it must
     * match what the adapter shows.
     */
    List<GoodsListAllBean.GoodsItems> goodsAllItems;
    /**
     * Next page to request: starts at 1, goes back to 1 on pull-down, and advances only after a
     * page returns at least one item.
     */
    int page = 1;


    /**
     * The bundle is empty, so the screen needs no extras.
     */
    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so any view lookup done inside that
        // call can find topview and lv_pull_refresh.
        setContentView(R.layout.act_shop_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        // The adapter and list must exist before getGoodsList runs, because its callback appends
        // to goodsAllItems and hands it to shopAdapter.
        shopAdapter = new ShopItemAdapter(this);
        goodsAllItems = new ArrayList<>();
        // BOTH enables pull-down to reload from page 1 and pull-up to load the next page.
        lv_pull_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        lv_pull_refresh.setAdapter(shopAdapter);
        lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // last_time is refreshed in both branches, so each rejected tap also restarts the
                // gap that the next tap is measured against.
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(ShopActivity.this);
                    // The row position is one past the list index, e.g. position 3 opens the
                    // dialog for goodsAllItems.get(2).
                    GoodsListAllBean.GoodsItems goodsItem = goodsAllItems.get(position-1);
                    showBuyDialog(goodsItem);
                }else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
        lv_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over: page returns to 1 and the loaded items are dropped before
                // the request, so page 1 refills the list from empty.
                page = 1;
                goodsAllItems.clear();
                getGoodsList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sends the current page, which already points past the last page that
                // returned items.
                getGoodsList();
            }
        });
    }
    @Override
    public void initData() {
        topview.setAppTitle("商城");
        topview.setRightTextViewText("充值");
        topview.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopGoodsActivity.show(ShopActivity.this);
            }
        });
        // Initial load of page 1; later pages come from the pull gestures.
        getGoodsList();
    }

    private void getGoodsList() {
        JSONObject obj = new JSONObject();
        try {
            // The body carries only the page number, e.g. {"page":2} once page 1 has returned
            // items.
            obj.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpAsyncTask task = new HttpAsyncTask(this, "http://shop.example/app/shop/goodsList");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper obj = new ObjectMapper();
                    GoodsListAllBean goodsListAll = obj.readValue(data, GoodsListAllBean.class);
                    // A page with no goods changes nothing, so a later pull-up asks for the same
                    // page again.
                    if (goodsListAll != null && goodsListAll.getData().getGoods().size() > 0) {
                        List<GoodsListAllBean.GoodsItems> goodsItems = goodsListAll.getData().getGoods();
                        // The local catalog is keyed by item id as a decimal string, e.g. item_id
                        // 12 is looked up under "12".
                        Map<String, PropBean> propBeanMap = PsPre.getAllProp();
                        for (int i = 0; i < goodsItems.size(); i++) {
                            GoodsListAllBean.GoodsItems goodsBean = goodsItems.get(i);
                            PropBean propBean = propBeanMap.get(Integer.toString(goodsBean.getItem_id()));
                            if (propBean != null) { // else the server's own texts stay
                                goodsBean.setItem_icon(propBean.getItem_icon());
                                goodsBean.setItem_tip(propBean.getItem_tip());
                                goodsBean.setItem_name(propBean.getItem_name());
                            }
                        }
                        // New items are appended below earlier pages, and the whole list is handed
                        // to the adapter.
                        goodsAllItems.addAll(goodsItems);
                        shopAdapter.setList(goodsAllItems);
                        page++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or mapping failure shows the server's msg text instead of items.
                    TipsToast.showTips(ShopActivity.this, msg);
                } finally {
                    // Placed in finally so the pull indicator stops on every success path,
                    // including empty pages and parse errors; fail does the same.
                    lv_pull_refresh.onRefreshComplete();
                }
            }
            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(ShopActivity.this, error.getMessage());
                lv_pull_refresh.onRefreshComplete();
            }
        });
    }







    /**
     * Millisecond time of the last row tap, shared by all taps for the debounce check.
     */
    private long last_time = 0;
    /**
     * Holds the most recently opened dialog; the button callback dismisses through this field.
     */
    Dialog dialog_buy;
    private void showBuyDialog(final GoodsListAllBean.GoodsItems goodsItem) {
        dialog_buy = new Dialog(this, R.style.Theme_Transparent);
        BuyGoodsView buyGoodsView = new BuyGoodsView(this);
        buyGoodsView.setDataView(goodsItem);
        dialog_buy.setContentView(buyGoodsView);
        // Back press and outside touches are disabled, leaving the BuyGoodsView buttons as the way
        // to close the dialog.
        dialog_buy.setCancelable(false);
        dialog_buy.setCanceledOnTouchOutside(false);
        dialog_buy.show();
        buyGoodsView.setMyCsvClick(new BuyGoodsView.MyCsvClick() {
            @Override
            public void onCsvClick(int index) {
                // Index 1 cancels. Index 2 starts the purchase request and then dismisses. Any
                // other index is ignored and the dialog stays open.
                switch (index) {
                    case 1:
                        //----1:取消
                        dialog_buy.dismiss();
                        break;
                    case 2:
                        //-----2：确定
                        buyShop(goodsItem);
                        dialog_buy.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void buyShop(final GoodsListAllBean.GoodsItems goodsItem) {
        int user_diamond = StringUtils.toInt(PsPre.getString("user_diamond"), 0);
        // Both values are strings parsed with a default of 0. E.g. a price of 50 against a stored
        // balance of 30 shows the top-up tip and sends nothing; a price equal to the balance
        // proceeds.
        if (StringUtils.toInt(goodsItem.getPrice(), 0) > user_diamond) {
            TipsToast.showTips(this, "您的钻石余额不足请充值！");
        }else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("user_id", PsPre.getString("LogInId"));
                obj.put("goods_id", goodsItem.getGoods_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
            HttpAsyncTask task = new HttpAsyncTask(this, "http://shop.example/app/shop/buy");
            task.initPOST(false, obj, new DataTaskListener() {
                @Override
                public void success(String data, String msg) {
                    try {
                        ObjectMapper obj = new ObjectMapper();
                        JSONObject jobj = new JSONObject(data);
                        // The charged amount comes from the response's price, not from the list
                        // item; optInt gives 0 when it is absent.
                        int buy_price = jobj.optInt("price");
                        MyPropBean byMyPropBean = obj.readValue(data, MyPropBean.class);
                        LinkedHashMap<Integer, MyPropBean> myPropBeanLinkedHashMap = PsPre.getUserProp();
                        if (myPropBeanLinkedHashMap.get(byMyPropBean.getUnique_id()) != null) {//--之前有同种类道具,先取出本地已有道具，加上购买的数量
                            MyPropBean haveMyPropBean = myPropBeanLinkedHashMap.get(byMyPropBean.getUnique_id());
                            // E.g. 3 owned plus 2 bought stores 5; the entry is modified inside
                            // the map, so saving the map persists it.
                            int new_num = haveMyPropBean.getItem_num() + byMyPropBean.getItem_num();
                            haveMyPropBean.setItem_num(new_num);
                            PsPre.saveUserProp(myPropBeanLinkedHashMap);
                        } else {
                            // A prop not yet owned gets its name, type, icon, tip, attribute and
                            // bag use from the local catalog, and is added under its unique id.
                            PropBean propBean = PsPre.getAllProp().get(Integer.toString(byMyPropBean.getItem_id()));
                            if (propBean != null) {
                                LogUtils.i("=====购买的道具啦=" + PsPre.getAllProp().size());
                                byMyPropBean.setItem_name(propBean.getItem_name());
                                byMyPropBean.setItem_type(propBean.getItem_type());
                                byMyPropBean.setItem_icon(propBean.getItem_icon());
                                byMyPropBean.setItem_tip(propBean.getItem_tip());
                                byMyPropBean.setAttribute(propBean.getAttribute());
                                byMyPropBean.setBag_use(propBean.getBag_use());
                                myPropBeanLinkedHashMap.put(byMyPropBean.getUnique_id(), byMyPropBean);
                                PsPre.saveUserProp(myPropBeanLinkedHashMap);
                            } else {
                                // Without a catalog entry the bought prop is only logged and is
                                // not added to the saved bag.
                                LogUtils.i("==propBean=null=" + PsPre.getAllProp().size());
                            }
                        }
                        // The balance drops whichever bag branch ran, e.g. a stored 120 minus a
                        // price of 50 saves "70".
                        int user_diamond = StringUtils.toInt(PsPre.getString("user_diamond"), 0);
                        PsPre.saveString("user_diamond", Integer.toString(user_diamond - buy_price));
                        LogUtils.i("====user_diamond=" + user_diamond + ",==buy_price=" + buy_price);
                        EventBus.getDefault().post(new UserInfoEventBean());
                        TipsToast.showTips(ShopActivity.this, msg);
                    } catch (Exception e) {
                        // Failures while updating the bag or balance are only printed; no tip is
                        // shown.
                        e.printStackTrace();
                    }

                }

                @Override
                public void fail(HttpTaskError error) {
                    // On network failure only the error message is shown; the stored balance and
                    // bag are left unchanged.
                    TipsToast.showTips(ShopActivity.this, error.getMessage());
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; this report is paired with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
