/*
 * An adapter that draws each home-versus-away statistic as a row with two values, a title and a
 * progress bar. getView reuses rows through a tagged ViewHolder whose views ButterKnife binds.
 * setValue fills in the text and derives the bar's scale from the two numbers.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.StatisticsAllBean;
import com.galrirex.tiantiancaiqiu.util.StringUtils;

public class LiveStatisticsAdapter extends MyBaseAdapter<StatisticsAllBean.StatisticsBean> {
    private LayoutInflater inflater;
    private Context context;

    public LiveStatisticsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // 使用ViewHolder模式
        ViewHolder holder = null;
        if (null == view) {
            // Inflated with a null parent, and the holder is stored as the tag so recycled rows
            // skip the view lookups.
            view = inflater.inflate(R.layout.progress_view, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 填入数据
        StatisticsAllBean.StatisticsBean bean = mList.get(i);
        setValue(holder, bean.getHome_team(), bean.getAway_team(), bean.getEvent(), bean.getUnit());
        return view;
    }

    /**
     * Empty values are shown as "0", and unit 1 appends "%" to both values. The bar's max is left
     * plus right and its progress is left, giving the home side's share. For example, left "6" and
     * right "4" give max 10 and progress 6. When both are "0", max and progress are both 0. Text
     * that StringUtils.toInt cannot parse counts as its fallback 0 for the bar but is still
     * displayed as given.
     */
    private void setValue(ViewHolder holder, String left, String right, String title, int unit) {
        left = TextUtils.isEmpty(left) ? "0" : left;
        right = TextUtils.isEmpty(right) ? "0" : right;
        String uni = "";
        if (unit == 1) {
            uni = "%";
        }
        holder.leftScore.setText(left + uni);
        holder.rightScore.setText(right + uni);

        holder.titleText.setText(title);
        holder.progressBar.setMax(StringUtils.toInt(left, 0) + StringUtils.toInt(right, 0));
        holder.progressBar.setProgress(StringUtils.toInt(left, 0));

    }

    class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.left_score)
        TextView leftScore;
        @Bind(R.id.right_score)
        TextView rightScore;
        @Bind(R.id.title_text)
        TextView titleText;
        @Bind(R.id.progress)
        ProgressBar progressBar;
    }
}
