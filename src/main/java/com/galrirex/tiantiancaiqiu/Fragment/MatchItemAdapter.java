/*
 * Feeds a RecyclerView with football match rows and drives the join flow from each row.
 * onBindViewHolder fills a recycled ViewHolder from one MatchBean, using server_time from setList
 * to decide whether a blinking kick-off countdown shows. setPercentData and mathWidth turn the
 * home/away supporter counts into percentages and a bar width. Either join button posts an
 * enter-room request, and on success opens LiveMatchActivity with the parsed reply. setList should
 * be called before rows bind, since server_time stays 0 until then.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.live.LiveMatchActivity;
import com.galrirex.tiantiancaiqiu.bean.EnterRoomAllBean;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONObject;

/**
 * The adapter holds the list it is given rather than a copy, so later changes to that list show up
 * on the next bind.
 */
public class MatchItemAdapter extends RecyclerView.Adapter<MatchItemAdapter.ViewHolder> {

    private List<MatchAllBean.MatchBean> items;
    private int itemLayout;
    /**
     * Full bar length in pixels: screen width minus 30 density units. Example: 1080 px wide at
     * density 3 gives 1080 - 90 = 990.
     */
    private float width = DeviceUtil.getScreenPixelsWidth() - 30 * DeviceUtil.getScreenDensity();
    /**
     * Smallest visible bar for a non-extreme split, one eighteenth of the screen width. Example:
     * 1080 / 18 = 60.
     */
    private float min_width = DeviceUtil.getScreenPixelsWidth() / 18;
    private Context mContext;
    /**
     * Server clock in seconds, compared against each match time divided by 1000. It is 0 until
     * setList runs.
     */
    private int server_time;

    public MatchItemAdapter(List<MatchAllBean.MatchBean> items, int itemLayout, Context mContext) {
        this.items = items;
        this.itemLayout = itemLayout;
        this.mContext = mContext;
    }

    /**
     * Replaces the list and the clock together, then redraws every row so all countdowns use the
     * new time.
     */
    public void setList(List<MatchAllBean.MatchBean> items, int server_time) {
        this.items = items;
        this.server_time = server_time;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(MatchAllBean.MatchBean item, int position) {
        // position must lie between 0 and the current size inclusive, or List.add throws.
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The item must already be in the list. Otherwise indexOf returns -1 and remove throws
     * IndexOutOfBoundsException.
     */
    public void delItem(MatchAllBean.MatchBean item) {
        int position = items.indexOf(item);
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Holders are reused, so every view's text, visibility and animation is set on each pass,
        // whichever branch runs.
        final MatchAllBean.MatchBean item = items.get(position);
        holder.tv_match_league_name.setText(item.getLeague_name());
        holder.tv_match_state.setText(getMatchStatus(item.getStatus(), item.getMatch_period()));
        // Cleared first so a recycled row never keeps an older countdown label.
        holder.tv_match_msg.setText("");
        holder.tv_match_start.setText(item.getMinute());
        // Parsed into milliseconds; dividing by 1000 puts it on the same seconds scale as
        // server_time.
        final Long l_matchtime = Tools.getStringToLong(item.getMatch_time(), "yyyy-MM-dd HH:mm:ss");
        // Example: kick-off 1200 s ahead passes both checks and blinks; 3600 s ahead, or a time
        // already past, hides the tag and label.
        if ((int) (l_matchtime / 1000) > server_time) {
            LogUtils.i("=====l_matchtime=" + l_matchtime + ";server_time=" + server_time + ";;;;=" + ((int) (l_matchtime / 1000) - server_time));
            // countdown is shown during the last 30 minutes before kick-off
            if ((int) (l_matchtime / 1000) - server_time <= 1800) {
                holder.tv_minute_tag.setVisibility(View.VISIBLE);
                holder.tv_match_msg.setVisibility(View.VISIBLE);
                holder.tv_match_msg.setText("开赛倒计时");
                // Fades the tag from opaque to clear over 1000 ms after a 500 ms delay, then
                // restarts forever, giving a blink.
                AlphaAnimation animation = new AlphaAnimation(1, 0);
                animation.setDuration(1000);
                animation.setStartOffset(500);
                animation.setRepeatMode(Animation.RESTART);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LogUtils.i("========onAnimationStart======" + animation.getStartTime());
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LogUtils.i("========onAnimationEnd======" + animation.getStartTime());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LogUtils.i("========onAnimationRepeat======" + ((int) (l_matchtime / 1000) - server_time));
                    }
                });
                holder.tv_minute_tag.startAnimation(animation);
            } else {
                // A reused holder may still run the blink from an earlier row, so it is stopped
                // before hiding.
                holder.tv_minute_tag.clearAnimation();
                holder.tv_minute_tag.setAnimation(null);
                holder.tv_minute_tag.setVisibility(View.GONE);
                holder.tv_match_msg.setVisibility(View.GONE);
            }
        } else {
            holder.tv_minute_tag.clearAnimation();
            holder.tv_minute_tag.setVisibility(View.GONE);
            holder.tv_match_msg.setVisibility(View.GONE);
        }
        String item_score = item.getScore();
        if (!TextUtils.isEmpty(item_score)) {
            // Expects "home:away", e.g. "2:1" gives "2" and "1". A score of only ":" splits to an
            // empty array because trailing empty strings are dropped; "2" leaves the away part empty.
            String[] scores = item.getScore().split(":");
            holder.ll_match_scroe.setVisibility(View.VISIBLE);
            if (scores.length == 0) {
                holder.tv_home_score.setText("");
                holder.tv_away_score.setText("");
            } else {
                holder.tv_home_score.setText(scores[0]);
                holder.tv_away_score.setText(scores.length > 1 ? scores[1] : "");
            }
        } else {
            holder.ll_match_scroe.setVisibility(View.GONE);
        }
        holder.tv_match_home_name.setText(item.getHome_name());
        holder.tv_match_away_name.setText(item.getAway_name());
        // Team logos are loaded from the URL strings on the bean.
        holder.sdv_team_home.setImageURI(Uri.parse(item.getHome_logo()));
        holder.sdv_team_away.setImageURI(Uri.parse(item.getAway_logo()));
        holder.tv_match_viewer.setText("观众:" + item.getAudience_num() + "人");
        holder.tv_match_progressive.setText("奖池:" + item.getReward_pool());
        // Listeners are reset on every bind so each captures this row's item. The right button
        // joins with side 2, the left with side 1.
        holder.btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMatchEnterRoom(item, 2);
            }
        });
        holder.btn_join_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMatchEnterRoom(item, 1);
            }
        });
        // Stores the bound match on the row view so code holding only the view can get it.
        holder.itemView.setTag(item);
        // Counts that are not numbers fall back to 0.
        int yes_cnt = StringUtils.toInt(item.getSide_home_num(), 0);
        int no_cnt = StringUtils.toInt(item.getSide_away_num(), 0);
        setPercentData(holder, yes_cnt, no_cnt);
    }


    /**
     * Fills both supporter counts and percentages, then sizes and colours the bar. Example: 3 and
     * 1 give getPercent 0.75, shown as 75% and 25%, with drawable match_left_red1 and width 0.75 ×
     * 990 = 742 px.
     */
    private void setPercentData(ViewHolder holder, int yes_cnt, int no_cnt) {
        holder.tv_left_number.setText(yes_cnt + "人支持");
        holder.tv_right_number.setText(no_cnt + "人支持");
        // With no supporters at all there is nothing to divide by, so both sides show 0% and the
        // bar is drawn at half width.
        if (yes_cnt == 0 && no_cnt == 0) {
            holder.v_line_size.setBackgroundResource(R.drawable.match_left_red);
            holder.tv_left_percent.setText("0%");
            holder.tv_right_percent.setText("0%");
            mathWidth(0.5, holder.v_line_size);
        } else {
            double d_yes_p = getPercent(yes_cnt, yes_cnt + no_cnt);
            // Taken as the remainder of the rounded left share, so the two shown figures always
            // add up to 100.
            double d_no_p = 1 - d_yes_p;
            holder.tv_left_percent.setText(String.format("%.0f", d_yes_p * 100) + "%");
            holder.tv_right_percent.setText(String.format("%.0f", d_no_p * 100) + "%");
            // An even split and a one-sided split all use the base drawable; the other two pick by
            // which side leads.
            if (d_yes_p == 0.5 || d_yes_p == 0.0 || d_yes_p == 1.0) {
                holder.v_line_size.setBackgroundResource(R.drawable.match_left_red);
            } else if (d_yes_p < 0.5) {
                holder.v_line_size.setBackgroundResource(R.drawable.match_left_red2);
            } else {
                holder.v_line_size.setBackgroundResource(R.drawable.match_left_red1);
            }
            mathWidth(d_yes_p, holder.v_line_size);
        }
    }

    /**
     * Sets the bar to count × width. Any split strictly between 0 and 1 is raised to min_width so a
     * small share stays visible. Example: 0.01 × 990 = 9px, raised to 60px.
     */
    private void mathWidth(double count, View view) {
        // Called by setPercentData only with 0.5 or a share from getPercent.
        view.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int v_width = (int) (width * count);
        // At exactly 0 or 1 no minimum applies, so a one-sided split still draws an empty or full
        // bar.
        if (v_width < min_width && count != 0 && count != 1) {
            v_width = (int) min_width;
        }
        params.width = v_width;
        view.setLayoutParams(params);
    }

    /**
     * Rounds sel / all to two decimals, half up. Example: 1 of 3 gives 0.333… and then 0.33. A
     * zero selection returns 0 without dividing.
     */
    private double getPercent(double sel, int all) {
        if (sel == 0) {
            return 0;
        } else {
            return new BigDecimal(sel / all).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     * Posts user, room and chosen side to the enter-room endpoint. On success it opens the live
     * screen; on failure it shows the server message as a toast.
     */
    private void getMatchEnterRoom(final MatchAllBean.MatchBean matchBean, final int side) {
        JSONObject obj = new JSONObject();
        try {
            // The user id comes from the stored preference under "LogInId".
            obj.put("user_id", PsPre.getString("LogInId"));
            obj.put("room_id", matchBean.getRoom_id());
            obj.put("side", side);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(mContext, "http://app-server.example/app/match/enterRoom");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper obj = new ObjectMapper();
                    // Jackson maps the reply body onto EnterRoomAllBean; a parse error lands in
                    // the catch below and no screen opens.
                    EnterRoomAllBean eraBean = obj.readValue(data, EnterRoomAllBean.class);
                    if (eraBean.getData().getIs_side() == 1) {
                    }
                    // mContext must be an Activity here, since it is cast before LiveMatchActivity
                    // is started.
                    LiveMatchActivity.show((Activity)mContext,matchBean,eraBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                // The message shown comes straight from the error object.
                TipsToast.showTips(mContext,error.getMessage());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_match_league_name)
        TextView tv_match_league_name;
        @Bind(R.id.tv_match_state)
        TextView tv_match_state;
        @Bind(R.id.tv_match_msg)
        TextView tv_match_msg;
        @Bind(R.id.tv_match_start)
        TextView tv_match_start;
        @Bind(R.id.tv_home_score)
        TextView tv_home_score;
        @Bind(R.id.tv_away_score)
        TextView tv_away_score;
        @Bind(R.id.ll_match_scroe)
        LinearLayout ll_match_scroe;
        @Bind(R.id.tv_match_home_name)
        TextView tv_match_home_name;
        @Bind(R.id.tv_match_away_name)
        TextView tv_match_away_name;
        @Bind(R.id.sdv_team_home)
        SimpleDraweeView sdv_team_home;
        @Bind(R.id.sdv_team_away)
        SimpleDraweeView sdv_team_away;
        @Bind(R.id.tv_match_viewer)
        TextView tv_match_viewer;
        @Bind(R.id.tv_match_progressive)
        TextView tv_match_progressive;
        @Bind(R.id.tv_left_percent)
        TextView tv_left_percent;
        @Bind(R.id.tv_left_number)
        TextView tv_left_number;
        @Bind(R.id.tv_right_percent)
        TextView tv_right_percent;
        @Bind(R.id.tv_right_number)
        TextView tv_right_number;
        @Bind(R.id.v_line_size)
        View v_line_size;
        @Bind(R.id.btn_join)
        Button btn_join;
        @Bind(R.id.btn_join_left)
        Button btn_join_left;
        @Bind(R.id.tv_minute_tag)
        TextView tv_minute_tag;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Maps status 1, 2 and 3 to not started, finished and in progress. For in progress,
     * match_period refines the label: HT is half-time, E1 or E2 is extra time, ET is the
     * extra-time break and PS is penalties. Any other status returns an empty string. Example:
     * status 3 with "E2" gives 加时.
     */
    public static String getMatchStatus(int status, String match_period) {
        String mes = "";
        switch (status) {
            case 1: // 未开赛
                mes = "未开赛";
                break;
            case 2: // 已完场
                mes = "已完场";
                break;
            case 3: // 进行中
                mes = "进行中";
                if ("HT".equals(match_period)) {
                    mes = "中场";
                } else if ("E1".equals(match_period) || "E2".equals(match_period)) {
                    mes = "加时";
                } else if ("ET".equals(match_period)) {
                    mes = "加时中场";
                } else if ("PS".equals(match_period)) {
                    mes = "点球";
                }
                break;
            default:
                break;
        }
        return mes;
    }
}
