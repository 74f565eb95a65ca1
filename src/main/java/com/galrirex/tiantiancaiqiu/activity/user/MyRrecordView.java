/*
 * Shows one user's paged quiz records in a pull-to-refresh list, with total, win and loss counts
 * above it. The tab index picks which record list is requested and which set of counts
 * setGuessAllBean shows. Construction inflates the layout and at once requests page one. Pulling
 * down resets to page one and clears the held records; pulling up requests the current page. Each
 * successful response is appended to the same accumulated list, which is handed to the adapter
 * before the page counter advances.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.GuessMyAllBean;
import com.galrirex.tiantiancaiqiu.bean.GuessMyRecordItemBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyRrecordView extends LinearLayout{

	/**
	 * Next page to request. It starts at 1 and only advances after a response parses, so a failed
	 * load repeats the same page on the next pull.
	 */
	private int page = 1;
	private List<GuessMyRecordItemBean> allGmitemList;
	private PullToRefreshListView pr_listview;
	private TextView tv_my_total_count,tv_my_win_count,tv_my_lose_count;//总数,胜场,败场
	private ToGuessRecordAdapter toGuessRecordAdapter;
	private MyViewOnClickLinstener mListener;
	private Context mContext;
	/**
	 * 0 selects the made-list request and the maker counts; any other value selects the challenge
	 * list and the challenge counts.
	 */
	private int tab_index = 0;
	public MyRrecordView(Context con){
		super(con);
		mContext = con;
		initview();
	}
	
	/**
	 * tab_index is set before initview runs, because initview already sends the first request,
	 * which reads it.
	 */
	public MyRrecordView(Context con,int index){
		super(con);
		mContext = con;
		tab_index = index;
		initview();
	}
	
	public MyRrecordView(Context con, AttributeSet att) {
		super(con, att);
		mContext = con;
		initview();
	}

	private void initview(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.view_my_record_layout, this, true);
		allGmitemList = new ArrayList<GuessMyRecordItemBean>();
		pr_listview = (PullToRefreshListView) view.findViewById(R.id.lv_pull_refresh);
		tv_my_total_count = (TextView) view.findViewById(R.id.tv_my_total_count);
		tv_my_win_count = (TextView) view.findViewById(R.id.tv_my_win_count);
		tv_my_lose_count = (TextView) view.findViewById(R.id.tv_my_lose_count);
		toGuessRecordAdapter = new ToGuessRecordAdapter(mContext);
		pr_listview.setAdapter(toGuessRecordAdapter);
		
		pr_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The reset and clear happen before the request, so the reloaded first page
				// replaces the held records rather than extending them.
				page = 1;
				allGmitemList.clear();
				initData("down");
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				initData("up");
			}
		});
		
		pr_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long lon) {
				// The click position is one higher than the adapter index, so position 1 opens the
				// first record. The held Context must be an Activity for the cast to succeed.
				GuessMyRecordItemBean gmRecordItemBean = toGuessRecordAdapter.getItem(position-1);
				ToGuessResultActivity.show((Activity)mContext, gmRecordItemBean,tab_index);
			}
		});
		
		initData("");
	}
	
	//实例化数据
	public void initData(final String up_down){
		// Builds the POST body from the current page and, only when a login id is stored, the user
		// id.
		JSONObject obj = new JSONObject();
		try {
			obj.put("page", page);
			String userid = PsPre.getString("LogInId");
			if(!TextUtils.isEmpty(userid))
				obj.put("user_id", userid);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String url;
		if(tab_index == 0){
			url = "http://api.quiz.example/app/duicai/myMakeList";
		}else{
			url = "http://api.quiz.example/app/duicai/myChallengeList";
		}
		HttpAsyncTask task = new HttpAsyncTask(mContext,url);
		task.initPOST(false, obj, new DataTaskListener() {
			@Override
			public void success(String data, String mes) {

				try {
					JSONObject jobj = new JSONObject(data);
					ObjectMapper mapper = new ObjectMapper();
					// Records are read from the response's list field as a JSON array. Any parse
					// failure falls to the catch, which shows a failure toast and leaves page
					// unchanged.
					List<GuessMyRecordItemBean> gmitemList = mapper.readValue(jobj.optString("list"), new TypeReference<ArrayList<GuessMyRecordItemBean>>(){});
					if(gmitemList != null && gmitemList.size()> 0){
						allGmitemList.addAll(gmitemList);
					}
					toGuessRecordAdapter.setList(allGmitemList);
					page ++;
				} catch (Exception e) {
					e.printStackTrace();
					TipsToast.showTips(mContext, "数据加载失败");
				}finally{
					LogUtils.i("啦啦啦啦啦啦啦啦啦");
					// Stopping the refresh indicator in finally ends the pull gesture whether
					// parsing succeeded or not.
					pr_listview.onRefreshComplete();
				}
			}
			
			@Override
			public void fail(HttpTaskError error) {
				error.printStackTrace();
				TipsToast.showTips(mContext, error.getMessage());
				pr_listview.onRefreshComplete();
			}
		});
	}
	
	public void setGuessAllBean(GuessMyAllBean.GuessMyBean gmb){
		// A null bean leaves the three count views unchanged.
		if(gmb != null){
			if(tab_index == 0){
				tv_my_total_count.setText(gmb.getMaker_cnt());
				tv_my_win_count.setText(gmb.getMaker_win_cnt());
				tv_my_lose_count.setText(gmb.getMaker_lose_cnt());
			}else{
				tv_my_total_count.setText(gmb.getChallenge_cnt());
				tv_my_win_count.setText(gmb.getChallenge_win_cnt());
				tv_my_lose_count.setText(gmb.getChallenge_lose_cnt());
			}
		}
	}
	
	
	public void setmListener(MyViewOnClickLinstener mListener) {
		this.mListener = mListener;
	}

	public interface MyViewOnClickLinstener{
		public void onMyClick(int position);
	}
}
