/*
 * A LinearLayout for one live match room's chat tab. It inflates a layout with a pull-to-refresh
 * chat list, a question view, an anchor view and a function bar, and wires their callbacks
 * together. Chat history is fetched from the chat-room endpoint in pages of 30 and put at the
 * front of wsDataAllList, while live messages, join summaries and barrage errors are added at the
 * end before the list scrolls to the bottom. Joining users gathered by addJoinRoom are flushed as
 * one line when JoinRoomTsSingle calls getUserJoin, and clicks and sent messages go up through
 * MyViewOnClickLinstener as numeric codes.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.JoinRoomTsSingle;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.WebSocketSingle;
import com.galrirex.tiantiancaiqiu.bean.BaseMesBean;
import com.galrirex.tiantiancaiqiu.bean.LiveMsgAllBean;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionAllBean;
import com.galrirex.tiantiancaiqiu.highlight.HighLight;
import com.galrirex.tiantiancaiqiu.highlight.HightLightView;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.http.NetworkManager;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Passes itself to JoinRoomTsSingle as its join-room callback in initview, which is how
 * getUserJoin gets called.
 */
public class LiveView0 extends LinearLayout implements JoinRoomTsSingle.MyJoinRoomBack {
	private Context mContext;
	private String roomId;
	private TextView tv_new_question_remind;
	private ChatLiveAdapter chatliveAdapter;
	private LiveQuestionView lqv_anchor;
	private LiveFunctionView lfv_function;
	private ImageView iv_sel_prop;
	private PullToRefreshListView pr_listview;// list视图
	private LiveAnchorView lav_anchor;
	private ImageView iv_view_anim;
	/**
	 * Display order of the chat: older pages are inserted at index 0 and new messages appended,
	 * and the same list is handed to the adapter after every change.
	 */
	private List<BaseMesBean.WsDataBean> wsDataAllList;// 聊天记录
	private MyViewOnClickLinstener mListener;

	/**
	 * Messages of users who joined since the last summary, kept without duplicate text and cleared
	 * after each summary.
	 */
	private List<String> join_rooms;
	private JoinRoomTsSingle joinRoomTsSingle;

	private View rootView;// view外层容器
	private HighLight mHightLight;

	private int tab_index = 0;
	/**
	 * msg_id of the oldest loaded message, used as the upper bound of the next pull-down page; 0
	 * means there is nothing older to ask for.
	 */
	private int chatMes_index = 0;
	private int chatMes_step = 30;

	private String gb_match_id;
	private MatchAllBean.MatchBean matchBean;

	/**
	 * matchBean must not be null, since it is read here, and the fields must be set before
	 * initview because it reads gb_match_id and matchBean and starts the first fetch with roomId.
	 */
	public LiveView0(Context context, int tab_index, MatchAllBean.MatchBean matchBean, View rootView) {
		super(context);
		this.mContext = context;
		this.tab_index = tab_index;
		this.matchBean = matchBean;
		this.gb_match_id = matchBean.getGb_match_id();
		this.roomId = matchBean.getRoom_id();
		this.rootView = rootView;
		initview();
	}

	/**
	 * matchBean, roomId and gb_match_id stay null here, so the question view and function bar get
	 * null match data and the first fetch has no room id.
	 */
	public LiveView0(Context context) {
		super(context);
		this.mContext = context;
		initview();
	}

	public LiveView0(Context context, int tab_index, String roomId) {
		super(context);
		this.mContext = context;
		this.tab_index = tab_index;
		this.roomId = roomId;
		initview();
	}

	public LiveView0(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initview();
	}

	/**
	 * The adapter and list must be wired before initData runs, because initData starts the first
	 * network fetch whose callback fills the adapter.
	 */
	private void initview() {
		join_rooms = new ArrayList<String>();
		joinRoomTsSingle = JoinRoomTsSingle.getInstance();
		joinRoomTsSingle.setMyJoinRoomBack(this);

		View view = LayoutInflater.from(getContext()).inflate(R.layout.live_view0, this, true);
		pr_listview = (PullToRefreshListView) view.findViewById(R.id.lv_pull_refresh);
		tv_new_question_remind = (TextView) view.findViewById(R.id.tv_new_question_remind);
		lqv_anchor = (LiveQuestionView) view.findViewById(R.id.lqv_anchor);
		lav_anchor = (LiveAnchorView) view.findViewById(R.id.lav_anchor);
		lfv_function = (LiveFunctionView) view.findViewById(R.id.lfv_function);
		lfv_function.setGsm_match_id(gb_match_id);

		lqv_anchor.setMatchData(matchBean);
		iv_sel_prop = (ImageView) view.findViewById(R.id.iv_sel_prop);
		iv_view_anim = (ImageView) view.findViewById(R.id.iv_view_anim);

		wsDataAllList = new ArrayList<BaseMesBean.WsDataBean>();
		chatliveAdapter = new ChatLiveAdapter(mContext);
		chatliveAdapter.setMyViewOnTouchListener(new ChatLiveAdapter.MyViewOnTouchListener() {
			@Override
			public void myViewOnTouchLister() {
				if (mListener != null) {
					// Code 99 tells the listener the chat list was touched.
					mListener.onMyClick(99);
				}
			}
		});
		pr_listview.setAdapter(chatliveAdapter);
		pr_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Pulling down loads the page of messages older than the oldest loaded one.
				getChatRoomMes(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		lfv_function.setMyOnLiveCheck(new LiveFunctionView.MyOnLiveCheck() {
			@Override
			public void onMycheck(int id) {
				switch (id) {
					case R.id.iv_live_emoji:// 表情
														// The emoji button's view id is forwarded unchanged
														// as the click code.
														if (mListener != null) {
															mListener.onMyClick(id);
														}
														break;
					case R.id.tv_right_menu:// 发送聊天信息
														NetworkManager nM = new NetworkManager();
														// With no connection the message is not sent; the
														// input is still cleared by LiveFunctionView.
														if (!nM.currentNetworkIsConnected()) {
															TipsToast.showTips(mContext,"您当前网络异常，请检查您的网络！");
															return;
														}
														LogUtils.i("发送消息的的 弹幕=" + PsPre.getBoolean("user_user_barrage"));
														String mes = lfv_function.getLiveMes();
														// With barrage on, the text goes to the barrage
														// endpoint, which uses up one item 4, and the
														// listener gets 9999; otherwise it is sent over
														// WebSocketSingle and the listener gets 9998.
														if (PsPre.getBoolean("user_user_barrage")) {
															getuseBarrage(mes);
															if (mListener != null) {
																mListener.onMyMesClick(9999, mes);
															}
														} else {
															WebSocketSingle.getInstance().sendChatMes(mContext, mes);
															if (mListener != null) {
																mListener.onMyMesClick(9998, mes);
															}
														}
														break;
					case R.id.tv_left_menu:
														LogUtils.i("=====maradona==答题的啊 =");
														break;
				}
			}

		});
		initData();

		lav_anchor.post(new Runnable() {
			@Override
			public void run() {

			}
		});
		lav_anchor.setMyOnLiveCheck(new LiveAnchorView.MyOnLiveCheck() {
			@Override
			public void onMycheck(MyPropBean selMyPropBean) {
				// The selected prop's item id picks which gift animation plays.
				setAnimView(selMyPropBean.getItem_id());
			}
		});
		lfv_function.setMyonQuestionOptionClick(new LiveFunctionView.MyonQuestionOptionClick() {

			@Override
			public void onQuestionOption(int option, View view) {
				// While guide step 2 is 0 the prop guide is shown; showTipMask stores 1 so it
				// appears at most once, and post delays it until the view has been laid out.
				if (PsPre.getInt("guide_step_2") == 0) {
					lav_anchor.post(new Runnable() {
						@Override
						public void run() {
							showTipMask(iv_sel_prop);
						}
					});
				}
			}

		});
		tv_new_question_remind.setOnClickListener(new QuestionOnClickListener());
	}

	private class QuestionOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Hides the keyboard, switches the function bar to its question view, then stops the
			// fade and hides the banner.
			closeInput();
			if (lfv_function != null) {
				lfv_function.setShowQuestionView();
			}
			tv_new_question_remind.clearAnimation();// 清除现有动画
			tv_new_question_remind.setAnimation(null);
			tv_new_question_remind.setVisibility(View.GONE);
		}

	}

	public void closeInput() {
		// mContext must be an Activity, since it is cast to one to find the focused view whose
		// window the keyboard is hidden from.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && ((Activity) mContext).getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(),
															InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 进入房间定时器回调
	 */
	@Override
	public void getUserJoin() {
		LogUtils.i("=====27秒刷新进入房间的人JoinRoomTsSingle==getUserJoin()===" + join_rooms.size());
		String _splits = "、";
		// Builds one summary line from up to five names. For example, two joiners "A","B" give
		// "A、B进入了房间！", and seven give the first five joined by "、" followed by "等7位用户进入了房间！".
		if (join_rooms != null && join_rooms.size() > 0) {
			String join_mes = "";
			if (join_rooms.size() <= 5) {
				for (int i = 0; i < join_rooms.size(); i++) {
					join_mes += join_rooms.get(i) + _splits;
				}
			} else {
				for (int i = 0; i < 5; i++) {
					join_mes += (join_rooms.get(i) + _splits);
				}
			}
			if (!StringUtils.isEmpty(join_mes) && join_mes.length() > 0) {
				// Drops the separator added after the last name.
				join_mes = join_mes.substring(0, join_mes.length() - _splits.length());
			}
			if (join_rooms.size() <= 5) {
				join_mes += "进入了房间！";
			} else {
				join_mes += ("等" + join_rooms.size() + "位用户进入了房间！");
			}
			BaseMesBean.WsDataBean wsdataBean = new BaseMesBean.WsDataBean();
			wsdataBean.setMsg(join_mes);
			// The summary is stored as a status 1 chat entry.
			wsdataBean.setStatus(1);
			wsDataAllList.add(wsdataBean);
			chatliveAdapter.setList(wsDataAllList);
			scrollMyListViewToBottom(pr_listview.getRefreshableView());
			// Clearing the batch keeps each user from being reported again by the next timer call.
			join_rooms.clear();
		}
	}

	public void initData() {
		// Only the match constructor sets matchBean; the others leave the anchor empty.
		if (matchBean != null) {
			lav_anchor.setViewData(matchBean.getAnchor_name(), matchBean.getAnchor_avatar());
		}
		// The first page is requested in the relative range -30 to -1 instead of by msg_id.
		getChatRoomMes(true);
	}

	/**
	 * 获取房间聊天消息
	 */
	private void getChatRoomMes(final boolean is_first) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("room_id", roomId);
			if (is_first) {
				obj.put("begin", -chatMes_step);
				obj.put("end", -1);
			} else {
				int begin_index = 0;
				// A pull-down requests the 30 messages just before the oldest loaded msg_id (both
				// ends included), never starting below 0. For example, chatMes_index 100 gives begin
				// 70 and end 99, and chatMes_index 20 gives begin 0 and end 19.
				if ((chatMes_index - chatMes_step) < 0) {
					begin_index = 0;
				} else {
					begin_index = chatMes_index - chatMes_step;
				}
				// With chatMes_index at 0 no request is sent; the refresh indicator is ended after
				// 300 ms and the method returns.
				if ((chatMes_index - 1) < 0) {
					TipsToast.showTips(mContext, "没有更多数据了！");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							pr_listview.onRefreshComplete();
						}
					}, 300);
					return;
				} else {
					obj.put("begin", begin_index);
					obj.put("end", chatMes_index - 1);
				}
			}
		} catch (Exception e) {
			// A failed put is only logged; the request is still sent with whatever fields were
			// already set.
			e.printStackTrace();
		}

		String url = "http://api.example/app/chatroom/getChatInfo";
		HttpAsyncTask task = new HttpAsyncTask(mContext, url);
		task.initPOST(false, obj, new DataTaskListener() {

			@Override
			public void success(String data, String msg) {
				try {
					ObjectMapper mapper = new ObjectMapper();
					List<BaseMesBean.WsDataBean> wsDatalist = mapper.readValue(new JSONObject(data).optString("list"),
										new TypeReference<List<BaseMesBean.WsDataBean>>() {
										});
					if (wsDatalist != null && wsDatalist.size() > 0) {
						// The first item of the page is treated as the oldest: its msg_id becomes
						// the next page's bound and the page is inserted before all loaded
						// messages.
						chatMes_index = (wsDatalist.get(0).getMsg_id());
						wsDataAllList.addAll(0, wsDatalist);
						chatliveAdapter.setList(wsDataAllList);
					} else if (!is_first) {
						// An empty page on pull-down sets the bound to 0, so the next pull shows
						// "no more data" without calling the server.
						chatMes_index = 0;
					}
					// Scrolls to the bottom even after an older page was added at the top.
					scrollMyListViewToBottom(pr_listview.getRefreshableView());
				} catch (Exception e) {
					e.printStackTrace();
					TipsToast.showTips(mContext, "数据加载失败");
				} finally {
					// Ends the pull-to-refresh indicator on both the success and the parse-failure
					// path.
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

	/**
	 * 弹幕更新到服务器
	 *
	 * @param mes
	 */
	private void getuseBarrage(String mes) {

		JSONObject obj = new JSONObject();
		try {
			// user_id is sent only when a login id is stored; the item is always id 4 with a count
			// of 1.
			String userid = PsPre.getString("LogInId");
			if (!TextUtils.isEmpty(userid)) {
				obj.put("user_id", userid);
			}
			obj.put("item_id", 4);
			obj.put("item_num", 1);
			obj.put("msg", mes);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "http://api.example/app/useritem/useBarrage";
		HttpAsyncTask task = new HttpAsyncTask(mContext, url);
		task.initPOST(false, obj, new DataTaskListener() {

			@Override
			public void success(String data, String msg) {
				try {
					ObjectMapper mapper = new ObjectMapper();
					// On success the locally stored prop map is updated: every entry with item id
					// 4 loses one from its count, then the map is saved back.
					LinkedHashMap<Integer, MyPropBean> myPropLinkMap = PsPre.getUserProp();
					Set<Integer> keys = myPropLinkMap.keySet();
					for (Integer i_key : keys) {
						MyPropBean myPropBean = myPropLinkMap.get(i_key);
						LogUtils.i("====" + i_key + ";=myPropBean=item_Id=" + myPropBean.getItem_id());
						if (myPropBean.getItem_id() == 4) {
							myPropBean.setItem_num(myPropBean.getItem_num() - 1);
						}
					}
					PsPre.saveUserProp(myPropLinkMap);
				} catch (Exception e) {
					e.printStackTrace();
					TipsToast.showTips(mContext, "数据加载失败");
				}
			}

			@Override
			public void fail(HttpTaskError error) {
				error.printStackTrace();
				// Error code 60003 is shown inside the chat as a status 5 entry; any other error
				// is shown as a toast.
				if ("60003".equals(error.getMsg_code())) {
					BaseMesBean.WsDataBean biddenBean = new BaseMesBean.WsDataBean();
					biddenBean.setMsg(error.getMessage());
					biddenBean.setStatus(5);
					refreshChatView(biddenBean);
				} else {
					TipsToast.showTips(mContext, error.getMessage());
				}
			}
		});
	}

	public void refreshView(int order_type, int tab_index) {

	}

	public void addLqvData(LiveMsgAllBean.LiveMsgBean liveMesBean) {
		lqv_anchor.setAddOneData(liveMesBean);
	}

	/**
	 * user_id is only logged; duplicates are detected by the message text.
	 */
	public void addJoinRoom(String user_id, String mes) {
		LogUtils.i("====user_id" + user_id + "==user_mes=" + mes);
		if (join_rooms != null) {
			LogUtils.i("=====join_rooms!=null");
			if (!join_rooms.contains(mes)) {
				join_rooms.add(mes);
			}
		} else {
			join_rooms = new ArrayList<String>();
			join_rooms.add(mes);
		}
	}

	/** 礼物动画处理 */
	private void setAnimView(int id) {
		// Item 12 (the egg) plays the egg animation, every other item the flower, as ChatLiveAdapter shows them.
		if (id != 12) {
			iv_view_anim.setImageResource(R.drawable.flower_anim);
		} else {
			iv_view_anim.setImageResource(R.drawable.egg_anim);
		}
		iv_view_anim.setVisibility(View.VISIBLE);
		// The drawable must be an AnimationDrawable for this cast; the view is hidden after the
		// summed frame durations, e.g. 10 frames of 100 ms each hide it after 1000 ms.
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_view_anim.getDrawable();
		animationDrawable.start();
		int duration = 0;
		for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
			duration += animationDrawable.getDuration(i);
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				iv_view_anim.setAnimation(null);
				iv_view_anim.setVisibility(View.GONE);
			}
		}, duration);
	}

	/** 聊天页面更新 */
	public void refreshChatView(BaseMesBean.WsDataBean wsDataBean) {
		// Appends the entry at the end and scrolls so the newest message shows.
		wsDataAllList.add(wsDataBean);

		chatliveAdapter.setList(wsDataAllList);
		scrollMyListViewToBottom(pr_listview.getRefreshableView());

		if (wsDataBean.getStatus() == 3) {
		}
		// status:4小喇叭（消息） 滚动的消息
		if (wsDataBean.getStatus() == 4) {

			if (tv_new_question_remind != null) {
				// Removing the click listener stops a tap on this banner from opening the question
				// view; addQuestion sets it again.
				tv_new_question_remind.setOnClickListener(null);
				tv_new_question_remind.setText(wsDataBean.getMsg());
				tv_new_question_remind.setVisibility(View.VISIBLE);
				AlphaAnimation aa = new AlphaAnimation(1, 0.1f);
				aa.setDuration(3000);
				tv_new_question_remind.startAnimation(aa);
				aa.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						tv_new_question_remind.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationStart(Animation animation) {

					}
				});
			}

		}

	}

	/** ListView滚动到底部 */
	private void scrollMyListViewToBottom(final ListView mylv) {

		// Posted so the selection runs after the adapter change has reached the list, selecting
		// the last row.
		mylv.post(new Runnable() {
			@Override
			public void run() {
				mylv.setSelection(chatliveAdapter.getCount() - 1);
			}
		});
	}

	public void addQuestion(QuestionAllBean.QuestionItemBean qitemBean) {
		// Shows the banner with a click listener that opens the question view.
		if (tv_new_question_remind != null) {
			tv_new_question_remind.setVisibility(View.VISIBLE);
			tv_new_question_remind.setOnClickListener(new QuestionOnClickListener());
			// After guide step 8 is done the banner fades out like a status 4 message; before that
			// it stays visible while the guide is shown.
			if (PsPre.getInt("guide_step_8") == 1) {
				AlphaAnimation aa = new AlphaAnimation(1, 0.1f);
				aa.setDuration(3000);
				tv_new_question_remind.startAnimation(aa);
				aa.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						tv_new_question_remind.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationStart(Animation animation) {

					}
				});
			}

			// Posted so the guide mask measures the banner after layout.
			tv_new_question_remind.post(new Runnable() {
				@Override
				public void run() {
					if (PsPre.getInt("guide_step_8") == 0) {
						showTipMaskQuestion();
					}
				}
			});

		}
		// The question is passed to the function bar whether or not the banner exists.
		lfv_function.addQueItem(qitemBean);
	}

	public void updateQuestion(String question_id, String status) {
		lfv_function.upQueItem(question_id, status);
	}

	public void updateAllQuestion(String status) {
		lfv_function.updateAllItem(status);
	}

	/** 设置监听器 ---- （回调） */
	public void setmListener(MyViewOnClickLinstener mListener) {
		this.mListener = mListener;
	}

	/**************************************** 引导页 ***************************************/
	private void showTipMaskQuestion() {
		// Highlights the question banner inside rootView and places the tip with its left edge at
		// right minus two thirds of the width, i.e. a third of the way in; a rect from 100 to 400
		// gives a left margin of 200, and the top sits at the rect's bottom.
		mHightLight = new HighLight(mContext).anchor(rootView)
				.intercept(false).addHighLight(R.id.tv_new_question_remind, R.layout.guide_question_info_up,
						new HighLight.OnPosCallback() {
							@Override
							public void getPos(float rightMargin, float bottomMargin, RectF rectF,
									HighLight.MarginInfo marginInfo) {
								marginInfo.leftMargin = rectF.right - rectF.width() / 3 * 2;
								marginInfo.topMargin = rectF.bottom;
								LogUtils.i("=====rightMargin=" + rightMargin + ";bottomMargin=" + bottomMargin
										+ "=rectF.width()=" + rectF.width());
								LogUtils.i("=====rectF=" + rectF.left + ";rectF.right=" + rectF.right + ";top="
										+ rectF.top + ";bottom=" + rectF.bottom);
							}
						});
		mHightLight.show();
		// Stored as soon as the mask is shown, so it is not shown again even if it is never
		// tapped.
		PsPre.saveInt("guide_step_8", 1);// 显示过了
		mHightLight.getmHightLightView().setMyLightClicker(new HightLightView.MyLightClicker() {

			@Override
			public void onLightClicker() {
				if (mListener != null) {
					// Tapping the mask sends code 88 to the listener and removes the mask.
					mListener.onMyClick(88);
					mHightLight.remove();
				}
			}
		});
	}

	private void showTipMask(View view) {
		// Draws a circular highlight on iv_sel_prop_main_1 in rootView, with the tip 40 px further
		// right than the rect width and raised by the rect height plus the given bottom margin.
		mHightLight = new HighLight(mContext).anchor(rootView).intercept(false).initIsCircle(true)
				.addHighLight(R.id.iv_sel_prop_main_1, R.layout.guide_prop_info_up, new HighLight.OnPosCallback() {
					@Override
					public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
						marginInfo.rightMargin = rectF.width() + 40;
						marginInfo.bottomMargin = rectF.height() + bottomMargin;
					}
				});
		mHightLight.show();
		PsPre.saveInt("guide_step_2", 1);// 显示过了
		mHightLight.getmHightLightView().setMyLightClicker(new HightLightView.MyLightClicker() {

			@Override
			public void onLightClicker() {
				if (mListener != null) {
					// Tapping the mask sends code 22 and removes it.
					mListener.onMyClick(22);
					mHightLight.remove();
				}
			}
		});
	}

	/**
	 * Codes seen in this view: onMyClick gets 99 for a list touch, the emoji view id, 88 and 22
	 * for guide taps; onMyMesClick gets 9999 for a barrage and 9998 for a plain chat message.
	 */
	public interface MyViewOnClickLinstener {

		/** 点击回调 */
		void onMyClick(int id);

		/** 消息监听器 */
		void onMyMesClick(int id, String mes);
	}

	public LiveFunctionView getLfv_function() {
		return lfv_function;
	}

	/**
	 * Only replaces the field; callbacks set in initview stay on the inflated view.
	 */
	public void setLfv_function(LiveFunctionView lfv_function) {
		this.lfv_function = lfv_function;
	}

	public PullToRefreshListView getPr_listview() {
		return pr_listview;
	}

	public void setPr_listview(PullToRefreshListView pr_listview) {
		this.pr_listview = pr_listview;
	}
}
