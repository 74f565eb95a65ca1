/*
 * Adapts the base adapter's list of matches to rows showing league, kickoff time, teams, date with
 * weekday, and the user's rank. Rows are recycled through a view holder stored in the row's tag.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.MyBaseAdapter;
import com.galrirex.tiantiancaiqiu.bean.MatchBaseBean;
import com.galrirex.tiantiancaiqiu.util.Tools;

/**
 * @Description:竞猜--列表适配器
 */
public class QuizAdapter extends MyBaseAdapter<MatchBaseBean>{
	private LayoutInflater inflater;
	private Context context;
	public QuizAdapter(Context c){
		super(c);
		inflater=LayoutInflater.from(c);
		context=c;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		// A new row is inflated and bound only when no recycled view is offered. Otherwise the
		// holder saved in its tag is reused, which skips the lookups.
		if (view == null) {
			view = inflater.inflate(R.layout.guess_adapter_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();	
		}
		
		MatchBaseBean matchBaseBean = mList.get(position);
		holder.tv_match_league_name.setText(matchBaseBean.getLeague_name());
		// match_time is parsed with the pattern yyyy-MM-dd HH:mm:ss and reformatted, here to hour
		// and minute only.
		holder.tv_match_time.setText(Tools.getStringToStr(matchBaseBean.getMatch_time(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
		holder.tv_match_team_name.setText(matchBaseBean.getHome_name() + " vs " + matchBaseBean.getAway_name());
		holder.tv_match_date.setText(Tools.getStringToStr(matchBaseBean.getMatch_time(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日")+ Tools.getWeekStrFormat(matchBaseBean.getMatch_time(), "yyyy-MM-dd HH:mm:ss"));
		// A rank of 3 shows as 第3名.
		holder.tv_my_sort.setText("第"+matchBaseBean.getRank()+"名");
		
		return view;
	}
	
	
	class ViewHolder{
		@Bind(R.id.tv_match_league_name)TextView tv_match_league_name;
		@Bind(R.id.tv_match_time)TextView tv_match_time;
		@Bind(R.id.tv_match_team_name)TextView tv_match_team_name;
		@Bind(R.id.tv_match_date)TextView tv_match_date;
		@Bind(R.id.tv_my_sort)TextView tv_my_sort;
		
		public ViewHolder(View view){
			// ButterKnife fills the five TextView fields from this row view.
			ButterKnife.bind(this, view);
		}
	}
}
