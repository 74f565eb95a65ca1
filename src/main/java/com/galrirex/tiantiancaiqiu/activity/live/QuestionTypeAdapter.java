/*
 * Binds QuestionTypeBean rows from MyBaseAdapter's mList to question_type_item views, reusing rows
 * through a ViewHolder kept in the view tag. Selection is stored in each bean's is_sel flag rather
 * than in the adapter. setItemCheck rewrites those flags and redraws, and getView reads them back
 * to pick the background and text colour.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.QuestionTypeBean;

/**
 * 问题类型列表 Adapter. Each row shows the type's icon (image_src, hidden when 0) and its name; the
 * selected type is highlighted.
 */
public class QuestionTypeAdapter extends MyBaseAdapter<QuestionTypeBean> {
    private LayoutInflater inflater;
    private Context context;

    public QuestionTypeAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row root's XML layout params are dropped and the
            // list supplies defaults.
            convertView = inflater.inflate(R.layout.question_type_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionTypeBean qtBean = mList.get(position);
        holder.tv_question_type_name.setText(qtBean.getType_name());
        // A recycled row keeps the last icon and colours, so every branch sets them.
        if (qtBean.getImage_src() != 0) {
            holder.iv_question_type_icon.setVisibility(View.VISIBLE);
            holder.iv_question_type_icon.setImageResource(qtBean.getImage_src());
        } else {
            // An image_src of 0 is treated as no icon, so setImageResource is never called with 0.
            holder.iv_question_type_icon.setVisibility(View.GONE);
        }
        if (qtBean.is_sel()) {//选中的类型
            holder.ll_question_type.setBackgroundResource(R.drawable.question_type_sel_bg);
            holder.tv_question_type_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ll_question_type.setBackgroundResource(R.drawable.question_type_un_bg);
            holder.tv_question_type_name.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        return convertView;
    }

    /**
     * Single selection: only the given position is marked and every other type is cleared.
     */
    public void setItemCheck(int position) {
        // Example: with three types and position 1, the flags become false, true, false; a
        // position outside 0..size-1, such as -1, clears every selection.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setIs_sel(i == position);
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        View ll_question_type;
        ImageView iv_question_type_icon;
        TextView tv_question_type_name;

        public ViewHolder(View view) {
            // The three views are looked up once per inflated row, so recycled rows skip
            // findViewById.
            ll_question_type = view.findViewById(R.id.ll_question_type);
            iv_question_type_icon = (ImageView) view.findViewById(R.id.iv_question_type_icon);
            tv_question_type_name = (TextView) view.findViewById(R.id.tv_question_type_name);
        }
    }
}
