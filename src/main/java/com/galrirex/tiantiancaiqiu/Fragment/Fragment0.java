/*
 * Shows a pull-to-refresh list of matches loaded page by page from a server, keeps the rows
 * current from pushed events, and offers sharing and a rules page from the top bar. onCreate
 * registers with EventBus and onDestroy unregisters. onCreateView binds the views and calls
 * initView, which resets paging and loads the first page. Each successful response is appended to
 * allMatchItem, passed to MatchLvItemAdapter with its server time, and kept in matchAllBean, which
 * the share menu and its per-platform callback read. Status pushes patch single rows in place,
 * tick events advance the server time by 60, and refresh events reload from page 1.
 */
package com.galrirex.tiantiancaiqiu.Fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.MatchTsSingle;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.user.MyWebViewActivity;
import com.galrirex.tiantiancaiqiu.bean.BaseMesBean;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.MatchBaseRefreshEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.MatchTsEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpRequestBase;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.onekeyshare.OnekeyShare;
import com.galrirex.tiantiancaiqiu.onekeyshare.ShareContentCustomizeCallback;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopViewFine;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment0 extends BaseFragment {
    @Bind(R.id.topview)
    CommonTopViewFine topview;
    @Bind(R.id.lv_pull_refresh)
    PullToRefreshListView lv_pull_refresh;
    /**
     * Receives the whole accumulated list and the server time on each non-empty load, and the
     * advanced time on each tick.
     */
    MatchLvItemAdapter matchItemAdapter;
    /**
     * Every row loaded so far across pages, in load order. It is cleared on pull-down and on
     * refresh events, and status pushes patch it in place.
     */
    List<MatchAllBean.MatchBean> allMatchItem;
    private ListView rev_view;
    /**
     * Last parsed response, replaced on each successful parse. It is null until the first one
     * arrives, which is why the share tap checks it.
     */
    MatchAllBean matchAllBean;
    /**
     * Time in milliseconds of the latest tap on either top-bar button. Both listeners share it, so
     * a tap on one also affects whether the other acts.
     */
    private long last_time = 0;
    /**
     * Next page to request. It starts at 1 and rises by one after each response that parses, even
     * an empty one.
     */
    private int page = 1;
    /**
     * Server time from the latest non-empty page, advanced by 60 on each tick event. It stays 0
     * until a page arrives, and while it is 0, tick events do nothing.
     */
    private int match_server_time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the onEvent methods below only receive events
        // between the two calls.
        EventBus.getDefault().register(this);
        // Started on each fragment creation; each non-empty page later calls setMaxRefresh_time on
        // the same instance.
        MatchTsSingle.getInstance().startHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_0, null);
        // Must come before initView, which uses topview and lv_pull_refresh straight away.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {

        topview.setAppTitle("赛程");
        topview.setImageRigthRes(R.drawable.share_icon);
        topview.setLeftTextImg("", R.mipmap.rule);
        topview.getIv_right_menu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when Tools.LongSpace(now, last_time) returns true. Either way
                // last_time is reset to now, so each tap in a quick series restarts the comparison
                // from that tap.
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    // Share data exists only after a page has parsed; before that the user gets a
                    // failure tip instead.
                    if (matchAllBean == null) {
                        TipsToast.showTips(getActivity(), "获取分享信息失败！");
                    } else {
                        showShare();
                    }


                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
        topview.getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    // The rules page address comes from the stored preference under the key
                    // "rule_url_jc".
                    MyWebViewActivity.show(getActivity(), "比赛说明", PsPre.getString("rule_url_jc"));
                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
        // Created before initData so the response callback has a list to append to; a view built
        // again starts over at page 1.
        allMatchItem = new ArrayList<>();
        page = 1;

        initData();
        rev_view = lv_pull_refresh.getRefreshableView();
        matchItemAdapter = new MatchLvItemAdapter(getActivity());

        rev_view.setAdapter(matchItemAdapter);

        lv_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                LogUtils.i("========rv_pull_refresh=.onPullDownToRefresh");

                // Clearing before the request means the page-1 reply becomes the first rows rather
                // than following the old ones.
                allMatchItem.clear();
                page = 1;
                getMatchList();

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                LogUtils.i("========rv_pull_refresh=.onPullUpToRefresh");

                // Requests the current page, which the last successful parse already advanced. For
                // example, after pages 1 and 2 have loaded, page is 3.
                getMatchList();

            }
        });

    }

    /**
     * 分享显示
     */
    private void showShare() {
        // Shows loading progress while the screenshot and share sheet are prepared.
        HttpRequestBase requestBase = new HttpRequestBase(getActivity());
        requestBase.startLoadingProgress();

        String picPath = DeviceUtil.getSDPath() + "/" + "screen.png";
        // Captures the window's decor view as a bitmap, passing the status bar height to
        // Tools.getViewBitmap.
        Bitmap bitmap = Tools.getViewBitmap(getActivity().getWindow().getDecorView(),
                DeviceUtil.getStatusBarHeight(getActivity()));
        // The image path is handed to the share below whether or not savePic reports success.
        if (Tools.savePic(bitmap, picPath)) {

        }
        // The caller has already checked that matchAllBean is non-null; the default title and
        // content come from its sharelist.
        String title = matchAllBean.getData().getSharelist().getTitle();
        String content = matchAllBean.getData().getSharelist().getContent();

        // The SDK is initialised before OnekeyShare is built and shown.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        //分享标题
        oks.setTitle(title);
        oks.setTitleUrl("http://www.sample-site.example");
        //分享文本
        oks.setText(content);
        //截图文件路径
        oks.setImagePath(picPath);

        //分享链接
        oks.setUrl("http://www.sample-site.example");

        //评论
        oks.setComment(content);
        //站点名称
        oks.setSite(getString(R.string.app_name));
        //站点地址
        oks.setSiteUrl("http://www.sample-site.example");
        //各平台分享内容的自定义回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        // Before sending, ShareContentCustomizeDemo replaces the default links set above for each
        // platform it names.
        oks.show(getActivity());
        // Progress is dismissed as soon as show returns.
        requestBase.dismissLoadingProgress();
    }


    @Override
    public void initData() {
        getMatchList();
    }

    private void getMatchList() {
        // Request body is a JSON object holding only the current page number.
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(getActivity(), "http://api.sample-site.example/app/match/matchList");

        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper obj = new ObjectMapper();
                    // matchAllBean is replaced even when the page is empty, so the share data
                    // always comes from the newest parsed response.
                    matchAllBean = obj.readValue(data, MatchAllBean.class);
                    List<MatchAllBean.MatchBean> items = matchAllBean.getData().getList();
                    // A null or empty list leaves the rows, match_server_time and the adapter
                    // unchanged.
                    if (items != null && items.size() > 0) {
                        allMatchItem.addAll(items);

                        match_server_time = matchAllBean.getServer_time();

                        // Passes the whole accumulated list, not just the new page, together with
                        // this response's server time.
                        matchItemAdapter.setList(allMatchItem, matchAllBean.getServer_time());
                        MatchTsSingle.getInstance().setMaxRefresh_time();

                    }

                    // Advances even on an empty page. For example, page 3 returning no rows still
                    // makes the next pull-up ask for page 4.
                    page++;

                } catch (Exception e) {
                    // A parse failure or a missing data object skips page++, so the next pull-up
                    // asks for the same page again.
                    e.printStackTrace();
                } finally {
                    // Stops the pull indicator whether parsing succeeded or threw.
                    lv_pull_refresh.onRefreshComplete();
                }

            }

            @Override
            public void fail(HttpTaskError e) {
                // On failure page is unchanged, so a retry repeats the same request.
                TipsToast.showTips(getActivity(), e.getMessage());
                lv_pull_refresh.onRefreshComplete();
            }
        });
    }

    private void getDreamData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpAsyncTask task = new HttpAsyncTask(getActivity(), "http://api.sample-site.example/app/match/matchDreamList");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper obj = new ObjectMapper();
                    MatchAllBean matchAllBean = obj.readValue(data, MatchAllBean.class);
                    List<MatchAllBean.MatchBean> items = matchAllBean.getData().getList();
                    items.addAll(matchAllBean.getData().getList());
                    items.addAll(matchAllBean.getData().getList());
                    TipsToast.showTips(getActivity(), msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(HttpTaskError e) {
                TipsToast.showTips(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * Handles only prot 4004 and ignores other messages. The data string is parsed as JSON;
     * missing keys yield "" from optString and 0 from optInt. A parse failure is caught and only
     * logged.
     */
    public void onEvent(BaseMesBean bmBean) {
        try {
            ObjectMapper obj = new ObjectMapper();

            if (bmBean.getProt() == 4004) {//赛事状态变更推送
                JSONObject jobj = new JSONObject(bmBean.getData());
                final String match_id = jobj.optString("match_id");
                final int status = jobj.optInt("status");
                final String score = jobj.optString("score");
                final String score2 = jobj.optString("score2");
                final String score3 = jobj.optString("score3");
                final String score4 = jobj.optString("score4");
                final String match_period = jobj.optString("match_period");
                final String minute = jobj.optString("minute");
                // EventBus onEvent methods run on the posting thread, so the list and adapter
                // changes are moved to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Only the first row whose gb_match_id equals match_id is updated and
                        // redrawn. If no row matches, nothing changes and the adapter is not
                        // notified.
                        for (int i = 0; i < allMatchItem.size(); i++) {
                            MatchAllBean.MatchBean matchBean = allMatchItem.get(i);
                            if (match_id.equals(matchBean.getGb_match_id())) {
                                matchBean.setStatus(status);
                                matchBean.setScore(score);
                                matchBean.setScore_2(score2);
                                matchBean.setScore_3(score3);
                                matchBean.setScore_4(score4);
                                matchBean.setMinute(minute);
                                matchBean.setMatch_period(match_period);
                                matchItemAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }


                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Example: a server time of 1000 becomes 1060 after one tick and 1120 after two. The adapter
     * gets each new value.
     */
    public void onEvent(MatchTsEventBean matchTsEventBean) {
        if (match_server_time > 0) {
            match_server_time += 60;
            LogUtils.i("====60秒后时间的变化=" + match_server_time);
            matchItemAdapter.setServer_time(match_server_time);
        }
    }

    /**
     * Same reset as pull-down: clear the rows, return to page 1, and reload.
     */
    public void onEvent(MatchBaseRefreshEventBean eventBean) {
        allMatchItem.clear();
        page = 1;
        getMatchList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery registered in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 按平台设置分享链接
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (SinaWeibo.NAME.equals(platform.getName())) {
                String url = matchAllBean.getData().getSharelist().getWeibo();
                paramsToShare.setSiteUrl(url);
                paramsToShare.setTitleUrl(url);
                paramsToShare.setUrl(url);
                // Weibo also gets its link appended to the existing text.
                paramsToShare.setText(paramsToShare.getText() + url);
            } else if (Wechat.NAME.equals(platform.getName())) {
                // Wechat and WechatMoments both take the weixin entry.
                String url = matchAllBean.getData().getSharelist().getWeixin();
                paramsToShare.setSiteUrl(url);
                paramsToShare.setTitleUrl(url);
                paramsToShare.setUrl(url);
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                String url = matchAllBean.getData().getSharelist().getWeixin();
                paramsToShare.setSiteUrl(url);
                paramsToShare.setTitleUrl(url);
                paramsToShare.setUrl(url);
            } else if (QQ.NAME.equals(platform.getName())) {
                // QQ and QZone both take the qq entry.
                String url = matchAllBean.getData().getSharelist().getQq();
                paramsToShare.setSiteUrl(url);
                paramsToShare.setTitleUrl(url);
                paramsToShare.setUrl(url);
            } else if (QZone.NAME.equals(platform.getName())) {
                String url = matchAllBean.getData().getSharelist().getQq();
                paramsToShare.setSiteUrl(url);
                paramsToShare.setTitleUrl(url);
                paramsToShare.setUrl(url);
            } else if (Email.NAME.equals(platform.getName())) {
                String url = matchAllBean.getData().getSharelist().getGuest();
                // Email text is rebuilt as the sharelist content followed by the guest link,
                // replacing the text set in showShare.
                paramsToShare.setText(matchAllBean.getData().getSharelist().getContent()
                        + matchAllBean.getData().getSharelist().getGuest());
                paramsToShare.setSiteUrl(url);
                paramsToShare.setTitleUrl(url);
                paramsToShare.setUrl(url);
            }
        }
    }

}
