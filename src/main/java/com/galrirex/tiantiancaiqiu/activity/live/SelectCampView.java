/*
 * Confirm-dialog body that lets the user pick one of two sides and then cancel or confirm. Each
 * tap is reported to a registered callback as an integer code. Choosing a side also updates the
 * two indicator images so that only the chosen side is shown as checked. The callback must be set
 * with setMyCsvClick before the first tap, because onClick calls it without a null check.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrirex.tiantiancaiqiu.R;

public class SelectCampView extends LinearLayout implements
		View.OnClickListener {
	private LayoutInflater inflater;
	private View layout;
	private Context mContext;
	private LinearLayout ll_camp_right, ll_camp_left;
	private MyCsvClick myCsvClick;
	private ImageView iv_guess_question_true, iv_guess_question_false,
			iv_guess_cancle, iv_guess_true;

	public SelectCampView(Context context) {
		super(context);
		initview(context);
	}

	public SelectCampView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	public SelectCampView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initview(context);
	}

	private void initview(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		// attachToRoot is true, so the returned view is this LinearLayout itself, and findViewById
		// on it reaches the inflated children.
		layout = inflater.inflate(R.layout.dialog_select_camp_layout, this,
				true);
		ll_camp_right = (LinearLayout) layout.findViewById(R.id.ll_camp_right);
		ll_camp_left = (LinearLayout) layout.findViewById(R.id.ll_camp_left);
		iv_guess_question_true = (ImageView) layout
				.findViewById(R.id.iv_guess_question_true);
		iv_guess_question_false = (ImageView) layout
				.findViewById(R.id.iv_guess_question_false);
		iv_guess_cancle = (ImageView) layout.findViewById(R.id.iv_guess_cancle);
		iv_guess_true = (ImageView) layout.findViewById(R.id.iv_guess_true);
		iv_guess_cancle.setOnClickListener(this);
		iv_guess_true.setOnClickListener(this);
		ll_camp_right.setOnClickListener(this);
		ll_camp_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_guess_cancle:
			myCsvClick.onCsvClick(3);
			break;
		case R.id.iv_guess_true:
			myCsvClick.onCsvClick(4);
			break;
		case R.id.ll_camp_right:
			myCsvClick.onCsvClick(2);
			setIVRes(R.id.ll_guess_right);
			break;
		case R.id.ll_camp_left:
			myCsvClick.onCsvClick(1);
			setIVRes(R.id.ll_guess_left);
			break;
		default:
			break;
		}
	}
	/**
	 * Both images start unchecked and at most one is switched to checked, so the choice is
	 * exclusive. For example, R.id.ll_guess_left checks iv_guess_question_true and unchecks
	 * iv_guess_question_false, and any other id leaves both unchecked.
	 */
	private void setIVRes(int res){
		int left_res = R.mipmap.sucess_check_un;
		int right_res = R.mipmap.sucess_check_un;
		if(res == R.id.ll_guess_left){
			left_res = R.mipmap.sucess_check;
		}else if(res == R.id.ll_guess_right){
			right_res = R.mipmap.sucess_check;
		}
		iv_guess_question_true.setImageResource(left_res);
		iv_guess_question_false.setImageResource(right_res);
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
