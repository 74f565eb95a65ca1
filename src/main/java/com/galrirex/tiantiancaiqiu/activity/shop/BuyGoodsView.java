/*
 * Confirm-dialog body for buying a shop item. setDataView fills an icon, an "x"-prefixed quantity
 * and a description from a GoodsItems entry and keeps that entry. The two buttons report cancel
 * (1) or confirm (2) to a registered callback. The callback carries only the code, so the host
 * reads the chosen entry back with getGoodsItem.
 */
package com.galrirex.tiantiancaiqiu.activity.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.GoodsListAllBean.GoodsItems;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BuyGoodsView extends LinearLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private View layout;
	private Context mContext;
	private MyCsvClick myCsvClick;
	private ImageView iv_goods_icon, iv_guess_cancle, iv_guess_true;
	private TextView tv_goods_number, tv_goods_desc;
	private GoodsItems goodsItem;

	public BuyGoodsView(Context context) {
		super(context);
		initview(context);
	}

	public BuyGoodsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	public BuyGoodsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initview(context);
	}

	private void initview(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		layout = inflater
				.inflate(R.layout.dialog_buy_goods_layout, this, true);
		iv_goods_icon = (ImageView) layout.findViewById(R.id.iv_goods_icon);
		tv_goods_number = (TextView) layout.findViewById(R.id.tv_goods_number);
		tv_goods_desc = (TextView) layout.findViewById(R.id.tv_goods_desc);
		iv_guess_cancle = (ImageView) layout.findViewById(R.id.iv_guess_cancle);
		iv_guess_true = (ImageView) layout.findViewById(R.id.iv_guess_true);
		iv_guess_cancle.setOnClickListener(this);
		iv_guess_true.setOnClickListener(this);
		// The button is enabled only here, during construction; after the first confirm tap it
		// stays disabled for this instance.
		iv_guess_true.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_guess_cancle:
			myCsvClick.onCsvClick(1);
			break;
		case R.id.iv_guess_true:
			// Disabled before the callback is notified, so a second tap cannot send code 2 again.
			iv_guess_true.setEnabled(false);
			myCsvClick.onCsvClick(2);			
			break;
		default:
			break;
		}
	}

	public void setDataView(GoodsItems item) {
		// A null item is ignored, which leaves the previous icon, texts and goodsItem in place.
		if (item != null) {
			goodsItem = item;
			// Loads the icon through the shared ImageLoader, using display options and a
			// first-display listener from AppContext.
			ImageLoader.getInstance().displayImage(item.getItem_icon(),
					iv_goods_icon,
					AppContext.getOpetion(R.mipmap.reward_icon, 0),
					new AppContext.AnimateFirstDisplayListener());
			// For an item_num of 5 this shows "x5".
			tv_goods_number.setText("x" + item.getItem_num());
			tv_goods_desc.setText(item.getGoods_desc());
		}
	}

	public interface MyCsvClick {
		public void onCsvClick(int res);
	}

	public MyCsvClick getMyCsvClick() {
		return myCsvClick;
	}

	public void setMyCsvClick(MyCsvClick myCsvClick) {
		this.myCsvClick = myCsvClick;
	}

	public GoodsItems getGoodsItem() {
		return goodsItem;
	}

	/**
	 * Replaces the kept entry without updating any of the displayed views.
	 */
	public void setGoodsItem(GoodsItems goodsItem) {
		this.goodsItem = goodsItem;
	}

}
