/*
 * Fills each list row with one guess between two users, taken from the DuicaiDetailItemBean
 * entries in mList. getView reuses or inflates the row and keeps its ViewHolder in the view tag.
 * It then shows the date and branches on result: 0 draws the pending state, and any other value
 * goes to setUserWin, which draws the outcome. setUserWin works through the shared holder field,
 * so it is only correct when called right after getView has set holder for the same row. tab_index
 * chooses which user goes in slot 2, the one labelled as initiator.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.DuicaiDetailItemBean;
import com.galrirex.tiantiancaiqiu.util.Tools;

/**
 * 文件描述：赛果item适配器
 */
public class ToGuessResultAdapter extends MyBaseAdapter<DuicaiDetailItemBean> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Reassigned on every getView call and read by setUserWin, so it always refers to the row that
     * is currently being filled.
     */
    ViewHolder holder;

    public ToGuessResultAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int position, View convertView, ViewGroup parent) {
        // No recycled row is available, so a new one is inflated without a parent and its holder
        // is created once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.to_guess_result_item,
                    null);
            holder = new ViewHolder(convertView);
            // The tag lets a recycled row hand back its holder without another view lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DuicaiDetailItemBean duicaiDItemBean = mList.get(position);
        LogUtils.i("=======" + duicaiDItemBean.getNickname1() + "==" + duicaiDItemBean.getNickname2() + "tab_index=" + duicaiDItemBean.getTab_index());
        LogUtils.i("=======" + duicaiDItemBean.getOption_no() + "==" + duicaiDItemBean.getOption_yes());
        // Converts update_ts from the "yyyy-MM-dd HH:mm:ss" pattern down to the day in
        // "yyyy/MM/dd" form.
        holder.tv_guess_start_time.setText(Tools.getStringToStr(duicaiDItemBean.getUpdate_ts(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
        // Result 0 is the pending state. A recycled row may still show a previous outcome, so the
        // result block, win tags and icon backgrounds are all reset here.
        if (duicaiDItemBean.getResult() == 0) {               //未赛
            holder.ll_guess_have_result.setVisibility(View.GONE);
            holder.iv_guess_win_tag1.setVisibility(View.GONE);
            holder.iv_guess_win_tag2.setVisibility(View.GONE);
            holder.iv_guess_icon1.setBackground(null);
            holder.iv_guess_icon2.setBackground(null);
            //未赛时选项为竞猜人选项
            holder.ll_guess_have_result.setVisibility(View.GONE);//结果禁用
            // In the pending state the gold amount is shown as the possible win.
            holder.tv_guess_gold_tag.setText("可赢");
            holder.tv_guess_gold_win.setText(duicaiDItemBean.getGold() + "");
            // When tab_index is 0, slot 2 shows nickname1 as initiator with the chosen option, and
            // slot 1 shows nickname2 with the opposite option. For any other value the users swap
            // slots: slot 2 shows nickname2 with the opposite option, and slot 1 shows nickname1
            // with the chosen option.
            if (duicaiDItemBean.getTab_index() == 0) {
                holder.tv_guess_user_name2.setText("发起人:" + duicaiDItemBean.getNickname1());
                holder.tv_guess_sel_2.setText("选项: " + duicaiDItemBean.getOption());
                // Loads the avatar into the icon, using error_heard as the fallback drawable.
                mImageLoader.displayImage(duicaiDItemBean.getAvatar_url1(), holder.iv_guess_icon2, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
                holder.tv_guess_user_name1.setText(duicaiDItemBean.getNickname2());
                String other_option;
                // The opposite option is whichever of option_yes and option_no the chosen option
                // is not. For example, with option "A", option_yes "A" and option_no "B", the
                // result is "B". Any option that does not equal option_yes yields option_yes.
                if (duicaiDItemBean.getOption().equals(duicaiDItemBean.getOption_yes())) {                  //被竞猜者可能的选项
                    other_option = duicaiDItemBean.getOption_no();
                } else {
                    other_option = duicaiDItemBean.getOption_yes();
                }
                holder.tv_guess_sel_1.setText("选项: " + other_option);
                mImageLoader.displayImage(duicaiDItemBean.getAvatar_url2(), holder.iv_guess_icon1, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());

            } else {
                holder.tv_guess_user_name2.setText("发起人:" + duicaiDItemBean.getNickname2());
                mImageLoader.displayImage(duicaiDItemBean.getAvatar_url2(), holder.iv_guess_icon2, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
                String other_option;
                if (duicaiDItemBean.getOption().equals(duicaiDItemBean.getOption_yes())) {                  //被竞猜者可能的选项
                    other_option = duicaiDItemBean.getOption_no();
                } else {
                    other_option = duicaiDItemBean.getOption_yes();
                }
                holder.tv_guess_sel_2.setText("选项: " + other_option);
                holder.tv_guess_user_name1.setText(duicaiDItemBean.getNickname1());
                holder.tv_guess_sel_1.setText("选项: " + duicaiDItemBean.getOption());
                mImageLoader.displayImage(duicaiDItemBean.getAvatar_url1(), holder.iv_guess_icon1, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
            }
        } else {  //已赛
            // Any result other than 0 counts as finished, including values other than 1.
            setUserWin(duicaiDItemBean);
        }
        return convertView;
    }

    /**
     * Draws a finished guess into the current holder. It shows the winning option, then assigns
     * the slots as the pending branch does, then marks the winner and loser.
     */
    private void setUserWin(DuicaiDetailItemBean duicaiDItemBean) {
        holder.ll_guess_have_result.setVisibility(View.VISIBLE); //结果可见
        holder.tv_guess_gold_tag.setText("已赢");
        holder.tv_guess_gold_win.setText(duicaiDItemBean.getGold() + "");
        // Result 1 means the chosen option won. Any other value means the opposite option won,
        // worked out by the same yes/no comparison. The text gets a trailing ")".
        if (duicaiDItemBean.getResult() == 1) {          //竞猜者赢
            holder.tv_guess_gold_true_ans.setText(duicaiDItemBean.getOption() + ")");
        } else {
            String other_option;                         //被竞猜者赢
            if (duicaiDItemBean.getOption().equals(duicaiDItemBean.getOption_yes())) {                  //被竞猜人可能的选项
                other_option = duicaiDItemBean.getOption_no();
            } else {
                other_option = duicaiDItemBean.getOption_yes();
            }
            holder.tv_guess_gold_true_ans.setText(other_option + ")");
        }
        // The slot assignment matches the pending branch, so for each tab_index value a user keeps
        // the same slot whether or not the guess is settled.
        if (duicaiDItemBean.getTab_index() == 0) {
            holder.tv_guess_user_name2.setText("发起人:" + duicaiDItemBean.getNickname1());
            holder.tv_guess_sel_2.setText("选项: " + duicaiDItemBean.getOption());
            mImageLoader.displayImage(duicaiDItemBean.getAvatar_url1(), holder.iv_guess_icon2, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
            holder.tv_guess_user_name1.setText(duicaiDItemBean.getNickname2());
            String other_option;
            if (duicaiDItemBean.getOption().equals(duicaiDItemBean.getOption_yes())) {                  //被竞猜者可能的选项
                other_option = duicaiDItemBean.getOption_no();
            } else {
                other_option = duicaiDItemBean.getOption_yes();
            }
            holder.tv_guess_sel_1.setText("选项: " + other_option);
            mImageLoader.displayImage(duicaiDItemBean.getAvatar_url2(), holder.iv_guess_icon1, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
            // With tab_index 0 the chosen option sits in slot 2, so result 1 marks slot 2 as the
            // winner. INVISIBLE hides the loser's tag but keeps its space, so the row layout does
            // not shift.
            if (duicaiDItemBean.getResult() == 1) {
                //竞猜人胜利
                holder.iv_guess_win_tag2.setVisibility(View.VISIBLE);
                holder.iv_guess_icon2.setBackgroundResource(R.drawable.guess_icon_win_bg);
                holder.iv_guess_win_tag1.setVisibility(View.INVISIBLE);
                holder.iv_guess_icon1.setBackgroundResource(R.drawable.guess_icon_lose_bg);
            } else {
                //被竞猜人胜利
                holder.iv_guess_win_tag2.setVisibility(View.INVISIBLE);
                holder.iv_guess_icon2.setBackgroundResource(R.drawable.guess_icon_lose_bg);
                holder.iv_guess_win_tag1.setVisibility(View.VISIBLE);
                holder.iv_guess_icon1.setBackgroundResource(R.drawable.guess_icon_win_bg);
            }
        } else {
            holder.tv_guess_user_name2.setText("发起人:" + duicaiDItemBean.getNickname2());
            mImageLoader.displayImage(duicaiDItemBean.getAvatar_url2(), holder.iv_guess_icon2, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
            String other_option;
            if (duicaiDItemBean.getOption().equals(duicaiDItemBean.getOption_yes())) {                  //被竞猜者可能的选项
                other_option = duicaiDItemBean.getOption_no();
            } else {
                other_option = duicaiDItemBean.getOption_yes();
            }
            holder.tv_guess_sel_2.setText("选项: " + other_option);
            holder.tv_guess_user_name1.setText(duicaiDItemBean.getNickname1());
            holder.tv_guess_sel_1.setText("选项: " + duicaiDItemBean.getOption());
            mImageLoader.displayImage(duicaiDItemBean.getAvatar_url1(), holder.iv_guess_icon1, AppContext.getOpetion(R.drawable.error_heard, 100), new AppContext.AnimateFirstDisplayListener());
            // Here the chosen option sits in slot 1, so result 1 marks slot 1 as the winner, which
            // mirrors the tab_index 0 branch.
            if (duicaiDItemBean.getResult() == 1) {
                //竞猜人胜利
                holder.iv_guess_win_tag2.setVisibility(View.INVISIBLE);
                holder.iv_guess_icon2.setBackgroundResource(R.drawable.guess_icon_lose_bg);
                holder.iv_guess_win_tag1.setVisibility(View.VISIBLE);
                holder.iv_guess_icon1.setBackgroundResource(R.drawable.guess_icon_win_bg);
            } else {
                //被竞猜人胜利
                holder.iv_guess_win_tag2.setVisibility(View.VISIBLE);
                holder.iv_guess_icon2.setBackgroundResource(R.drawable.guess_icon_win_bg);
                holder.iv_guess_win_tag1.setVisibility(View.INVISIBLE);
                holder.iv_guess_icon1.setBackgroundResource(R.drawable.guess_icon_lose_bg);
            }
        }
    }

    class ViewHolder {
        @Bind(R.id.tv_guess_gold_tag)
        TextView tv_guess_gold_tag;
        @Bind(R.id.tv_guess_gold_win)
        TextView tv_guess_gold_win;
        @Bind(R.id.ll_guess_have_result)
        LinearLayout ll_guess_have_result;
        @Bind(R.id.tv_guess_gold_true_ans)
        TextView tv_guess_gold_true_ans;
        @Bind(R.id.tv_guess_user_name1)
        TextView tv_guess_user_name1;
        @Bind(R.id.iv_guess_icon1)
        ImageView iv_guess_icon1;
        @Bind(R.id.iv_guess_win_tag1)
        ImageView iv_guess_win_tag1;
        @Bind(R.id.tv_guess_sel_1)
        TextView tv_guess_sel_1;
        @Bind(R.id.tv_guess_start_time)
        TextView tv_guess_start_time;
        @Bind(R.id.tv_guess_user_name2)
        TextView tv_guess_user_name2;
        @Bind(R.id.iv_guess_icon2)
        ImageView iv_guess_icon2;
        @Bind(R.id.iv_guess_win_tag2)
        ImageView iv_guess_win_tag2;
        @Bind(R.id.tv_guess_sel_2)
        TextView tv_guess_sel_2;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
