/*
 * Shows how many of prop item 10 the user holds, read from the stored prop map, and passes the
 * user's cancel or confirm choice to a callback. The constructor inflates the layout and fills it
 * at once through setDataforView, which sets ishave_barrage. onClick later reads that flag to
 * choose between confirm codes 4 and 5. The callback must be set before any tap, since it is
 * invoked without a null check.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * "See statistics" prop (item 10) confirm body. Listener codes: 3 cancel, 4 confirm with the held prop, 5 confirm with no
 * prop (bean is null).
 */
public class ShowScaleView extends LinearLayout implements View.OnClickListener {
	private LayoutInflater inflater;
	private View layout;
	private Context mContext;
	private MyCsvClick myCsvClick;
	private ImageView iv_user_barrage_icon, iv_barrage_cancle, iv_barrage_true;
	private LinearLayout ll_mes_barrage;
	private TextView tv_user_barrage_number, tv_mes_null_barrage;
	/**
	 * Set only by setDataforView. It stays false when the stored map is null or empty, so confirm
	 * then reports code 5.
	 */
	private boolean ishave_barrage;
	MyPropBean myPropBean;

	public ShowScaleView(Context context) {
		super(context);
		initview(context);
	}

	public ShowScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	public ShowScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initview(context);
	}

	private void initview(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		layout = inflater
				.inflate(R.layout.dialog_show_scale_layout, this, true);
		iv_user_barrage_icon = (ImageView) layout
				.findViewById(R.id.iv_user_barrage_icon);
		tv_user_barrage_number = (TextView) layout
				.findViewById(R.id.tv_user_barrage_number);
		ll_mes_barrage = (LinearLayout) layout.findViewById(R.id.ll_mes_barrage);
		tv_mes_null_barrage = (TextView) layout
				.findViewById(R.id.tv_mes_null_barrage);
		iv_barrage_cancle = (ImageView) layout
				.findViewById(R.id.iv_barrage_cancle);
		iv_barrage_true = (ImageView) layout.findViewById(R.id.iv_barrage_true);
		// Runs before the listeners are attached, so the view already reflects the stored props
		// when it first appears.
		setDataforView();
		iv_barrage_true.setEnabled(true);
		iv_barrage_cancle.setOnClickListener(this);
		iv_barrage_true.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_barrage_cancle:
			myCsvClick.onCsvClick(3, null);
			break;
		case R.id.iv_barrage_true:
			// Disabled on the first confirm so that repeated taps cannot send a code twice; only
			// initview enables it.
			iv_barrage_true.setEnabled(false);
			if (ishave_barrage) {
				myCsvClick.onCsvClick(4, myPropBean);
			} else {
				myCsvClick.onCsvClick(5, null);
			}

			break;

		default:
			break;
		}
	}

	public interface MyCsvClick {
		public void onCsvClick(int res, MyPropBean myPropBean);
	}

	/**
	 * Scans the stored map for the entry whose item id is 10 and stops at the first match. If
	 * nothing matches, myPropBean remains the freshly created bean rather than null, so the count
	 * check alone decides the branch. For example, an item-10 entry with count 3 shows "3个" with
	 * its icon, while a count of 0 shows the empty-message text instead. The method is public, so
	 * it can be called again to refresh from storage.
	 */
	public void setDataforView() {
		Map<Integer, MyPropBean> userPropMap = PsPre.getUserProp();
		if (userPropMap != null && userPropMap.size() > 0) {
			myPropBean = new MyPropBean();
			for (Integer key : userPropMap.keySet()) {
				MyPropBean propBean = userPropMap.get(key);
				if (propBean.getItem_id() == 10) {
					myPropBean = propBean;
					break;
				}
			}
			if (myPropBean != null && myPropBean.getItem_num() > 0) {
				ishave_barrage = true;
				ll_mes_barrage.setVisibility(View.VISIBLE);
				tv_mes_null_barrage.setVisibility(View.GONE);
				tv_user_barrage_number.setText(myPropBean.getItem_num() + "个");
				ImageLoader.getInstance().displayImage(
						myPropBean.getItem_icon(), iv_user_barrage_icon);
			} else {
				ishave_barrage = false;
				ll_mes_barrage.setVisibility(View.GONE);
				tv_mes_null_barrage.setVisibility(View.VISIBLE);
			}

		} else {
			// With no stored props at all, only the empty message is shown and ishave_barrage
			// keeps its current value.
			ll_mes_barrage.setVisibility(View.GONE);
			tv_mes_null_barrage.setVisibility(View.VISIBLE);
		}
	}

	public MyCsvClick getMyCsvClick() {
		return myCsvClick;
	}

	public void setMyCsvClick(MyCsvClick myCsvClick) {
		this.myCsvClick = myCsvClick;
	}

}
