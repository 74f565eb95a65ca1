/*
 * Turns each QuestionItemHistoryBean in mList into one history row. A row shows the question type,
 * the question, the answer chosen, icons for props used, the time and the settlement result.
 * getView reuses rows that are handed back and keeps their ViewHolder in the view's tag, so the
 * holder's views are looked up only when a row is first made. Every field is set on every call,
 * because a reused row still shows the last item it held.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.QuestionItemHistoryBean;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.Tools;

/**
 *
 * 问答历史纪律Adapter(每场比赛)
 */
public class QuestionAnswerHistoryRecordAdapter extends
        MyBaseAdapter<QuestionItemHistoryBean> {
    private LayoutInflater inflater;
    private Context context;

    public QuestionAnswerHistoryRecordAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            // Inflating with a null parent means the layout's own root layout_* attributes are not
            // applied.
            convertView = inflater.inflate(
                    R.layout.match_answer_history_record_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position comes from the list view and indexes mList directly.
        QuestionItemHistoryBean qitemBean  = mList.get(position);

        holder.tv_title_tag.setText(qitemBean.getQuestion_type_desc());
        holder.tv_question_content.setText(qitemBean.getQuestion());
        // Only option 1 shows option_yes. Any other value, including an unset one, shows
        // option_no.
        holder.tv_guess_answer.setText(qitemBean.getOption()==1?qitemBean.getOption_yes():qitemBean.getOption_no());
        holder.iv_icon_double.setVisibility(qitemBean.getUse_double_item()==1?View.VISIBLE:View.GONE);
        holder.iv_icon_repeat.setVisibility(qitemBean.getUse_repeat_item()==1?View.VISIBLE:View.GONE);
        // update_ts is parsed as yyyy-MM-dd HH:mm:ss and only the clock part is kept, so 21:05:30
        // shows as 21:05.
        holder.tv_question_up_time.setText(Tools.getStringToStr(qitemBean.getUpdate_ts(),"yyyy-MM-dd HH:mm:ss", "HH:mm"));
        // Status 2 shows the gold icon and the gold amount, grey when the amount is 0 or less and
        // red when it is above 0. Any other status shows 未结算 in red. That branch must clear the
        // icon, or a reused row would keep the gold icon from a settled item.
        if(2==qitemBean.getStatus()){
            holder.tv_guess_result.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.user_gold), null, null, null);
            if(StringUtils.toInt(qitemBean.getGold())<=0){
                holder.tv_guess_result.setTextColor(mContext.getResources().getColor(R.color.color_333333));}
            else{holder.tv_guess_result.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            holder.tv_guess_result.setText(qitemBean.getGold());
        }else {
            holder.tv_guess_result.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.tv_guess_result.setText("未结算");
            holder.tv_guess_result.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }



        return convertView;
    }

    // 对应的Holder
    class ViewHolder {
        @Bind(R.id.tv_title_tag)
        TextView tv_title_tag;//问答的类型描述
        @Bind(R.id.tv_question_content)
        TextView tv_question_content;// 问答的问题本身
        @Bind(R.id.tv_guess_answer)
        TextView tv_guess_answer;//我的竞猜的答案是 option_yes 或 option_no
        @Bind(R.id.iv_icon_double)
        ImageView iv_icon_double; //用户竞猜时是否使用了双倍金币道具

        @Bind(R.id.iv_icon_repeat)
        ImageView iv_icon_repeat; //用户竞猜时是否使用了金币重复押注道具
        @Bind(R.id.tv_question_up_time)
        TextView tv_question_up_time;// 竞猜的时间
        @Bind(R.id.tv_guess_result)
        TextView tv_guess_result;//竞猜结果：未结算时显示 未结算 三个字，结算之后显示获得的金币
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);

        }
    }

}
