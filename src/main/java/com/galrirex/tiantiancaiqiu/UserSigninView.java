/*
 * Shows a list of sign-in reward rows inside a LinearLayout and reports taps on a row's receive
 * button. Each constructor inflates the list layout into this view and attaches a SigninAdapter.
 * setDataView hands the reward items to that adapter. For each row, getView compares the stored
 * sign-in day count and signed flag with the row's day, and from that picks colours, a button
 * image and whether the button is enabled. A tap on an enabled button calls the MyCsvClick
 * listener with code 10000 and that row's item, so setMyCsvClick must be called before any button
 * can be tapped.
 */
package com.galrirex.tiantiancaiqiu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.RewardListAllBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;

import java.util.List;

public class UserSigninView extends LinearLayout implements View.OnClickListener{
    private View layout;
    private LayoutInflater inflater;
    private Context mContext;

    private ListView lv_signin;
   private SigninAdapter signinAdapter;
    private MyCsvClick myCsvClick;

    public UserSigninView(Context context) {
        super(context);
        initview(context);
    }

    public UserSigninView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public UserSigninView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    private void initview(Context context) {
        mContext=context;
        inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this view and inflate
        // returns this view itself, so the findViewById below searches the inflated children.
        layout = inflater.inflate(R.layout.dialog_user_signin_layout, this, true);
        lv_signin= (ListView) layout.findViewById(R.id.lv_signin);
        signinAdapter=new SigninAdapter(mContext);
        lv_signin.setAdapter(signinAdapter);
    }
    


    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The adapter draws its rows from mList, which it inherits from MyBaseAdapter.
     */
    public void setDataView(List<RewardListAllBean.RewardItemBean> list){
        signinAdapter.setList(list);
    }

    public MyCsvClick getMyCsvClick() {
        return myCsvClick;
    }

    public void setMyCsvClick(MyCsvClick myCsvClick) {
        this.myCsvClick = myCsvClick;
    }

    /**
     * Within this file the only caller is the receive button, which always passes type 10000
     * together with the tapped row's item.
     */
    public interface MyCsvClick{
        void onCsvClick(int type,RewardListAllBean.RewardItemBean rewardBean);
    }

    public class SigninAdapter extends MyBaseAdapter<RewardListAllBean.RewardItemBean> {

        private LayoutInflater    inflater;
        private Context           context;

        public SigninAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
            this.context = context;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView already carries its ViewHolder as a tag, so views are bound
            // only when a row is first inflated.
            ViewHolder viewHolder=null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.user_signin_adapter_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final RewardListAllBean.RewardItemBean rewardBean=mList.get(position);
            // The first row hides v_line_top1 and the last row hides v_line_top2 (a one-item list's
            // only row hides both).
            if(position==0){
                viewHolder.v_line_top1.setVisibility(View.INVISIBLE);
                viewHolder.v_line_top2.setVisibility(mList.size()==1 ? View.INVISIBLE : View.VISIBLE);
            }else if(position==mList.size()-1){
                viewHolder.v_line_top1.setVisibility(View.VISIBLE);
                viewHolder.v_line_top2.setVisibility(View.INVISIBLE);
            }else {
                viewHolder.v_line_top1.setVisibility(View.VISIBLE);
                viewHolder.v_line_top2.setVisibility(View.VISIBLE);
            }

            // Both values are read again for every row, so rows redrawn after the stored values
            // change pick up the new state. The day count is parsed with 1 passed as the default.
            String sign_day= PsPre.getString("user_sign_days");
            String is_sign= PsPre.getString("user_signed");
            int i_sign_day=StringUtils.toInt(sign_day,1);
            LogUtils.i("=======i_sign_day="+i_sign_day+"==rewardBean.getDays()="+rewardBean.getDays());
            // There are four styles, and each one sets every colour, background, image and enabled
            // flag, so a recycled row never keeps another row's look. Example with a stored day
            // count of 3 and rows for days 1 to 7: rows 1 and 2 take the last branch and get
            // receive_btn_2, disabled. Row 3 is yellow and enabled unless already signed. Rows 4
            // to 7 get receive_btn_n, disabled.
            if(i_sign_day == rewardBean.getDays()){
                // Calling equals on the literal means a missing flag counts as not signed and
                // leaves the button enabled.
                if(!"1".equals(is_sign)){
                    viewHolder.tv_title_number.setTextColor(mContext.getResources().getColor(R.color.color_ffcc00));
                    viewHolder.tv_title_di.setTextColor(mContext.getResources().getColor(R.color.color_ffcc00));
                    viewHolder.tv_title_day.setTextColor(mContext.getResources().getColor(R.color.color_ffcc00));
                    viewHolder.tv_live_point.setBackgroundResource(R.drawable.shape_yellow_circle);
                    viewHolder.tv_live_mes.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.iv_user_receive.setImageResource(R.mipmap.receive_btn_1);
                    viewHolder.iv_user_receive.setEnabled(true);
                }else {

                    viewHolder.tv_title_number.setTextColor(mContext.getResources().getColor(R.color.color_005000));
                    viewHolder.tv_title_di.setTextColor(mContext.getResources().getColor(R.color.color_005000));
                    viewHolder.tv_title_day.setTextColor(mContext.getResources().getColor(R.color.color_005000));
                    viewHolder.tv_live_point.setBackgroundResource(R.drawable.shape_green_circle);
                    viewHolder.tv_live_mes.setTextColor(mContext.getResources().getColor(R.color.color_9A9A9A));
                    viewHolder.iv_user_receive.setImageResource(R.mipmap.receive_btn_2);
                    viewHolder.iv_user_receive.setEnabled(false);
                }

            }else if(i_sign_day < rewardBean.getDays()){
                viewHolder.tv_title_number.setTextColor(mContext.getResources().getColor(R.color.color_005000));
                viewHolder.tv_title_di.setTextColor(mContext.getResources().getColor(R.color.color_005000));
                viewHolder.tv_title_day.setTextColor(mContext.getResources().getColor(R.color.color_005000));
                viewHolder.tv_live_point.setBackgroundResource(R.drawable.shape_green_circle);
                viewHolder.tv_live_mes.setTextColor(mContext.getResources().getColor(R.color.color_9A9A9A));
                viewHolder.iv_user_receive.setImageResource(R.mipmap.receive_btn_n);
                viewHolder.iv_user_receive.setEnabled(false);
            }else {
                viewHolder.tv_title_number.setTextColor(mContext.getResources().getColor(R.color.color_005000));
                viewHolder.tv_title_di.setTextColor(mContext.getResources().getColor(R.color.color_005000));
                viewHolder.tv_title_day.setTextColor(mContext.getResources().getColor(R.color.color_005000));
                viewHolder.tv_live_point.setBackgroundResource(R.drawable.shape_green_circle);
                viewHolder.tv_live_mes.setTextColor(mContext.getResources().getColor(R.color.color_9A9A9A));
                viewHolder.iv_user_receive.setImageResource(R.mipmap.receive_btn_2);
                viewHolder.iv_user_receive.setEnabled(false);
            }

                viewHolder.tv_title_number.setText(rewardBean.getDays() + "");
                // Loads the item icon through the inherited image loader, with reward_icon as the
                // placeholder.
                mImageLoader.displayImage(rewardBean.getItem_icon(), viewHolder.iv_signin_icon, AppContext.getOpetion(R.mipmap.reward_icon, 0), new AppContext.AnimateFirstDisplayListener());
                viewHolder.tv_live_mes.setText(rewardBean.getItem_name()+"x"+rewardBean.getItem_num());
              // A new listener is attached on every bind, so a recycled button always reports the
              // item it now shows. The listener is read from the outer field only when the button
              // is tapped.
              viewHolder.iv_user_receive.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      myCsvClick.onCsvClick(10000, rewardBean);
                  }
              });

            return convertView;
        }

         /**
          * Its constructor fills the annotated fields through ButterKnife, which uses the matching
          * ViewBinder.
          */
         class ViewHolder {
            @Bind(R.id.tv_title_di)
            TextView tv_title_di;
            @Bind(R.id.tv_title_number)
            TextView tv_title_number;
            @Bind(R.id.tv_title_day)
            TextView tv_title_day;
            @Bind(R.id.v_line_top1)
            View v_line_top1;
             @Bind(R.id.v_line_top2)
             View v_line_top2;
             @Bind(R.id.tv_live_point)
             TextView tv_live_point;
             @Bind(R.id.iv_signin_icon)
             ImageView iv_signin_icon;
             @Bind(R.id.tv_live_mes)
             TextView tv_live_mes;
             @Bind(R.id.iv_user_receive)
             ImageView iv_user_receive;
            public ViewHolder(View v){
                 ButterKnife.bind(this,v);
             }
        }
    }

}
