/*
 * Fills a list of shop goods rows. getView inflates a row once and keeps its bound ViewHolder in
 * the row's tag. On later calls it reuses that holder to set the icon, name, tip and price of the
 * item at the given position. The item list and the image loader come from the base adapter.
 */
package com.galrirex.tiantiancaiqiu.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.GoodsListAllBean;

public class ShopItemAdapter extends MyBaseAdapter<GoodsListAllBean.GoodsItems> {
    private LayoutInflater inflater;
    private Context context;

    public ShopItemAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available; otherwise the holder saved in its
        // tag is reused, so the views are not looked up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_adapter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsListAllBean.GoodsItems goodsItem = mList.get(position);
        mImageLoader.displayImage(goodsItem.getItem_icon(), holder.iv_shop_icon, AppContext.getOpetion(R.mipmap.reward_icon, 0), new AppContext.AnimateFirstDisplayListener());
        // Name and count are joined with a literal x, so a name Coin with count 5 shows Coinx5.
        holder.tv_shop_name.setText(goodsItem.getItem_name() + "x" + goodsItem.getItem_num());
        holder.tv_shop_desc.setText(goodsItem.getItem_tip());
        holder.tv_shop_price.setText(goodsItem.getPrice());


        return convertView;
    }
    class ViewHolder {

        @Bind(R.id.iv_shop_icon)
        ImageView iv_shop_icon;
        @Bind(R.id.tv_shop_name)
        TextView tv_shop_name;
        @Bind(R.id.tv_shop_desc)
        TextView tv_shop_desc;
        @Bind(R.id.tv_shop_price)
        TextView tv_shop_price;
        @Bind(R.id.ll_shop_price)
        LinearLayout ll_shop_price;
        /**
         * Binding in the constructor means each holder's fields are set before getView first reads
         * them.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
