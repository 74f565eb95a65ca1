/*
 * Renders each recharge package as a row that shows its diamond amount and its price in yuan.
 * Recycled rows are reused through a ViewHolder kept in the view's tag.
 */
package com.galrirex.tiantiancaiqiu.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.RechargeGoodsBean;

public class ShopGoodsAdapter extends MyBaseAdapter<RechargeGoodsBean> {

	private LayoutInflater inflater;
	private Context context;
	public ShopGoodsAdapter(Context c) {
		super(c);
		inflater = LayoutInflater.from(c);
		context = c;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;	
		// A new row is inflated and bound once, and recycled rows reuse the holder from their tag.
		if (view == null) {
			view = inflater.inflate(R.layout.shop_goods_adapter_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
			
		} else {
			holder = (ViewHolder) view.getTag();
		}

		RechargeGoodsBean rechargeGoodsBean = mList.get(position);
		// E.g. a diamond of 100, an extra_diamond of 10 and an rmb of 6 show 钻石 x(100+10) and ￥6.
		holder.tv_shop_name.setText("钻石 x(" + rechargeGoodsBean.getDiamond() + "+" + rechargeGoodsBean.getExtra_diamond() + ")");
		holder.tv_shop_price.setText("￥" + rechargeGoodsBean.getRmb());
		return view;
	}

    class ViewHolder {

        @Bind(R.id.tv_shop_name) TextView tv_shop_name;
        @Bind(R.id.tv_shop_price) TextView tv_shop_price;

        public ViewHolder(View itemView) {
            // ButterKnife fills both TextViews from the row view through the generated binder.
            ButterKnife.bind(this, itemView);
        }
    }

}
