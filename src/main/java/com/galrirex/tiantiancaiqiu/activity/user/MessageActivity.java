/*
 * Shows the locally stored push messages in a list and marks them read. initView creates the
 * adapter and wires the list, and initData sets up the title bar and calls getData. Because
 * getData fills messageAdapter, initView must have run before initData. getData reads messages
 * from CacheDB, hands them to the adapter and flags them read. It then zeroes the stored unread
 * count and posts a PushMessageCountEventBean on the default EventBus.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.PushMesNewBean;
import com.galrirex.tiantiancaiqiu.bean.event.PushMessageCountEventBean;
import com.galrirex.tiantiancaiqiu.db.CacheDB;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 描述-- 消息通知
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.topview)
    CommonTopView topview;
    private MessageAdapter messageAdapter;
    @Bind(R.id.lv_pull_refresh)
    PullToRefreshListView lv_pull_refresh;

    int pageNo = 1;

    /**
     * @描述 -- 打开当前页面的跳转方法
     */
    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, MessageActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_message_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        messageAdapter = new MessageAdapter(MessageActivity.this);
        lv_pull_refresh.setAdapter(messageAdapter);
        lv_pull_refresh.setMode(PullToRefreshBase.Mode.DISABLED);//本地消息,不需要下拉刷新
        lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {

            }
        });
    }

    @Override
    public void initData() {
        //填充标题栏
        topview.setAppTitle("消息通知");
        topview.setImageRigthRes(R.drawable.message_right_menu);
        // The right-hand menu icon opens MessageSettingActivity, where each notification type can
        // be switched on or off.
        topview.getIv_right_menu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageSettingActivity.show(MessageActivity.this);
            }
        });
        // The list loads only here; with refresh disabled, no other path in this class reloads it.
        getData();
    }



    /**
     * Messages are read and handed to the adapter before updateMesRead runs, so this visit still
     * lists them. If any step throws, the error is only printed and the adapter keeps whatever it
     * already had.
     */
    private void getData() {
        try {
            CacheDB ballDao = new CacheDB(MessageActivity.this);
            List<PushMesNewBean> list = ballDao.SelectMesNew();
            messageAdapter.setList(list);
            ballDao.updateMesRead();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This sits in finally, so it runs even when the database read fails: the
            // push_message_count key is reset to 0 every time this screen loads.
            PsPre.saveInt("push_message_count", 0);
            EventBus.getDefault().post(new PushMessageCountEventBean());
        }
    }

    @Override
    public void onClick(View view) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
