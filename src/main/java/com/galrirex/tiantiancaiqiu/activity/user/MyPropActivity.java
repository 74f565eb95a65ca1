/*
 * Shows the user's props in a pull-to-refresh list, borrowing the shared MyPropManager singleton
 * for as long as the screen lives. initView records whatever context and callback the manager
 * held, installs this activity as both, and attaches the adapter. initData then asks the manager
 * for props, and its answer comes back through getMyProp, which fills the adapter. When a prop is
 * used, upVigourProp patches the cached entries in place. onDestroy hands the manager back to its
 * previous owner, so initView must run before onDestroy.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionAllBean;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyPropActivity extends BaseActivity implements View.OnClickListener, MyPropManager.MyPropMint {

    @Bind(R.id.topview)
    CommonTopView topview;//顶部内容
    @Bind(R.id.lv_pull_refresh)
    PullToRefreshListView lv_pull_refresh;//道具列表

    private MyPropAdapter myPropAdapter;
    int pageNo = 1;
    private long last_time = 0;
    MyPropManager myPropManager;
    private List<MyPropBean> myPropBeans;
    private Context prevContext;
    /**
     * Callback the manager had before this screen took it over; restored in onDestroy.
     */
    private MyPropManager.MyPropMint prevPropInterface;

    /**
     * 跳转到当前界面
     */
    public static void show(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, MyPropActivity.class);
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
        // The previous owner must be read before setMyContext and setmPropInterface overwrite it,
        // or onDestroy would have nothing to restore.
        prevContext = MyPropManager.getInstance().getMyContext();
        prevPropInterface = MyPropManager.getInstance().getmPropInterface();
        myPropManager = MyPropManager.getInstance().setMyContext(MyPropActivity.this);//获取道具的Manager
        myPropManager.setmPropInterface(this);
        myPropAdapter = new MyPropAdapter(MyPropActivity.this);
        lv_pull_refresh.setAdapter(myPropAdapter);
        lv_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down reloads the whole list; pulling up is a no-op, so pageNo never
                // advances.
                myPropManager.getPropData("");//获取用户道具
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void initData() {
        topview.setAppTitle("道具");
        myPropManager.getPropData("");

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getMyProp(List<MyPropBean> myPropBeans, int server_time) {
        // Stops the pull-to-refresh indicator for both the first load and later pulls, since both
        // end here.
        lv_pull_refresh.onRefreshComplete();
        // The reference is kept so upVigourProp can update these entries without another request.
        this.myPropBeans = myPropBeans;
        myPropAdapter.setList(myPropBeans, server_time);
    }

    /**
     * 更新道具的今日使用次数和数量
     */
    @Override
    public void upVigourProp(MyPropBean myPropBean) {
        // A null or empty cache means the list has not loaded yet, so the update is dropped and
        // the adapter is not refreshed.
        if (myPropBeans != null && myPropBeans.size() != 0) {
            for (int i = 0; i < myPropBeans.size(); i++) {
                MyPropBean propListItem = myPropBeans.get(i);
                // Today's use count is copied to every entry with the same item_id, so separate
                // stacks of one kind of prop show one shared daily count. The quantity, however,
                // only goes to the entry whose unique_id matches.
                if (propListItem.getItem_id() == myPropBean.getItem_id()) {
                    propListItem.setToday_cnt(myPropBean.getToday_cnt());
                }
                if (myPropBean.getUnique_id() == propListItem.getUnique_id()) {
                    propListItem.setItem_num(myPropBean.getItem_num());
                }
            }
            myPropAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void upMyProp(MyPropBean myPropBean, QuestionAllBean.QuestionItemBean mProp) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(MyPropActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(MyPropActivity.this);
    }

    @Override
    protected void onDestroy() {
        // hand the shared manager back to the screen that had it before
        myPropManager.setMyContext(prevContext != null ? prevContext : this).setmPropInterface(prevPropInterface);
        super.onDestroy();
    }
}
