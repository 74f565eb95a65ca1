/*
 * Backs a list of guess makers in which each row shows an avatar, a nickname, a question count, a
 * maximum win streak and a challenge button. setData stores the list and asks the list to redraw.
 * getView reuses rows through a ButterKnife-filled ViewHolder kept in the row tag. It picks a
 * background by position, with the first three rows each distinct and the rest sharing one. A tap
 * on the challenge button opens GuessDekaronActivity for that row's maker, but only when
 * Tools.LongSpace accepts the time since the previous tap, which is held in last_time.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.app.Activity;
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
import com.galrirex.tiantiancaiqiu.activity.guess.GuessDekaronActivity;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.GuessListAllBean;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ToGuessAdapter extends BaseAdapter {
    private Context context;
    List<GuessListAllBean.GuessListItemBean> guessItemBeans=new ArrayList<>();
    private LayoutInflater inflater;
    private ImageLoader mImageLoader;
    DisplayImageOptions options;
    private AnimationDrawable animationDrawable;
    private int type;
    /**
     * Time of the most recent challenge tap on any row, in milliseconds, starting at 0. It is
     * shared by all rows, so a quick tap on one row after a tap on another row is judged against
     * that earlier tap.
     */
    private long last_time=0;
    public ToGuessAdapter(Context c){
        inflater=LayoutInflater.from(c);
        this.context=c;
        mImageLoader = ImageLoader.getInstance(); //初始化图片缓存处理对象

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.alerts_default)
                .showImageForEmptyUri(R.drawable.alerts_default)
                .showImageOnFail(R.drawable.alerts_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)

                .build();

    }

    /**
     * A null list keeps the current one; in either case the list is told to redraw.
     */
    public  void setData(List<GuessListAllBean.GuessListItemBean> guessItemBeans,int type){
        if(guessItemBeans!=null){
            this.guessItemBeans=guessItemBeans;
        }
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return guessItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Only an in-range position returns a bean. Below 0 the result is the Integer 0, and at or
        // past the end it is the Integer size - 1 (size 3 and position 5 give 2).
        if (position < 0)
            return 0;
        if (position >= guessItemBeans.size()) {
            return guessItemBeans.size() - 1;
        }
        return guessItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is none to reuse; a recycled row's holder comes
        // back from its tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.to_guess_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Assumes position < guessItemBeans.size(); any other position throws here.
        final GuessListAllBean.GuessListItemBean guessItemBean=guessItemBeans.get(position);

        // Every position sets a background, with positions 3 and above sharing to_guess_item4, so
        // a recycled row never keeps the background of its earlier position.
        if(position==0){
            holder.rl_guess_item_bg.setBackgroundResource(R.mipmap.to_guess_item1);
        }else if(position==1){
            holder.rl_guess_item_bg.setBackgroundResource(R.mipmap.to_guess_item2);
        }  else if(position==2){
            holder.rl_guess_item_bg.setBackgroundResource(R.mipmap.to_guess_item3);
        }  else {
            holder.rl_guess_item_bg.setBackgroundResource(R.mipmap.to_guess_item4);
        }

        // The avatar URL is passed as it is, with no empty check; the options built from
        // error_heard and 100 apply on every call.
        ImageLoader.getInstance().displayImage(guessItemBean.getAvatar_url(), holder.iv_user_heard, AppContext.getOpetion(R.drawable.error_heard, 100),
                new AppContext.AnimateFirstDisplayListener());

        holder.tv_user_nick_name.setText(guessItemBean.getNickname());
        holder.tv_user_question_count.setText(guessItemBean.getQuestion_cnt());
        holder.tv_user_max_win_ct.setText(guessItemBean.getMax_win_streak());


        // A new listener replaces the old one on every getView call. The guessItemBean it captures
        // therefore always belongs to the position the row now shows, not to the one it showed
        // before reuse.
        holder.iv_guess_challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // last_time moves to the current time in both branches. With a steady run of taps,
                // each tap is therefore compared only with the one just before it, not with the
                // last tap that was accepted.
                if(Tools.LongSpace(System.currentTimeMillis(),last_time)) {
                    last_time=System.currentTimeMillis();
                    // The cast requires that the adapter was built with an Activity; any other
                    // Context throws ClassCastException on the first accepted tap.
                    GuessDekaronActivity.show((Activity) context, guessItemBean.getMaker_id(), guessItemBean.getNickname());

                }else {
                    last_time=System.currentTimeMillis();
                }
            }
        });
        return convertView;
    }

    class ViewHolder{

        @Bind(R.id.rl_guess_item_bg)
        RelativeLayout rl_guess_item_bg;
        @Bind(R.id.iv_user_heard)
        ImageView iv_user_heard;
        @Bind(R.id.tv_user_nick_name)
        TextView tv_user_nick_name;
        @Bind(R.id.tv_user_question_count)
        TextView tv_user_question_count;
        @Bind(R.id.tv_user_max_win_ct)
        TextView tv_user_max_win_ct;
        @Bind(R.id.iv_guess_challenge)
        ImageView iv_guess_challenge;
        public ViewHolder(View itemView) {

            ButterKnife.bind(this, itemView);
        }
    }
}
