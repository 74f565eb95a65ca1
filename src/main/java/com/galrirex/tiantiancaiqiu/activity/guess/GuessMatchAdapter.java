/*
 * Fills a ViewPager with one page per match, each inflated from a layout and filled with league,
 * team names, logos, score and a start-time label. The list given to the constructor is kept as
 * the same reference. The server time, in seconds, is compared with each match time to choose
 * between a countdown in minutes and a date-and-clock label. Pages are built and added to the
 * container in instantiateItem and removed in destroyItem. isViewFromObject works because each
 * page's key object is its own view.
 */
package com.galrirex.tiantiancaiqiu.activity.guess;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 *比赛item
 *
 */
public class GuessMatchAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private List<MatchAllBean.MatchBean> items = new ArrayList<MatchAllBean.MatchBean>();
    private Handler handler;
    /**
     * Server clock in seconds; match times are divided by 1000 before they are compared with it.
     */
    private int server_time;

    /**
     * The list is stored as passed, not copied, so a null list makes getCount throw.
     */
    public GuessMatchAdapter(Context c, List<MatchAllBean.MatchBean> items, int server_time) {
        this.handler=handler;
        this.items = items;
        this.server_time = server_time;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    /**
     * Removes the page view; object is the view that instantiateItem returned for this position.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the inflated view itself as
        // the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.match_item_view2, null);
        TextView tv_match_league_name = (TextView) view.findViewById(R.id.tv_match_league_name);
        TextView tv_match_state = (TextView) view.findViewById(R.id.tv_match_state);
        TextView tv_match_msg = (TextView) view.findViewById(R.id.tv_match_msg);
        TextView tv_match_start = (TextView) view.findViewById(R.id.tv_match_start);
        TextView tv_home_score = (TextView) view.findViewById(R.id.tv_home_score);
        TextView tv_away_score = (TextView) view.findViewById(R.id.tv_away_score);
        LinearLayout ll_match_scroe = (LinearLayout) view.findViewById(R.id.ll_match_scroe);
        TextView tv_match_home_name = (TextView) view.findViewById(R.id.tv_match_home_name);
        TextView tv_match_away_name = (TextView) view.findViewById(R.id.tv_match_away_name);
        SimpleDraweeView sdv_team_home = (SimpleDraweeView) view.findViewById(R.id.sdv_team_home);
        SimpleDraweeView sdv_team_away = (SimpleDraweeView) view.findViewById(R.id.sdv_team_away);
        RelativeLayout rl_match_bottom = (RelativeLayout) view.findViewById(R.id.rl_match_bottom);
        RelativeLayout rl_duicai_match_bg = (RelativeLayout) view.findViewById(R.id.rl_duicai_match_bg);
        LinearLayout ll_match_time=(LinearLayout) view.findViewById(R.id.ll_match_time);
        // The bottom area is hidden on every page, whatever the match status.
        rl_match_bottom.setVisibility(View.GONE);
       final MatchAllBean.MatchBean item = items.get(position);
        tv_match_league_name.setText(item.getLeague_name());
        tv_match_state.setText("");
        if (item.getStatus()==1){
            Long l_matchtime= Tools.getStringToLong(item.getMatch_time(), "yyyy-MM-dd HH:mm:ss");
            // Works in seconds: the parsed time is divided by 1000 and cast to int before the
            // comparison. If the match time is not after server_time, neither label is set here
            // and both keep their layout state.
            if ((int)(l_matchtime/1000)>server_time){
                LogUtils.i("=====l_matchtime="+l_matchtime.longValue()+";server_time="+server_time+";;;;="+((int)(l_matchtime.longValue()/1000)-server_time));
                // Seconds left until kickoff. For example, a match at server_time + 1500 gives
                // 1500, which is within 30 * 60 = 1800, so the page shows 25分钟.
                int now_start_match =(int) (l_matchtime / 1000) - server_time;
                if (now_start_match <= 30 * 60) {
                    tv_match_msg.setVisibility(View.VISIBLE);
                    tv_match_msg.setText("开赛倒计时");
                    tv_match_start.setVisibility(View.VISIBLE);
                    // Integer division rounds down, so fewer than 60 seconds left shows 0分钟.
                    tv_match_start.setText((now_start_match/60) + "分钟");
                } else {
                    // More than 30 minutes away: the countdown label is hidden. The message shows
                    // the day label from Tools.showTodayAround on one line and the HH:mm kickoff
                    // time on the next, so a match two hours ahead shows the day label over its
                    // clock time.
                    tv_match_msg.setVisibility(View.VISIBLE);
                    tv_match_start.setVisibility(View.GONE);
                    String s_date= Tools.showTodayAround(l_matchtime);
                    String s_time= Tools.getStringToStr(item.getMatch_time(),"yyyy-MM-dd HH:mm:ss", "HH:mm");
                    tv_match_msg.setText(s_date+"\n"+s_time);
                }
            }
            // The state text was cleared above and is hidden for status 1 whichever branch ran.
            tv_match_state.setVisibility(View.GONE);
        }else{
            // Any status other than 1 shows the kickoff date and time without seconds, and the
            // start label carries the item's minute value instead of a countdown.
            tv_match_msg.setText(Tools.getStringToStr(item.getMatch_time(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            tv_match_start.setText(item.getMinute());
        }
        // Only the exact string "1" picks the alternate backgrounds; null or any other value keeps
        // the defaults, and both views are set on every page.
        if (!"1".equals(item.getIs_dream())) {
            ll_match_time.setBackgroundResource(R.drawable.match_item_time);
            rl_duicai_match_bg.setBackgroundResource(R.mipmap.match_item_bg1);
        } else {
            ll_match_time.setBackgroundResource(R.drawable.match_item_time_1);
            rl_duicai_match_bg.setBackgroundResource(R.mipmap.match_item_bg1_1);
        }
        String item_score = item.getScore();
        if (!TextUtils.isEmpty(item_score)) {
            // The score reads "home:away", so "2:1" shows 2 for home and 1 for away. An empty or
            // null score hides the score row; a missing part shows empty.
            String[] scores = item.getScore().split(":");//全场比分
            ll_match_scroe.setVisibility(View.VISIBLE);
            tv_home_score.setText(scores.length > 0 ? scores[0] : "");
            tv_away_score.setText(scores.length > 1 ? scores[1] : "");
        } else {
            ll_match_scroe.setVisibility(View.GONE);
        }
        tv_match_home_name.setText(item.getHome_name());
        tv_match_away_name.setText(item.getAway_name());
        // SimpleDraweeView loads both team logos through Fresco from the parsed URIs.
        sdv_team_home.setImageURI(Uri.parse(item.getHome_logo()));
        sdv_team_away.setImageURI(Uri.parse(item.getAway_logo()));
        // The page must be attached here, since ViewPager shows only views that instantiateItem
        // adds to the container; destroyItem later removes this same view.
        container.addView(view);
        return view;
    }
}
