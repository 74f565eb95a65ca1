/*
 * Backs a ranking list in which each row shows a rank, an avatar, a nickname, a level and either a
 * diamond or a gold amount. setData stores the list and the currency mode and asks the list to
 * redraw. getView then reuses rows through a ViewHolder kept in each row's tag, and ButterKnife
 * fills that holder's fields once for each inflated row. The first three positions get medal
 * images and their own backgrounds, while later positions get a plain colour and a numeric rank.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.RankingAllBean;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 before the first setData call; setData stores the
     * caller's list object itself, not a copy.
     */
    List<RankingAllBean.RankBean> rankList=new ArrayList<>();
    private LayoutInflater inflater;
    private ImageLoader mImageLoader;
    DisplayImageOptions options;
    private AnimationDrawable animationDrawable;
    /**
     * Currency mode from the last setData call, read by getView for every row it draws.
     */
    private int type;
    public RankingAdapter(Context c){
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
     * A null list is ignored and the previous list kept, so rankList is never null. type chooses
     * the currency shown on every row: 2 shows diamonds, any other value shows gold. The list is
     * refreshed on every call.
     */
    public  void setData(List<RankingAllBean.RankBean> rankList,int type){
        if(rankList!=null){
            this.rankList=rankList;
        }
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only an in-range position returns a RankBean. Below 0 the result is the Integer 0, and
        // at or past the end it is the Integer size - 1 (size 5 and position 7 give 4), so a
        // caller that casts the result must stay in range.
        if (position < 0)
            return 0;
        if (position >= rankList.size()) {
            return rankList.size() - 1;
        }
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // stored in the tag. A recycled row brings its holder back from the tag and skips the view
        // lookups.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.ranking_adapter_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Assumes position < rankList.size(); a position outside the list throws here.
        final RankingAllBean.RankBean itemBean=rankList.get(position);
        // Both branches set visibility and background, because a recycled row may carry the other
        // style. For example, a row first drawn at position 0 and reused at position 5 must hide
        // the medal image, show the text rank and replace the medal background with the plain
        // colour.
        if(position<3){
            holder.iv_rank_number.setVisibility(View.VISIBLE);
            holder.tv_rank_number.setVisibility(View.GONE);
            if(position==0){
                holder.ll_ranking_bg.setBackgroundResource(R.mipmap.ranking_line_bg1);
                holder.iv_rank_number.setImageResource(R.mipmap.ranking_1);
            }else  if(position==1){
                holder.ll_ranking_bg.setBackgroundResource(R.mipmap.ranking_line_bg2);
                holder.iv_rank_number.setImageResource(R.mipmap.ranking_2);
            }else  if(position==2){
                holder.ll_ranking_bg.setBackgroundResource(R.mipmap.ranking_line_bg3);
                holder.iv_rank_number.setImageResource(R.mipmap.ranking_3);
            }
        }else {
            holder.ll_ranking_bg.setBackgroundColor(context.getResources().getColor(R.color.color_EDEDDC));

            holder.iv_rank_number.setVisibility(View.GONE);
            holder.tv_rank_number.setVisibility(View.VISIBLE);
            // Ranks shown are one-based: position 3 displays "4".
            holder.tv_rank_number.setText(Integer.toString(position+1));
        }
        //显示图片的配置
        if(StringUtils.isEmpty(itemBean.getAvatar_url())){
            // An empty avatar URL loads a fixed local drawable URI instead of a remote one. Both
            // branches pass the same options, built from error_heard and 100, and a new
            // first-display listener.
            ImageLoader.getInstance().displayImage("drawable://2130838515", holder.iv_user_heard, AppContext.getOpetion(R.drawable.error_heard, 100),
                    new AppContext.AnimateFirstDisplayListener());
        }else {
            ImageLoader.getInstance().displayImage(itemBean.getAvatar_url(), holder.iv_user_heard, AppContext.getOpetion(R.drawable.error_heard, 100),
                    new AppContext.AnimateFirstDisplayListener());
        }

        holder.tv_user_nick_name.setText(itemBean.getNickname());
        holder.tv_user_tag.setText(itemBean.getLevel());

        //判断显示金币还是钻石排行
        if(type==2){
            // Diamonds are shown as getDiamond returns them, while gold first goes through
            // StrUtil.Str4FormTowf; the icon is set in both cases, so a reused row never keeps the
            // other currency's icon.
            holder.iv_user_money_icon.setImageResource(R.mipmap.user_diamond);
            holder.tv_user_money.setText(itemBean.getDiamond());
        }else {
            holder.iv_user_money_icon.setImageResource(R.mipmap.user_gold);
            holder.tv_user_money.setText(StrUtil.Str4FormTowf(itemBean.getGold()));
        }

        return convertView;
    }

    /**
     * Holds one row's views so getView can fill them without searching the layout each time. The
     * fields stay package-private so the binder class can assign them.
     */
    class ViewHolder{


        @Bind(R.id.ll_ranking_bg)
        LinearLayout ll_ranking_bg;
        @Bind(R.id.iv_rank_number)
        ImageView iv_rank_number;
        @Bind(R.id.tv_rank_number)
        TextView tv_rank_number;
        @Bind(R.id.iv_user_heard)
        ImageView iv_user_heard;
        @Bind(R.id.tv_user_nick_name)
        TextView tv_user_nick_name;
        @Bind(R.id.tv_user_tag)
        TextView tv_user_tag;
        @Bind(R.id.tv_user_money)
        TextView tv_user_money;
        @Bind(R.id.iv_user_money_icon)
        ImageView iv_user_money_icon;
        public ViewHolder(View itemView) {

            ButterKnife.bind(this, itemView);
        }
    }

}
