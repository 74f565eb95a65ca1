/*
 * Renders the gold or diamond history list, one row per GoldDiamondsBean. The tab chosen through
 * setList(list, tab_index) decides how every row looks: tab 0 shows gold with a background on the
 * left block and a formatted amount, and any other tab shows diamonds with no background and the
 * raw number. getView reuses rows through a ViewHolder kept in the view's tag. It fills the amount
 * through setTextMes and picks the icon through getStatusId from the bean's action type.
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
import com.galrirex.tiantiancaiqiu.bean.GoldDiamondsBean;
import com.galrirex.tiantiancaiqiu.util.StrUtil;

import java.util.List;

public class GoldDiamondsHistoryAdapter extends MyBaseAdapter<GoldDiamondsBean> {
    private Context context;
    private int tab_index;
    private LayoutInflater inflater;

    public GoldDiamondsHistoryAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setList(List<GoldDiamondsBean> list, int tab_index) {
        // tab_index is stored before the list is handed on, so it is already set if that call
        // refreshes the rows.
        this.tab_index = tab_index;
        this.setList(list);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated, and its holder stored as the tag, only when no recycled view is
        // given; otherwise the holder comes back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gold_dimonds_history_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoldDiamondsBean gb = mList.get(i);
        if (tab_index == 0) {
            String mes = "金币";
            holder.ll_left.setBackgroundResource(R.mipmap.rank_numb_bg2);
            holder.iv_money_type.setImageResource(R.mipmap.user_gold);
            setTextMes(holder, gb.getGold(), mes, true);
        } else {
            String mes = "钻石";
            // Resource 0 clears any background that a recycled gold row left behind.
            holder.ll_left.setBackgroundResource(0);
            holder.iv_money_type.setImageResource(R.mipmap.user_diamond);
            setTextMes(holder, gb.getDiamond(), mes, false);
        }
        holder.iv_item_icon.setImageResource(getStatusId(tab_index,gb.getAction_type()));
        holder.tv_history_title.setText(gb.getAction_desc());
        holder.tv_history_date.setText(gb.getLog_ts());
        return convertView;
    }

    private void setTextMes(ViewHolder holder, int money, String mes, boolean is_format) {
        String str_mes;
        // Negative amounts use color_ff6600 and no prefix, since the number already carries its
        // minus sign. Zero and above use color_2e9952 with a plus, so on the diamond tab 30 shows
        // +30钻石 and -30 shows -30钻石. Gold amounts go through StrUtil.Str4FormTowf instead of plain
        // concatenation.
        if (money < 0) {
            holder.tv_my_money.setTextColor(mContext.getResources().getColor(R.color.color_ff6600));
            str_mes = "";
        } else {
            holder.tv_my_money.setTextColor(mContext.getResources().getColor(R.color.color_2e9952));
            str_mes = "+";
        }
        if (is_format) {
            str_mes = str_mes + StrUtil.Str4FormTowf(money) + mes;
        } else {
            str_mes = str_mes + money + mes;
        }
        holder.tv_my_money.setText(str_mes);
    }

    class ViewHolder {
        @Bind(R.id.ll_left)
        LinearLayout ll_left;
        @Bind(R.id.iv_item_icon)
        ImageView iv_item_icon;
        @Bind(R.id.tv_history_title)
        TextView tv_history_title;
        @Bind(R.id.tv_history_date)
        TextView tv_history_date;
        @Bind(R.id.tv_my_money)
        TextView tv_my_money;
        @Bind(R.id.iv_money_type)
        ImageView iv_money_type;

        public ViewHolder(View item_view) {
            ButterKnife.bind(this, item_view);
        }
    }


    //按标签页和记录类型选择图标
    private int getStatusId(int tab_index, int type) {
        // Tab 0 maps types 1 to 6 to message icons and any other type to the same icon as type 5.
        // Other tabs map types 1 to 3 to pay_acction_1..3 and anything else to pay_acction_4, so
        // the starting value is always overwritten.
        int status_id = R.drawable.pay_acction_4;
        if (tab_index == 0) {
            status_id  = type ==1?R.drawable.message_type_icon:type == 2? R.drawable.message_type_icon3:
                    type ==3?R.drawable.message_type_icon2:
                    type ==4?R.drawable.message_type_icon6:type ==5? R.drawable.message_type_icon4:
                            type ==6? R.drawable.message_type_icon5:R.drawable.message_type_icon4;
        } else {
            status_id = type == 1 ? R.drawable.pay_acction_1:type ==2?R.drawable.pay_acction_2:type ==3?R.drawable.pay_acction_3:R.drawable.pay_acction_4;
        }
        return status_id;
    }
}
