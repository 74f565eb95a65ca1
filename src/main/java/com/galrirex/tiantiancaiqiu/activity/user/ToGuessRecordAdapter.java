/*
 * Adapter that fills one row of the guess record list for each GuessMyRecordItemBean in the base
 * class's mList. getView reuses a row's ViewHolder through the view tag, picks a background by
 * position, and shows the match, the question, an optional timestamp and a result label. The label
 * depends on the bean's result code. Every branch sets every widget it touches, because a recycled
 * row still shows the values from its previous position.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.GuessMyRecordItemBean;
import com.galrirex.tiantiancaiqiu.util.Tools;

public class ToGuessRecordAdapter extends MyBaseAdapter<GuessMyRecordItemBean> {
    private LayoutInflater inflater;
    private Context context;

    public ToGuessRecordAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.to_guess_record_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows 0, 1 and 2 each get their own background, and row 3 and every later row share
        // guess_item_bg_004. The background is set on every call because a recycled row keeps the
        // one from its earlier position.
        if (position == 0) {
            holder.rl_to_guess_recored_item_bg.setBackgroundResource(R.drawable.guess_item_bg_001);
        } else if (position == 1) {
            holder.rl_to_guess_recored_item_bg.setBackgroundResource(R.drawable.guess_item_bg_002);
        } else if (position == 2) {
            holder.rl_to_guess_recored_item_bg.setBackgroundResource(R.drawable.guess_item_bg_003);
        } else if (position == 3) {
            holder.rl_to_guess_recored_item_bg.setBackgroundResource(R.drawable.guess_item_bg_004);
        } else {
            holder.rl_to_guess_recored_item_bg.setBackgroundResource(R.drawable.guess_item_bg_004);
        }

        // The match line joins both team names, for example a home team A and an away team B give
        // "A vs B".
        GuessMyRecordItemBean gmRecordBean = mList.get(position);
        holder.tv_match_name.setText(gmRecordBean.getHome_name() + " vs " + gmRecordBean.getAway_name());
        holder.tv_question_content.setText(gmRecordBean.getQuestion());
        // With a null or empty update_ts the time view becomes INVISIBLE rather than GONE, so it
        // still takes up its space and the row layout does not shift.
        if (!TextUtils.isEmpty(gmRecordBean.getUpdate_ts())) {
            holder.tv_reward_time.setVisibility(View.VISIBLE);
            holder.tv_reward_time.setText(Tools.getStringToStr(gmRecordBean.getUpdate_ts(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
        } else {
            holder.tv_reward_time.setVisibility(View.INVISIBLE);
        }

        // A result of 1 shows "赢:" (win) in color_ffcc00, and a result of 2 shows "输:" (loss) in
        // color_4dff89. Both also show the user count. Any other value shows "未确认结果" (result not
        // confirmed) in color_cccccc.
        if (gmRecordBean.getResult() == 1) {
            holder.tv_reward_result.setTextColor(mContext.getResources().getColor(R.color.color_ffcc00));
            holder.tv_reward_result.setText("赢:");
            holder.tv_user_cnt.setVisibility(View.VISIBLE);
            // The count is followed by "人" (people), so a user_cnt of 3 shows as "3人".
            holder.tv_user_cnt.setText(gmRecordBean.getUser_cnt() + "人");
        } else if (gmRecordBean.getResult() == 2) {
            holder.tv_reward_result.setTextColor(mContext.getResources().getColor(R.color.color_4dff89));
            holder.tv_reward_result.setText("输:");
            holder.tv_user_cnt.setVisibility(View.VISIBLE);
            holder.tv_user_cnt.setText(gmRecordBean.getUser_cnt() + "人");
        } else {
            holder.tv_reward_result.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
            holder.tv_reward_result.setText("未确认结果");
            // GONE removes the count from the layout, so an unconfirmed row does not keep the
            // count's space.
            holder.tv_user_cnt.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the row's widgets. The generated binder fills the fields by id when the constructor
     * runs, so every field is set before getView uses it.
     */
    class ViewHolder {
        @Bind(R.id.tv_match_name)
        TextView tv_match_name;
        @Bind(R.id.tv_question_content)
        TextView tv_question_content;
        @Bind(R.id.tv_reward_time)
        TextView tv_reward_time;
        @Bind(R.id.tv_reward_result)
        TextView tv_reward_result;
        @Bind(R.id.tv_user_cnt)
        TextView tv_user_cnt;
        @Bind(R.id.rl_to_guess_recored_item_bg)
        RelativeLayout rl_to_guess_recored_item_bg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
