/*
 * Inflates the prop dialog, which holds a horizontal prop list backed by a FirstPropAdapter and a
 * confirm button. getData builds the list from the stored prop catalogue, keeping only type "1"
 * props. It then copies each prop's owned count and unique id from the user's stored props,
 * matched by item id, and hands the list to the adapter. Pressing the button reports type 4 and
 * the list built by getData to the callback registered with setMyCsvClick. The constructors that
 * take a bean or an index use only the context.
 */
package com.galrirex.tiantiancaiqiu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.bean.GuessDuicaiBean;
import com.galrirex.tiantiancaiqiu.bean.GuessQuestionListAllBean;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.views.MyHorizontalListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class FirstPropView extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private View layout;
	private LayoutInflater inflater;
	private MyHorizontalListView hls_match_date; // 道具列表滚动
	/**
	 * Set only by getData. setData does not change this field, so the button still sends what
	 * getData last built, or null if getData never ran.
	 */
	List<MyPropBean> allPropBeans; // 所有的道具信息
	private Button btn_guess_true; // 页面上的关闭按钮

	private MyCsvClick myCsvClick; // 该页面的回调函数

	private FirstPropAdapter selUsePropAdapter;
	private MyPropBean selMyPropBean;

	public FirstPropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context);
	}

	public FirstPropView(Context context) {
		super(context);
		initview(context);
	}

	public FirstPropView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initview(context);
	}

	public FirstPropView(Context context, GuessQuestionListAllBean.GuessQuestionItemBean guessQItemBean, int me_check_index) {
		super(context);
		initview(context);
	}

	public FirstPropView(Context context, GuessDuicaiBean duicaiBean) {
		super(context);
		initview(context);
	}

	/**
	 * Every constructor runs this. The adapter is attached to the list only after the layout is
	 * inflated into this view.
	 */
	private void initview(Context context) {
		mContext = context;
		selUsePropAdapter = new FirstPropAdapter(mContext);
		inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this view itself, so the lookups below search
		// its newly attached children.
		layout = inflater.inflate(R.layout.dialog_first_prop_layout, this, true);
		hls_match_date = (MyHorizontalListView) layout.findViewById(R.id.hls_match_date);
		btn_guess_true = (Button) layout.findViewById(R.id.btn_guess_true);
		btn_guess_true.setOnClickListener(this);
		hls_match_date.setAdapter(selUsePropAdapter);
	}

	/* 得到当前页面的数据 */
	public void getData() {
		// Replaced on every call. If the catalogue is null or empty, the adapter is left untouched
		// and the new list stays empty.
		allPropBeans = new ArrayList<MyPropBean>();
		LinkedHashMap<String, PropBean> linkMap = PsPre.getAllProp();
		if ((linkMap != null) && (linkMap.size() > 0)) {
			Iterator<String> iterator = linkMap.keySet().iterator();
			while (iterator.hasNext()) {
				PropBean propBean = linkMap.get(iterator.next());
				// Catalogue entries whose item type is anything other than "1" are left out of the
				// list.
				if (propBean.getItem_type().equals("1")) {
					allPropBeans.add(new MyPropBean(propBean));
				}
			}
			/* 得到玩家的道具列表 */
			LinkedHashMap<Integer, MyPropBean> myPropLinkMap = PsPre.getUserProp();
			// For each kept prop, every owned entry is scanned. When the item ids match, the owned
			// count and unique id are copied in, and a later match overwrites an earlier one.
			// Props with no match keep the values the MyPropBean constructor gave them.
			for (int i = 0; i < allPropBeans.size(); i++) {
				MyPropBean mMyPropBean = allPropBeans.get(i);
				LogUtils.i("===外面一层的=" + i + ";=allPropBeans=item_Id=" + mMyPropBean.getItem_id());
				Iterator<Integer> myPropIterator = myPropLinkMap.keySet().iterator();
				while (myPropIterator.hasNext()) {
					Integer i_key = myPropIterator.next();
					MyPropBean myPropBean = myPropLinkMap.get(i_key);

					LogUtils.i("====" + i_key + ";=myPropBean=item_Id=" + myPropBean.getItem_id());
					if (myPropBean.getItem_id() == mMyPropBean.getItem_id()) {
						mMyPropBean.setItem_num(myPropBean.getItem_num());
						mMyPropBean.setUnique_id(myPropBean.getUnique_id());
					}
				}
			}
			selUsePropAdapter.setList(allPropBeans);
		}

	}

	/* 手动设置页面的数据 */
	public void setData(List<MyPropBean> allPropBeans) {
		// Shows the given list without going through the catalogue merge.
		selUsePropAdapter.setList(allPropBeans);
	}

	/**
	 * 该页面的回调，传出类型和道具列表
	 */
	public interface MyCsvClick {
		/**
		 * type tells the receiver which action fired; the confirm button sends 4.
		 */
		void onCsvClick(int type, List<MyPropBean> allPropBeans);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guess_true: // 提交选中的道具
			myCsvClick.onCsvClick(4, allPropBeans);
			break;

		default:
			break;
		}
	}

	public MyCsvClick getMyCsvClick() {
		return myCsvClick;
	}

	public void setMyCsvClick(MyCsvClick myCsvClick) {
		this.myCsvClick = myCsvClick;
	}

}
