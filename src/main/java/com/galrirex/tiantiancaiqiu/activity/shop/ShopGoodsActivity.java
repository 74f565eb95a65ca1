/*
 * Lists the diamond recharge packages and opens PayOptionActivity for the tapped one. initView
 * sets up the adapter and row taps, and initData sets the title and requests page 1. The
 * response's goods array is appended to rechargegoodsItems and handed to the adapter, and then
 * page advances. Row taps index into rechargegoodsItems, so it must match what the adapter shows.
 */
package com.galrirex.tiantiancaiqiu.activity.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.ButtonVoice;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.GoodsListAllBean;
import com.galrirex.tiantiancaiqiu.bean.RechargeGoodsBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 充值商品列表
 */
public class ShopGoodsActivity extends BaseActivity {

    @Bind(R.id.topview)
    CommonTopView topview;

    @Bind(R.id.lv_pull_refresh) PullToRefreshListView lv_pull_refresh;

    ShopGoodsAdapter shopgoodsAdapter;
    /**
     * Every recharge package loaded so far, in arrival order.
     */
    List<RechargeGoodsBean> rechargegoodsItems;
    /**
     * Page number sent in the request body; it advances only when a response returns at least one
     * package.
     */
    int page = 1;


    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, ShopGoodsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reuses the shop list layout, which supplies the topview and lv_pull_refresh ids that the
        // binder needs; it is set before the base onCreate runs.
        setContentView(R.layout.act_shop_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        shopgoodsAdapter = new ShopGoodsAdapter(this);
        rechargegoodsItems = new ArrayList<>();
        // No refresh listener is attached, so packages arrive only through the request made in
        // initData.
        lv_pull_refresh.setAdapter(shopgoodsAdapter);
        lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same debounce as the shop list: last_time is refreshed on every tap, accepted or
                // not.
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(ShopGoodsActivity.this);
                    // position - 1 maps the row to its package, e.g. position 1 opens
                    // rechargegoodsItems.get(0).
                    RechargeGoodsBean rechargeGoodsBean = rechargegoodsItems.get(position-1);
                    PayOptionActivity.show(ShopGoodsActivity.this, rechargeGoodsBean);
                }else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
    }
    @Override
    public void initData() {
        topview.setAppTitle("充值");
        getGoodsList();
    }

    private void getGoodsList() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpAsyncTask task = new HttpAsyncTask(this, "http://shop.example/app/alipay/goodsList");
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    // The data string is a JSON object whose goods field holds the package array;
                    // Jackson reads it through a TypeReference into RechargeGoodsBean objects.
                    JSONObject jobj = new JSONObject(data);
                    ObjectMapper obj = new ObjectMapper();
                    ArrayList<RechargeGoodsBean> regoodsList = (ArrayList<RechargeGoodsBean>) obj.readValue(jobj.optString("goods"), new TypeReference<List<RechargeGoodsBean>>() {
                    });
                    // An empty result leaves both the package list and page unchanged.
                    if (regoodsList != null && regoodsList.size() > 0) {
                        rechargegoodsItems.addAll(regoodsList);
                        shopgoodsAdapter.setList(rechargegoodsItems);
                        page++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed response shows the server's msg text instead.
                    TipsToast.showTips(ShopGoodsActivity.this, msg);
                }
            }
            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(ShopGoodsActivity.this, error.getMessage());
            }
        });
    }
    /**
     * Millisecond time of the last row tap, used by the debounce.
     */
    private long last_time = 0;
    Dialog dialog_buy;
    private void showBuyDialog(GoodsListAllBean.GoodsItems goodsItem) {
        dialog_buy = new Dialog(this, R.style.Theme_Transparent);
        BuyGoodsView buyGoodsView = new BuyGoodsView(this);
        buyGoodsView.setDataView(goodsItem);
        dialog_buy.setContentView(buyGoodsView);
        dialog_buy.setCancelable(false);
        dialog_buy.setCanceledOnTouchOutside(false);
        dialog_buy.show();
        buyGoodsView.setMyCsvClick(new BuyGoodsView.MyCsvClick() {
            @Override
            public void onCsvClick(int index) {
                switch (index) {
                    case 1:
                        //----1:取消
                        dialog_buy.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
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
