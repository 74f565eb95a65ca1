/*
 * A collapsible panel that lists a match's live messages in a pull-to-refresh list. setMatchData
 * triggers the first request for the newest ten messages, and each pull-down then fetches the ten
 * just older than the oldest one loaded. Results are prepended to the shared allListMsgBean list,
 * and setAddOneData appends single messages at the end. ques_index carries the oldest loaded
 * msg_id from one page request to the next. The expand icon switches the list between a 30dp strip
 * and a 150dp panel.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.LiveMsgAllBean;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播问答部分
 */
public class LiveQuestionView extends RelativeLayout {

    private Context mContext;
    private LayoutInflater inflater;
    private View layout;
    private PullToRefreshListView lv_anchor_question;
    private ImageView iv_question_expand;
    /**
     * Tracks whether the list is expanded; false matches the 30dp height set in initview.
     */
    private boolean is_show_view;
    AnchorLiveAdapter alMesAdapter;
    private MatchAllBean.MatchBean matchBean;
    /**
     * Kept oldest-first: server pages are inserted at index 0, and single new messages are
     * appended at the end.
     */
    private List<LiveMsgAllBean.LiveMsgBean> allListMsgBean;
    private MyOnLiveCheck myOnLiveCheck;
    /**
     * msg_id of the oldest loaded message, used as the exclusive upper bound of the next older
     * page; 0 means no older page is left to request.
     */
    private int ques_index = 0;
    /**
     * Page size for pull-down requests.
     */
    private int ques_step = 10;

    public interface MyOnLiveCheck {
        void onMycheck(int position);
    }

    public LiveQuestionView(Context context) {
        super(context);
        initview(context);
    }

    public LiveQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public LiveQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    private void initview(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.live_question_view, this, true);
        lv_anchor_question = (PullToRefreshListView) layout.findViewById(R.id.lv_anchor_question);
        iv_question_expand = (ImageView) layout.findViewById(R.id.iv_question_expand);
        allListMsgBean = new ArrayList<LiveMsgAllBean.LiveMsgBean>();
        alMesAdapter = new AnchorLiveAdapter(mContext);
        lv_anchor_question.setAdapter(alMesAdapter);
        // 设置listview的高度
        RelativeLayout.LayoutParams params = (LayoutParams) lv_anchor_question.getLayoutParams();
        // Starts collapsed, in line with is_show_view being false.
        params.height = DeviceUtil.dip2px(30);
        lv_anchor_question.setLayoutParams(params);
        iv_question_expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //展开隐藏
                if (!is_show_view) {
                    RelativeLayout.LayoutParams params = (LayoutParams) lv_anchor_question.getLayoutParams();
                    params.height = DeviceUtil.dip2px(150);
                    lv_anchor_question.setLayoutParams(params);
                    is_show_view = true;
                } else {
                    RelativeLayout.LayoutParams params = (LayoutParams) lv_anchor_question.getLayoutParams();
                    params.height = DeviceUtil.dip2px(30);
                    lv_anchor_question.setLayoutParams(params);
                    is_show_view = false;
                }
            }
        });
        lv_anchor_question.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only pull-down is handled, and it always loads older messages; pull-up does
                // nothing.
                getLiveMes(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    public void setMatchData(MatchAllBean.MatchBean matchBean) {
        this.matchBean = matchBean;
        initData();
    }

    private void initData() {
        // 获取直播消息
        getLiveMes(true);
    }


    /**
     * 将mylv显示的消息移动到底部
     */
    private void scrollMyLvMesToBottom(final ListView mylv, final BaseAdapter adapter) {
        mylv.post(new Runnable() {
            @Override
            public void run() {
                // Runs as a posted task so it executes after the adapter's new rows are queued for
                // layout, passing the item count to land at the end of the list.
                mylv.setSelection(adapter.getCount());
            }
        });
    }


    /**
     * 获取比赛的直播消息
     */
    private void getLiveMes(final boolean is_first) {
        JSONObject obj = new JSONObject();
        try {
            // setMatchData must have run first, because matchBean supplies the match id for every
            // request.
            obj.put("match_id", matchBean.getGb_match_id());
            if (is_first) {//首次获取最新的10条
                obj.put("begin", -10);
                obj.put("end", -1);
            } else {//下拉刷新就是之前的10条
                int begin_index;
                // The older page ends just below the oldest loaded id (both ends included). Example:
                // ques_index 25 gives begin 15, end 24. ques_index 6 clamps begin to 0, end 5.
                if (ques_index - ques_step < 0) {
                    begin_index = 0;
                } else {
                    begin_index = ques_index - ques_step;
                }
                if (ques_index - 1 < 0) {
                    // Reached when ques_index is 0, either before any page has loaded an id or
                    // after an empty older page reset it. The refresh indicator is closed from a
                    // delayed task on a new Handler, which binds to the looper of the calling UI
                    // thread.
                    TipsToast.showTips(mContext, "没有更多数据了！");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_anchor_question.onRefreshComplete();
                        }
                    }, 300);
                    return;
                }
                obj.put("begin", begin_index);
                obj.put("end", ques_index - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://api.example/app/match/getLiveMsg";
        final HttpAsyncTask task = new HttpAsyncTask(mContext, url);

        task.initPOST(true, obj, new DataTaskListener() {

            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    LiveMsgAllBean liveMsgBean = objectMapper.readValue(data, LiveMsgAllBean.class);
                    if (liveMsgBean != null && liveMsgBean.getData() != null && liveMsgBean.getData().getList() != null && liveMsgBean.getData().getList().size() > 0) {
                        // The first item of a page is taken as its oldest, so its id becomes the
                        // next bound. An id that StringUtils.toInt cannot parse yields the
                        // fallback 0, which makes the next pull-down report no more data.
                        ques_index = StringUtils.toInt(liveMsgBean.getData().getList().get(0).getMsg_id(), 0);
                        // Prepending keeps older pages above the messages already shown.
                        allListMsgBean.addAll(0, liveMsgBean.getData().getList());
                        alMesAdapter.setList(allListMsgBean);
                    } else {
                        if (!is_first) {//下拉刷新没有数据时置零
                            // An empty older page means the start has been reached, so the next
                            // pull stops before requesting.
                            ques_index = 0;
                        }
                        // Returning from inside try still runs the finally block, so the refresh
                        // indicator is always closed.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(mContext, "数据加载失败");
                } finally {
                    lv_anchor_question.onRefreshComplete();
                    if (is_first) {
                        // Only the first load jumps to the newest message; older pages keep the
                        // user's scroll position.
                        scrollMyLvMesToBottom(lv_anchor_question.getRefreshableView(), alMesAdapter);
                    }

                }
            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                TipsToast.showTips(mContext, error.getMessage());
                // ques_index is left unchanged, so the next pull retries the same range.
                lv_anchor_question.onRefreshComplete();
            }
        });
    }

    /**
     * 添加一条消息并滚动到底部
     */
    public void setAddOneData(LiveMsgAllBean.LiveMsgBean liveMesBean) {
        // Adds a single live message at the newest end without touching ques_index, so paging
        // backwards is unaffected.
        allListMsgBean.add(liveMesBean);
        alMesAdapter.setList(allListMsgBean);
        scrollMyLvMesToBottom(lv_anchor_question.getRefreshableView(), alMesAdapter);
    }

    public PullToRefreshListView getLv_anchor_question() {
        return lv_anchor_question;
    }

    public void setLv_anchor_question(PullToRefreshListView lv_anchor_question) {
        this.lv_anchor_question = lv_anchor_question;
    }

    public ImageView getIv_question_expand() {
        return iv_question_expand;
    }

    public void setIv_question_expand(ImageView iv_question_expand) {
        this.iv_question_expand = iv_question_expand;
    }

    public MyOnLiveCheck getMyOnLiveCheck() {
        return myOnLiveCheck;
    }

    public void setMyOnLiveCheck(MyOnLiveCheck myOnLiveCheck) {
        this.myOnLiveCheck = myOnLiveCheck;
    }
}
