/*
 * Turns the list of MyPropBean into rows on the my-props screen. Each row shows the icon,
 * quantity, name, tip, expiry and daily-use count, and has a use button that is enabled only when
 * the prop may be used. setList stores the server time next to the list, because getView compares
 * each expiry against it. Tapping the button routes through the MyPropManager singleton, and that
 * manager later reports back to whichever screen is registered with it.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.util.Tools;

import java.util.List;

public class MyPropAdapter extends MyBaseAdapter<MyPropBean> {

	private LayoutInflater inflater;
	private Context context;

	/**
	 * Shared by every row's button, so the click gap is measured across the whole list, not per
	 * prop.
	 */
	private long last_time = 0;//上次点击使用道具的时间
	private int server_time;//服务器时间
	/**
	 * Overwritten on every getView call, so it only means the holder of the row just bound. The
	 * click listener captures the bean, not this field.
	 */
	ViewHolder holder;


	public MyPropAdapter(Context c) {
		super(c);
		inflater = LayoutInflater.from(c);
		context = c;
	}


	public void setList(List<MyPropBean> list, int server_time) {
		super.setList(list);
		this.server_time = server_time;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Rows are inflated only when no recycled view is offered, and the holder travels with
			// the view as its tag.
			convertView = inflater.inflate(R.layout.my_prop_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MyPropBean myPropBean =mList.get(position);
		mImageLoader.displayImage(myPropBean.getItem_icon(), holder.iv_my_prop_icon,
				AppContext.getOpetion(R.mipmap.reward_icon,0), new AppContext.AnimateFirstDisplayListener());
		holder.tv_my_prop_count.setText(myPropBean.getItem_num()+"");
		holder.tv_my_prop_name.setText(myPropBean.getItem_name());
		holder.tv_my_prop_des.setText(myPropBean.getItem_tip());
		//有效期
		String s_porp_time;
		boolean is_use_time;
		// An expiry of zero or less means the prop never expires and is always usable.
		if(myPropBean.getExpire_ts()>0){
			s_porp_time= Tools.mathTimeToFormat(myPropBean.getExpire_ts(),"yyyy/MM/dd");
			LogUtils.i("====server_time="+server_time+"====myPropBean.getExpire_ts()="+myPropBean.getExpire_ts());
			// The check is inclusive: with server_time 1000, an expiry of 1000 is still valid and
			// white, while 999 turns red and blocks use.
			if(server_time<=myPropBean.getExpire_ts()){
				is_use_time=true;
				holder.tv_my_prop_time.setTextColor(mContext.getResources().getColor(R.color.white));
			}else {
				is_use_time=false;
				holder.tv_my_prop_time.setTextColor(mContext.getResources().getColor(R.color.red));
			}
		}else {
			is_use_time=true;
			s_porp_time= "无有效期";
			holder.tv_my_prop_time.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		holder.tv_my_prop_time.setText(s_porp_time);
		//每日使用次数限制
		String s_prop_limit;
		boolean is_use_day;
		// A max_day_cnt of zero or less means no daily cap. Otherwise, for example, 2/3 is still
		// usable, while 3/3 is shown in red and blocks use.
		if(myPropBean.getMax_day_cnt()>0){
			s_prop_limit= myPropBean.getToday_cnt()+"/"+myPropBean.getMax_day_cnt();
			if(myPropBean.getToday_cnt()<myPropBean.getMax_day_cnt()){
				is_use_day=true;
				holder.tv_my_prop_limit.setTextColor(mContext.getResources().getColor(R.color.white));
			}else {
				is_use_day=false;
				holder.tv_my_prop_limit.setTextColor(mContext.getResources().getColor(R.color.red));
			}
		}else {
			is_use_day=true;
			holder.tv_my_prop_limit.setTextColor(mContext.getResources().getColor(R.color.white));
			s_prop_limit= "无限制";
		}
		holder.tv_my_prop_limit.setText(s_prop_limit);
		LogUtils.i("=======iiii=getItem_name="+myPropBean.getItem_name()+"==使用="+myPropBean.getBag_use());
		// The button is enabled only when bag_use is 1 and both the expiry and the daily checks
		// passed. Every other case shows the disabled image.
		if(myPropBean.getBag_use()==1){
			if(is_use_time && is_use_day){
				//可以使用显示
				holder.iv_my_prop_right.setEnabled(true);
				holder.iv_my_prop_right.setImageResource(R.drawable.iv_my_prop_use2);
			}else {
				//不可以使用显示
				holder.iv_my_prop_right.setEnabled(false);
				holder.iv_my_prop_right.setImageResource(R.drawable.iv_my_prop_use1);
			}
		}else {
			//不可以使用显示
			holder.iv_my_prop_right.setEnabled(false);
			holder.iv_my_prop_right.setImageResource(R.drawable.iv_my_prop_use1);
		}

		// The listener is replaced on every bind, because recycled views would otherwise act on a
		// bean from an earlier position.
		holder.iv_my_prop_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// last_time is reset on every tap, so a tap that Tools.LongSpace rejects also
				// pushes back when the next tap can pass.
				if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
					last_time = System.currentTimeMillis();
						// This points the shared manager at this adapter's context before using
						// the prop.
						MyPropManager.getInstance().setMyContext(mContext).useProp(myPropBean);
				} else {
					last_time = System.currentTimeMillis();
				}
			}
		});
		return convertView;
	}

	class ViewHolder {

		@Bind(R.id.iv_my_prop_icon)
		ImageView iv_my_prop_icon;
		@Bind(R.id.tv_my_prop_count)
		TextView tv_my_prop_count;
		@Bind(R.id.tv_my_prop_name)
		TextView tv_my_prop_name;
		@Bind(R.id.tv_my_prop_des)
		TextView tv_my_prop_des;
		@Bind(R.id.tv_my_prop_time)
		TextView tv_my_prop_time;
		@Bind(R.id.tv_my_prop_limit)
		TextView tv_my_prop_limit;
		@Bind(R.id.iv_my_prop_right)
		ImageView iv_my_prop_right;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}




}
