/*
 * Lists guess question titles, one row per GuessQuestionItemBean. It uses the same row layout as
 * the answer adapter but shows only the type tag and question text. setData replaces the list and
 * triggers a redraw, and getView reuses rows through a ButterKnife-bound ViewHolder. The answer
 * part and participant count are hidden on each row, and the background is chosen by position.
 */
package com.galrirex.tiantiancaiqiu.activity.guess;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.GuessQuestionListAllBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *竞猜题目Adapter
 *
 */
public class GuessQuListAdapter extends BaseAdapter {
    /**
     * Never null: it starts empty, and setData turns a null argument into a new empty list, so
     * getCount returns 0 rather than throwing.
     */
    List<GuessQuestionListAllBean.GuessQuestionItemBean> guessItemBeans = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private AnimationDrawable animationDrawable;
    DisplayImageOptions options;
    private ImageLoader mImageLoader;
    private int type;

    public GuessQuListAdapter(Context c) {
        inflater = LayoutInflater.from(c);
        this.context = c;
        mImageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.alerts_default) // resource or drawable
                .showImageForEmptyUri(R.drawable.alerts_default) // resource or drawable
                .showImageOnFail(R.drawable.alerts_default) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    /**
     * Keeps the given list as the same reference, not a copy, and calls notifyDataSetChanged so
     * the list view asks for rows again.
     */
    public void setData(List<GuessQuestionListAllBean.GuessQuestionItemBean> guessItemBeans) {
        if (null != guessItemBeans) {
            this.guessItemBeans = guessItemBeans;
        } else {
            this.guessItemBeans = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return guessItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return a number instead of a bean: 0 when negative and size - 1
        // past the end, so with 4 items position 9 gives 3.
        if (position < 0) {
            return 0;
        } else if (position >= guessItemBeans.size())
            return guessItemBeans.size() - 1;
        else
            return guessItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when none is offered for reuse. The holder is stored in the tag
        // so recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.to_guess_question_item,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GuessQuestionListAllBean.GuessQuestionItemBean guessItemBean = guessItemBeans.get(position);
        // The answer part is hidden on every row, recycled or not.
        holder.rl_guess_answer.setVisibility(View.GONE);
        // Positions 0 to 3 each get their own background, and 4 onward all use the fifth, so
        // position 5 shows guess_que_item5.
        if (position==0){
            holder.rl_guess_item_bg.setBackgroundResource(R.mipmap.guess_que_item1);
        }else if (position==1){
            holder.rl_guess_item_bg.setBackgroundResource(R.mipmap.guess_que_item2);
        }else if (position==2){
            holder.rl_guess_item_bg.setBackgroundResource(R.mipmap.guess_que_item3);
        }else if (position==3){
            holder.rl_guess_item_bg.setBackgroundResource(R.mipmap.guess_que_item4);
        }else {
            holder.rl_guess_item_bg.setBackgroundResource(R.mipmap.guess_que_item5);
        }
        // The participant count is hidden too. The edit tag is never touched here, so it keeps
        // whatever visibility the layout gives it.
        holder.tv_people_progress.setVisibility(View.GONE);
        holder.tv_title_tag.setText(guessItemBean.getQuestion_type_desc());
        holder.tv_question_content.setText(guessItemBean.getQuestion());
        return convertView;
    }

    /**
     * Six fields filled by the generated binder when the constructor calls ButterKnife.bind.
     */
    class ViewHolder {
        @Bind(R.id.rl_guess_item_bg)    RelativeLayout rl_guess_item_bg;
        @Bind(R.id.tv_title_tag)        TextView tv_title_tag;
        @Bind(R.id.tv_question_content) TextView tv_question_content;
        @Bind(R.id.iv_guess_edit_tag)   ImageView iv_guess_edit_tag;
        @Bind(R.id.rl_guess_answer)     RelativeLayout rl_guess_answer;
        @Bind(R.id.tv_people_progress)  TextView tv_people_progress;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
