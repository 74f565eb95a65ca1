/*
 * Confirm-dialog body for using a vigour item, whose message and availability flag are supplied by
 * the caller rather than read here. setDataforView stores the flag, and onClick later uses it to
 * send code 4 (available) or 5 (not available); cancel sends 3. Until setDataforView is called the
 * flag is false.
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

public class VigourUserView extends LinearLayout implements
		View.OnClickListener {
	private LayoutInflater inflater;
	private View layout;
	private Context mContext;
	private MyCsvClick myCsvClick;
	private ImageView iv_barrage_cancle, iv_barrage_true;
	private TextView tv_mes_null_vigour;
	private boolean ishave_vigour;

	public VigourUserView(Context context) {
		super(context);
		initview(context);
	}

	public VigourUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	public VigourUserView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initview(context);
	}

	private void initview(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		layout = inflater.inflate(R.layout.dialog_vigour_use_layout, this,
				true);
		tv_mes_null_vigour = (TextView) layout
				.findViewById(R.id.tv_mes_null_vigour);
		iv_barrage_cancle = (ImageView) layout
				.findViewById(R.id.iv_barrage_cancle);
		iv_barrage_true = (ImageView) layout.findViewById(R.id.iv_barrage_true);
		iv_barrage_cancle.setOnClickListener(this);
		iv_barrage_true.setOnClickListener(this);
		// Enabled at setup; onClick disables it on confirm, so one instance sends at most one
		// confirm code.
		iv_barrage_true.setEnabled(true);	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_barrage_cancle:
			myCsvClick.onCsvClick(3);
			break;
		case R.id.iv_barrage_true:
			iv_barrage_true.setEnabled(false);
			if (ishave_vigour) {
				myCsvClick.onCsvClick(4);
			} else {
				myCsvClick.onCsvClick(5);
			}

			break;

		default:
			break;
		}
	}
	/**
	 * The flag is read only when confirm is tapped, so the last call made before that tap decides
	 * which code is sent.
	 */
	public void setDataforView(String mes, boolean ishave_vigour){
		tv_mes_null_vigour.setText(mes);
		this.ishave_vigour = ishave_vigour;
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

}
