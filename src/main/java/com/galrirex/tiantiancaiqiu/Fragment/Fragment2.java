/*
 * Shows the guessing screen, made of a stats header and a pull-to-refresh list of guesses loaded
 * page by page from the server. onCreateView registers with EventBus, binds the views and calls
 * initView. initView wires the listeners and then calls initData, which adds the list header,
 * creates the item list and starts two POST requests. getGuessUserinfo fills the stats header
 * through setGuessTopView. getGuessList appends one page to the shared guessItemBeans list, hands
 * it to the adapter and advances page. A posted StartDuicaiEventBean reloads everything from page
 * 1.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.ButtonVoice;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.guess.GuessFMTopView;
import com.galrirex.tiantiancaiqiu.activity.guess.ToGuessMyActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MyWebViewActivity;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.GuessListAllBean;
import com.galrirex.tiantiancaiqiu.bean.GuessMyAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.StartDuicaiEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopViewFine;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment2 extends BaseFragment {
    @Bind(R.id.topview)
    CommonTopViewFine topview;
    @Bind(R.id.lv_pull_refresh)
    PullToRefreshListView lv_pull_refresh;
    @Bind(R.id.iv_user_heard)
    ImageView iv_user_heard;//头像
    @Bind(R.id.tv_guess_my_count)
    TextView tv_guess_my_count;  //参与次数
    @Bind(R.id.tv_guess_victory_number)
    TextView tv_guess_victory_number; //胜利次数
    @Bind(R.id.tv_guess_odds)
    TextView tv_guess_odds; //胜率
    @Bind(R.id.tv_guess_peoples)
    TextView tv_guess_peoples; //人数
    @Bind(R.id.tv_guess_all_count)
    TextView tv_guess_all_count; //总场次
    @Bind(R.id.iv_start_guess)
    ImageView iv_start_guess;
    /**
     * Header row inside the ListView showing the user's own entries. getGuessList adds or removes
     * it depending on whether the first page carries a mylist.
     */
    GuessFMTopView guessFMTopView;
    private ToGuessAdapter toGuessAdapter;
    /**
     * Holds every page loaded so far, and the same list object is passed to the adapter on each
     * load. It is created in initData, so it must exist before any pull or response touches it.
     */
    private List<GuessListAllBean.GuessListItemBean> guessItemBeans;
    /**
     * Time of the most recent tap on iv_start_guess, whether or not that tap was accepted.
     */
    private long last_time = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so onEvent arrives while this view
        // exists and a view built again registers again.
        EventBus.getDefault().register(this);
        // Inflated with a null parent, so the layout's root layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_2, null);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Next page number to request. It starts at 1, is reset to 1 on pull-down and grows by one
     * after each page that parses.
     */
    private int page = 1;

    @Override
    public void initView(View view) {
        topview.setAppTitle("对猜");
        topview.getLeftText().setVisibility(View.GONE);
        topview.setImageRigthRes(R.mipmap.rule);
        topview.getIv_right_menu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWebViewActivity.show(getActivity(), "对猜说明", PsPre.getString("rule_url_dc"));
            }
        });
        toGuessAdapter = new ToGuessAdapter(getActivity());
        lv_pull_refresh.setAdapter(toGuessAdapter);
        lv_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied now, but the adapter is not told until the next getGuessList
                // response calls setData. If that request fails, the adapter keeps its old rows.
                page = 1;
                guessItemBeans.clear();
                getGuessUserinfo();
                getGuessList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Requests the current value of page, which already points past the last page that
                // loaded.
                getGuessList();
            }
        });
        iv_start_guess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches store the tap time, so the gap LongSpace checks is always measured
                // from the latest tap, including rejected ones; steady rapid tapping keeps being
                // refused.
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(getActivity());
                    ToGuessMyActivity.show(getActivity());
                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
        // Runs only after the refresh listener is set, and guessItemBeans is created inside it
        // before any request is sent.
        initData();

    }

    @Override
    public void initData() {
        guessFMTopView = new GuessFMTopView(getActivity());
        // Added before the first response arrives. getGuessList later removes it if page 1 has no
        // mylist.
        lv_pull_refresh.getRefreshableView().addHeaderView(guessFMTopView);
        guessItemBeans = new ArrayList<>();
        page = 1;
        getGuessUserinfo();
        getGuessList();
    }

    //获取对猜相关接口
    private void getGuessUserinfo() {
        JSONObject obj = new JSONObject();
        try {
            // If the put fails, the exception is only printed and the request is still sent.
            obj.put("user_id", PsPre.getString("LogInId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(
                getActivity(), "http://server.example/app/duicai/userBasic");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper obj = new ObjectMapper();
                    GuessMyAllBean guessMyallBean = obj.readValue(data,
                            GuessMyAllBean.class);
                    // setGuessTopView runs before the toast, so a parse or null-data exception
                    // skips both.
                    setGuessTopView(guessMyallBean.getData());
                    TipsToast.showTips(getActivity(), msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(getActivity(), error.getMessage());
            }
        });
    }

    //获取对猜列表
    private void getGuessList() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
            obj.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(
                getActivity(), "http://server.example/app/duicai/makerList");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper obj = new ObjectMapper();
                    GuessListAllBean guessListAllBean = obj
                            .readValue(data, GuessListAllBean.class);
                    // Appends rather than replaces. The list is only emptied by pull-down, so a
                    // pull-up after a failed parse leaves earlier pages in place.
                    guessItemBeans.addAll(guessListAllBean.getData().getList());
                    toGuessAdapter.setData(guessItemBeans, 1);
                    if (page == 1) {
                        if (guessListAllBean.getData().getMylist() != null) {
                            // Removing before adding keeps a single header when page 1 is loaded
                            // again by pull-down or by the event.
                            lv_pull_refresh.getRefreshableView().removeHeaderView(guessFMTopView);
                            lv_pull_refresh.getRefreshableView().addHeaderView(guessFMTopView);
                            guessFMTopView.setData(guessListAllBean.getData().getMylist());
                        } else {
                            lv_pull_refresh.getRefreshableView().removeHeaderView(guessFMTopView);
                        }
                    }
                    // Incremented only after a successful parse. After an exception, page stays
                    // the same, so the next pull-up asks for the same page again.
                    page++;
                    TipsToast.showTips(getActivity(), msg);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so the refresh indicator stops even when parsing throws.
                    lv_pull_refresh.onRefreshComplete();
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                lv_pull_refresh.onRefreshComplete();
                TipsToast.showTips(getActivity(), error.getMessage());
            }
        });

    }

    //设置对猜顶部状态栏的数据
    private void setGuessTopView(GuessMyAllBean.GuessMyBean guessMyBean) {
        // The avatar comes from the stored userimgurl preference, not from guessMyBean.
        String heard_url = PsPre.getString("userimgurl");
        ImageLoader.getInstance().displayImage(
                heard_url, iv_user_heard,
                AppContext.getOpetion(R.drawable.error_heard, 100),
                new AppContext.AnimateFirstDisplayListener());
        // Total entries is challenge_cnt plus maker_cnt, each read through StringUtils.toInt with
        // 0 as the fallback. For example, "3" and "2" give 5.
        int count = StringUtils.toInt(guessMyBean.getChallenge_cnt(), 0)
                + StringUtils.toInt(guessMyBean.getMaker_cnt(), 0);
        tv_guess_my_count.setText(Integer.toString(count));
        // Wins are summed the same way, so maker_win_cnt "1" plus challenge_win_cnt "4" shows 5.
        int w_count = StringUtils.toInt(guessMyBean.getMaker_win_cnt(), 0)
                + StringUtils.toInt(guessMyBean.getChallenge_win_cnt(), 0);
        tv_guess_victory_number.setText(Integer.toString(w_count));
        // The percentage is shown as sent, with "%" appended, so "60" becomes "60%".
        tv_guess_odds.setText(guessMyBean.getWin_person_percent() + "%");
        tv_guess_peoples.setText(guessMyBean.getUser_cnt());
        tv_guess_all_count.setText(guessMyBean.getDuicai_cnt());

    }

    /**
     * EventBus calls this by method name when a StartDuicaiEventBean is posted. Any refresh in
     * progress is ended first. The mode is set to pull-from-start so that setRefreshing(true) runs
     * the pull-down path, which resets to page 1 and reloads; then both directions are restored.
     */
    public void onEvent(StartDuicaiEventBean sdEventBean) {
        getGuessUserinfo();
        lv_pull_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_pull_refresh.onRefreshComplete();
        lv_pull_refresh.setRefreshing(true);
        lv_pull_refresh.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so events stop once the view is gone and a
        // rebuilt view does not register twice.
        EventBus.getDefault().unregister(this);
    }


}
