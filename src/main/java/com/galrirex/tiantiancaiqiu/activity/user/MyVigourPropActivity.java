/*
 * Lists the user's props in a pull-to-refresh list, loaded through the shared MyPropManager
 * instance. initView remembers which context and callback the manager held, installs this activity
 * as both, and onDestroy puts the earlier pair back. The manager answers through getMyProp, which
 * fills the adapter, and through upVigourProp, which patches counts in the held list in place.
 * Pulling down repeats the same request, and pulling up does nothing.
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

public class MyVigourPropActivity extends BaseActivity implements View.OnClickListener, MyPropManager.MyPropMint{

	@Bind(R.id.topview)
	CommonTopView topview;
	@Bind(R.id.lv_pull_refresh)
	PullToRefreshListView lv_pull_refresh;

	MyPropManager myPropManager;
	private MyPropAdapter myPropAdapter;
	private List<MyPropBean> myPropBeans;

	int pageNo = 1;
	private long last_time = 0L;
	private Context prevContext;
	private MyPropManager.MyPropMint prevPropInterface;

	public static void show(Activity activity){
		Bundle bundle = new Bundle();
		Intent intent = new Intent(activity,MyVigourPropActivity.class);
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
		// The previous owner is saved before being replaced, so onDestroy can restore it when this
		// screen closes.
		prevContext = MyPropManager.getInstance().getMyContext();
		prevPropInterface = MyPropManager.getInstance().getmPropInterface();
		// setMyContext returns the manager itself, and initData later uses that field, so initData
		// depends on initView having run first.
		myPropManager = MyPropManager.getInstance().setMyContext(this);
		myPropManager.setmPropInterface(this);
		myPropAdapter = new MyPropAdapter(this);
		lv_pull_refresh.setAdapter(myPropAdapter);
		lv_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				myPropManager.getPropData("3");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});


		lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
			}
		});
	}

	@Override
	public void initData() {
		topview.setAppTitle("道具");
		myPropManager.getPropData("3");
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void getMyProp(List<MyPropBean> myPropBeans, int server_time){
		// Ends any running pull-down before showing the new data. The list reference is kept so
		// upVigourProp can edit the same objects the adapter shows.
		lv_pull_refresh.onRefreshComplete();
		this.myPropBeans = myPropBeans;
		myPropAdapter.setList(myPropBeans,server_time);
	}
	@Override
	public void upVigourProp(MyPropBean mprop) {
		// Every held item with the same item_id takes the new today count, and every item with the
		// same unique_id takes the new item count; one item can match both. With no held list,
		// nothing changes.
		if(myPropBeans != null && myPropBeans.size() != 0){
			for(int i=0;i<myPropBeans.size();i++){
				MyPropBean myPropBean = myPropBeans.get(i);
				if(myPropBean.getItem_id() == mprop.getItem_id()){
					myPropBean.setToday_cnt(mprop.getToday_cnt());
				}
				if(mprop.getUnique_id() == myPropBean.getUnique_id()){
					myPropBean.setItem_num(mprop.getItem_num());
				}
			}
			myPropAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void upMyProp(MyPropBean mprop, QuestionAllBean.QuestionItemBean mQuestionItemBean) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session for this screen; onPause ends it.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onDestroy() {
		// hand the shared manager back to the screen that had it before
		myPropManager.setMyContext(prevContext != null ? prevContext : this).setmPropInterface(prevPropInterface);
		super.onDestroy();
	}
}
