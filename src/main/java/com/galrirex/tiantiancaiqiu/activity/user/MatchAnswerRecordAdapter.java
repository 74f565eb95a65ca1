/*
 * Shows question answer records in a list. Each row is built once from match_answer_record_item
 * and then reused through the ViewHolder kept in the view's tag. Each row shows the question type
 * and text. For records the user joined, it also shows the option chosen and the gold amount,
 * coloured by whether the user won. Other records show a not-joined label.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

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
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.QuestionAnswerRecordBean;

public class MatchAnswerRecordAdapter extends MyBaseAdapter<QuestionAnswerRecordBean> {

    private LayoutInflater inflater;
    private Context context;

    public MatchAnswerRecordAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a new row is inflated and bound. A recycled row returns the holder that was stored
        // in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.match_answer_record_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionAnswerRecordBean qarBean = mList.get(position);
        holder.tv_title_tag.setText(qarBean.getQuestion_type_desc());
        holder.tv_question_content.setText(qarBean.getQuestion());
        // Each branch sets visibility, colour and text, because a recycled row still carries the
        // state of the record it showed before.
        if (qarBean.isJoin()) {
            holder.ll_my_option.setVisibility(View.VISIBLE);
            // A result of "1" shows option_yes. Any other value, null included, shows option_no,
            // since "1".equals(null) is false.
            if ("1".equals(qarBean.getResult())) {
                holder.tv_guess_answer.setText(qarBean.getOption_yes());
            } else {
                holder.tv_guess_answer.setText(qarBean.getOption_no());
            }
            // Winning shows the gold in red, and losing shows it in dark grey. The reward icon is
            // visible in both cases.
            if (qarBean.isWin_result()) {
                holder.iv_icon_reward.setVisibility(View.VISIBLE);
                holder.tv_reward_content.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.tv_reward_content.setText("" + qarBean.getGold());
            } else {
                holder.tv_reward_content.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                holder.tv_reward_content.setText("" + qarBean.getGold());
                holder.iv_icon_reward.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE keeps the option row's space in the layout, while GONE removes the icon
            // entirely.
            holder.ll_my_option.setVisibility(View.INVISIBLE);
            holder.iv_icon_reward.setVisibility(View.GONE);
            holder.tv_reward_content.setTextColor(mContext.getResources().getColor(R.color.color_9A9A9A));
            holder.tv_reward_content.setText("未参加");
        }
        return convertView;
    }

    /**
     * Holds the row's views, filled by ButterKnife when it is built. It is stored as the row
     * view's tag so that it can be reused.
     */
    class ViewHolder {
        @Bind(R.id.tv_title_tag)
        TextView tv_title_tag;
        @Bind(R.id.tv_question_content)
        TextView tv_question_content;
        @Bind(R.id.tv_guess_answer)//您猜
        TextView tv_guess_answer;
        @Bind(R.id.iv_icon_reward)
        ImageView iv_icon_reward;
        @Bind(R.id.tv_reward_content)
        TextView tv_reward_content;
        @Bind(R.id.ll_my_option)
                LinearLayout ll_my_option;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
