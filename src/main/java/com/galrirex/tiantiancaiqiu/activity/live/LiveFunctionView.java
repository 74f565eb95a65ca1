/*
 * A RelativeLayout control for a live match screen that switches its bottom bar between a chat
 * mode (message box, emoji button, send button) and a quiz mode (a horizontal list of question
 * types above a paged carousel of question cards). Clicks are passed to the host through
 * MyOnLiveCheck with the clicked view's id, and options picked on cards go through
 * MyonQuestionOptionClick. Questions are fetched by HTTP POST for the match id given to
 * setGsm_match_id and a question type, then appended into allQuestionItems, the list also handed
 * to the card adapter. A boolean stored in PsPre under "user_user_barrage" drives the barrage icon
 * and decides whether sending first checks the count of prop item 4.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.ButtonVoice;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.activity.live.BarrageConfirmationView.MyCsvClick;
import com.galrirex.tiantiancaiqiu.activity.live.QuestionRVAdapter.MyQestionOptionOnCheck;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.base.AppConfig;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionAllBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionAllBean.QuestionItemBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionTypeBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.MyHorizontalListView;
import com.galrirex.tiantiancaiqiu.widget.RecyclerViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * 直播功能控件
 */
public class LiveFunctionView extends RelativeLayout {

    /**
     * The context given to the constructor; the shop option casts it to Activity, so that path
     * needs the view to be built with an Activity context.
     */
    private Context mContext;
    private View layout;
    private LayoutInflater inflater;

    /**
     * 输入框
     */
    private RelativeLayout rl_input_emoji_mes;
    /**
     * 聊天编辑框
     */
    private EditText et_live_mes;
    /**
     * 表情键盘
     */
    private ImageView iv_live_emoji;
    /**
     * 左菜单动画
     */
    private ImageView iv_left_menu_anim;
    /**
     * 左菜单1
     */
    private TextView tv_left_menu;
    /**
     * 左菜单2
     */
    private TextView tv_left_menu2;
    /**
     * 右菜单
     */
    private TextView tv_right_menu;
    /**
     * 显示隐藏问题列表
     */
    private ImageView iv_topic_show;

    /**
     * 问题类型列表
     */
    private MyHorizontalListView hls_match_date;
    /**
     * Feeds hls_match_date with the list from AppConfig.getQuestionType(); its checked row is
     * moved by setItemCheck on every type click.
     */
    private QuestionTypeAdapter questionTypeAdapter;

    /**
     * 问题列表
     */
    private RelativeLayout rl_question_list;
    /**
     * Horizontal card pager; the listeners from rvListQuet scale the cards beside the centred one
     * down towards 0.9.
     */
    private RecyclerViewPager rv_vp_question;
    /**
     * One list instance shared with QuestionRVAdapter (constructor and setList); the load callback
     * appends to it and a type click clears it.
     */
    private List<QuestionItemBean> allQuestionItems;
    private QuestionRVAdapter qRVadapter;
    private MyonQuestionOptionClick myonQuestionOptionClick;// 做选题的监听

    /**
     * Shown after a load that leaves allQuestionItems empty; tv_question_null_mes then gets a text
     * chosen by the requested question type.
     */
    private LinearLayout ll_none_question;
    private TextView tv_question_null_mes;

    /**
     * 比赛编号
     */
    private String gsm_match_id;

    /**
     * Each constructor ends in initview, so XML-inflated and code-built instances get the same
     * child views and listeners.
     */
    public LiveFunctionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    public LiveFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public LiveFunctionView(Context context) {
        super(context);
        initview(context);
    }

    /**
     * Builds a new non-cancelable dialog holding BarrageConfirmationView on every call and stores
     * it in dialog_check, which the option listener later dismisses.
     */
    private void selectCampDialog() {
        dialog_check = new Dialog(mContext, R.style.Theme_Transparent);
        BarrageConfirmationView barrageConfirmation = new BarrageConfirmationView(
                mContext);
        dialog_check.setContentView(barrageConfirmation);
        dialog_check.setCancelable(false);
        dialog_check.setCanceledOnTouchOutside(false);
        // FLAG_ALT_FOCUSABLE_IM changes how the dialog window relates to the input method, set
        // here because the dialog can open while the message box has focus.
        dialog_check.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_check.show();
        barrageConfirmation.setMyCsvClick(new MyCsvClick() {
            @Override
            public void onCsvClick(int type) {
                // An option is acted on only when Tools.LongSpace accepts the current time against
                // last_time; a rejected click still refreshes last_time and does nothing else.
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(mContext);
                    switch (type) {
                        case 4:// 使用
                            // The icon is set from the negated stored flag before the flag is
                            // flipped, so both end up agreeing: stored false gives the use_barrage
                            // icon and a stored true.
                            getSelLeftMenu2State(!PsPre
                                    .getBoolean("user_user_barrage"));
                            PsPre.saveBoolean("user_user_barrage",
                                    PsPre.getBoolean("user_user_barrage") ? false
                                            : true);
                            dialog_check.dismiss();
                            break;
                        case 5:// 前往商店
                            // Casts mContext to Activity, which fails if the view was created with
                            // another kind of Context.
                            ShopActivity.show((Activity) mContext);
                            dialog_check.dismiss();
                            break;
                        case 3:// 取消
                            dialog_check.dismiss();
                            break;
                        default:
                            break;
                    }
                } else {
                    last_time = System.currentTimeMillis();
                }

            }
        });
    }

    /**
     * Holds the most recent dialog from selectCampDialog; each call replaces it.
     */
    Dialog dialog_check;
    /**
     * Time in milliseconds of the last dialog option click, starting at 0 and shared by every
     * dialog this view opens.
     */
    private long last_time = 0;

    private void initview(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // Inflates with attachToRoot true, so layout is this view and each findViewById below
        // searches its new children.
        layout = inflater.inflate(R.layout.live_function_view, this, true);
        iv_left_menu_anim = (ImageView) layout
                .findViewById(R.id.iv_left_menu_anim);
        tv_left_menu = (TextView) layout.findViewById(R.id.tv_left_menu);
        tv_left_menu2 = (TextView) layout.findViewById(R.id.tv_left_menu2);
        iv_live_emoji = (ImageView) layout.findViewById(R.id.iv_live_emoji);
        tv_right_menu = (TextView) layout.findViewById(R.id.tv_right_menu);
        et_live_mes = (EditText) layout.findViewById(R.id.et_live_mes);
        iv_topic_show = (ImageView) layout.findViewById(R.id.iv_topic_show);

        ll_none_question = (LinearLayout) layout
                .findViewById(R.id.ll_none_question);
        tv_question_null_mes = (TextView) layout
                .findViewById(R.id.tv_question_null_mes);
        rv_vp_question = (RecyclerViewPager) layout
                .findViewById(R.id.rv_vp_question);
        rl_question_list = (RelativeLayout) layout
                .findViewById(R.id.rl_question_list);

        rl_input_emoji_mes = (RelativeLayout) layout
                .findViewById(R.id.rl_input_emoji_mes);
        hls_match_date = (MyHorizontalListView) layout
                .findViewById(R.id.hls_match_date);

        questionTypeAdapter = new QuestionTypeAdapter(mContext);

        // The cast below needs duicai_question_anim to resolve to an AnimationDrawable; it is set
        // to loop and started at once.
        iv_left_menu_anim.setImageResource(R.drawable.duicai_question_anim);
        iv_left_menu_anim.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_left_menu_anim
                .getDrawable();
        animationDrawable.setOneShot(false);

        animationDrawable.start();

        // Send button: does nothing while the box is empty; the prop lookup and barrage check
        // follow.
        tv_right_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!StringUtils.isEmpty(et_live_mes.getText().toString())) {
                    // Looks for the prop with item_id 4. When none exists, or the stored props
                    // cannot be read (null), a fresh MyPropBean is checked in its place.
                    Map<Integer, MyPropBean> userPropMap = PsPre.getUserProp();
                    MyPropBean myPropBean = new MyPropBean();
                    if (userPropMap != null) {
                        Iterator<Integer> keys = userPropMap.keySet()
                                .iterator();
                        while (keys.hasNext()) {
                            Integer key = keys.next();
                            MyPropBean propBean = userPropMap.get(key);
                            if (propBean.getItem_id() == 4) {
                                myPropBean = propBean;
                                break;
                            }
                        }
                    }
                    // With barrage on and no stock of prop 4, the confirmation dialog opens
                    // instead of sending; with barrage off the count is ignored. The host must
                    // read the text (for example through getLiveMes) inside onMycheck, because the
                    // box is cleared right after it returns.
                    if (myPropBean.getItem_num() <= 0
                            && PsPre.getBoolean("user_user_barrage")) {
                        selectCampDialog();
                    } else {
                        myOnLiveCheck.onMycheck(arg0.getId());
                        et_live_mes.setText("");
                    }
                }

            }
        });
        // Caps the message length; see myTextWatcher.
        et_live_mes.addTextChangedListener(myTextWatcher);

        // Gaining focus swaps both left buttons for the barrage toggle; losing it brings back the
        // animated button, through tvLeftMenu2IsShow.
        et_live_mes.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean is_show) {
                tvLeftMenu2IsShow(is_show);
            }
        });

        // Toggles the card area and flips the arrow icon to match; the type list is left as it is.
        iv_topic_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (rl_question_list.getVisibility() == View.VISIBLE) {
                    rl_question_list.setVisibility(View.GONE);
                    iv_topic_show.setImageResource(R.drawable.topic_down);
                } else {
                    rl_question_list.setVisibility(View.VISIBLE);
                    iv_topic_show.setImageResource(R.drawable.topic_up);
                }
            }
        });

        iv_live_emoji.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (myOnLiveCheck != null)
                    myOnLiveCheck.onMycheck(arg0.getId());
            }
        });

        // Enters quiz mode: the host is told first, then the chat row and send button hide and the
        // type list, cards and toggle arrow show. The animated button gives way to tv_left_menu,
        // relabelled "聊天" to lead back to chat.
        iv_left_menu_anim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myOnLiveCheck.onMycheck(arg0.getId());
                rl_input_emoji_mes.setVisibility(View.INVISIBLE);
                hls_match_date.setVisibility(View.VISIBLE);
                rl_question_list.setVisibility(View.VISIBLE);
                tv_right_menu.setVisibility(View.INVISIBLE);
                iv_topic_show.setVisibility(View.VISIBLE);
                getSelLeftMenuState(true);
                iv_left_menu_anim.setVisibility(View.GONE);
                tv_left_menu.setVisibility(View.VISIBLE);
            }
        });
        // Leaves quiz mode, the reverse of the animated button: chat row and send button back,
        // quiz parts hidden, tv_left_menu relabelled "答题" and replaced by the animated button. The
        // host is told first.
        tv_left_menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myOnLiveCheck.onMycheck(arg0.getId());
                rl_input_emoji_mes.setVisibility(View.VISIBLE);

                hls_match_date.setVisibility(View.INVISIBLE);
                rl_question_list.setVisibility(View.GONE);
                tv_right_menu.setVisibility(View.VISIBLE);
                iv_topic_show.setVisibility(View.INVISIBLE);

                getSelLeftMenuState(false);
                iv_left_menu_anim.setVisibility(View.VISIBLE);
                tv_left_menu.setVisibility(View.GONE);
            }
        });

        // 切换图片 设置使用弹幕
        getSelLeftMenu2State(PsPre.getBoolean("user_user_barrage"));
        // Turning barrage on always passes through the confirmation dialog, which flips the flag
        // only on option 4; turning it off needs no dialog.
        tv_left_menu2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!PsPre.getBoolean("user_user_barrage")) {
                    selectCampDialog();
                } else {
                    getSelLeftMenu2State(false);
                    PsPre.saveBoolean("user_user_barrage", false);
                }
            }
        });

        hls_match_date.setAdapter(questionTypeAdapter);
        // Choosing a type reloads cards for that type only.
        hls_match_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                QuestionTypeBean qtBean = questionTypeAdapter
                        .getItem(position);
                LogUtils.i("====" + qtBean.getType() + "=="
                        + qtBean.getType_name());

                // The load callback appends to allQuestionItems rather than replacing it, so the
                // list is emptied before another type is requested, and the cards shown go with it.
                allQuestionItems.clear();
                qRVadapter.notifyDataSetChanged();
                // Marks the chosen row before the request, so the highlight changes even if the
                // load fails.
                questionTypeAdapter.setItemCheck(position);
                initQuestionData(qtBean.getType());

            }
        });

        // Only fills the type list; the card list is created next and must exist before the
        // adapter below and before any type click.
        initQuestionTypeData();
        allQuestionItems = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        rv_vp_question.setLayoutManager(layoutManager);
        rv_vp_question.setHasFixedSize(true);
        rv_vp_question.setLongClickable(true);

        // The adapter gets the shared allQuestionItems instance; the same instance is passed again
        // through setList after each load.
        qRVadapter = new QuestionRVAdapter(allQuestionItems, -1, mContext,
                rv_vp_question);
        rv_vp_question.setAdapter(qRVadapter);
        rvListQuet();
        // Forwards each option pick from a card to the host listener, dropping it while none is
        // set.
        qRVadapter.setMyQestionOptionOnCheck(new MyQestionOptionOnCheck() {// 做选题的监听
                    @Override
                    public void onOptioncheck(int option, View view) {
                        if (myonQuestionOptionClick != null)
                            myonQuestionOptionClick.onQuestionOption(option,
                                    view);
                    }
                });

    }

    /**
     * true shows only the barrage toggle; false shows only the animated button and hides
     * tv_left_menu even when quiz mode had made it visible.
     */
    public void tvLeftMenu2IsShow(boolean is_show) {// 控制左按钮2的显示
        if (is_show) {
            tv_left_menu.setVisibility(View.GONE);
            iv_left_menu_anim.setVisibility(View.GONE);
            tv_left_menu2.setVisibility(View.VISIBLE);
        } else {
            tv_left_menu.setVisibility(View.GONE);
            iv_left_menu_anim.setVisibility(View.VISIBLE);
            tv_left_menu2.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the barrage toggle's visibility (VISIBLE or GONE), which tells the host which left
     * controls tvLeftMenu2IsShow last put in front.
     */
    public int getLeftMenu2Visibility() {// 获取当前左按钮2是否显示
        return tv_left_menu2.getVisibility();
    }

    /**
     * Installs the scroll and layout listeners that shrink side cards to 0.9 and keep the centred
     * card at full size.
     */
    private void rvListQuet() {
        rv_vp_question
                .setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView,
                                                     int newState) {
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
                        int childcount = rv_vp_question.getChildCount();// 显示的个数
                        // Edge band width: 30dp converted to pixels, for example 90px at a density
                        // of 3.
                        int mCurrentItemOffset = DeviceUtil.dip2px(30);// 设置两边的框的宽度
                        for (int j = 0; j < childcount; j++) {
                            float rate = 0;
                            View v = recyclerView.getChildAt(j);
                            // Left side: with a 90px band and 900px cards, a card whose left is 90
                            // gets rate 0 and scale 1; left -360 gives rate (90+360)/900 = 0.5 and
                            // scale 0.95; anything left of -810 is clamped to rate 1 and scale
                            // 0.9.
                            if (v.getLeft() <= mCurrentItemOffset) {
                                if (v.getLeft() >= mCurrentItemOffset
                                        - v.getWidth()) {
                                    rate = (mCurrentItemOffset - v.getLeft())
                                            * 1f / v.getWidth();
                                } else {
                                    rate = 1;
                                }
                                v.setScaleY(1 - rate * 0.1f);
                                v.setScaleX(1 - rate * 0.1f);
                            } else {
                                // Right side, for a 1080px pager: a card whose left is 990
                                // (1080-90) gets rate 0 and scale 0.9; left 540 gives
                                // (990-540)/900 = 0.5 and scale 0.95; left just above 90 gives
                                // nearly 1, matching the left-side formula at the boundary. Beyond
                                // 990 the rate stays 0.
                                if (v.getLeft() <= recyclerView.getWidth()
                                        - mCurrentItemOffset) {
                                    rate = (recyclerView.getWidth()
                                            - mCurrentItemOffset - v.getLeft())
                                            * 1f / v.getWidth();
                                }
                                v.setScaleY(0.9f + rate * 0.1f);
                                v.setScaleX(0.9f + rate * 0.1f);
                            }
                        }
                    }
                });
        // onScrolled does not run on the first layout, so the side cards are shrunk here as well.
        // rvListQuet runs once, from initview, so there is one of these listeners.
        rv_vp_question
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right,
                                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // With fewer than three children, the neighbour is child 1 when the
                        // pager's current position is 0 and child 0 otherwise; with three or more,
                        // the first and third children are shrunk and the middle one is left
                        // alone.
                        if (rv_vp_question.getChildCount() < 3) {
                            if (rv_vp_question.getChildAt(1) != null) {
                                if (rv_vp_question.getCurrentPosition() == 0) {
                                    View v1 = rv_vp_question.getChildAt(1);
                                    v1.setScaleY(0.9f);
                                    v1.setScaleX(0.9f);
                                } else {
                                    View v1 = rv_vp_question.getChildAt(0);
                                    v1.setScaleY(0.9f);
                                    v1.setScaleX(0.9f);
                                }
                            }
                        } else {
                            if (rv_vp_question.getChildAt(0) != null) {
                                View v0 = rv_vp_question.getChildAt(0);
                                v0.setScaleY(0.9f);
                                v0.setScaleX(0.9f);
                            }
                            if (rv_vp_question.getChildAt(2) != null) {
                                View v2 = rv_vp_question.getChildAt(2);
                                v2.setScaleY(0.9f);
                                v2.setScaleX(0.9f);
                            }
                        }
                    }
                });
    }

    /**
     * true gives the keyboard icon and "聊天", false the answer icon and "答题". setBounds is required
     * because setCompoundDrawables draws with the drawable's existing bounds.
     */
    private void getSelLeftMenuState(boolean is_question) {

        if (is_question) {
            Drawable drawable = mContext.getResources().getDrawable(
                    R.drawable.keyboard_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_left_menu.setCompoundDrawables(null, drawable, null, null);
            tv_left_menu.setText("聊天");
        } else {
            Drawable drawable = mContext.getResources().getDrawable(
                    R.drawable.live_answer);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_left_menu.setCompoundDrawables(null, drawable, null, null);
            tv_left_menu.setText("答题");
        }
    }

    /**
     * 根据是否使用弹幕切换图标
     *
     * @param is_use
     */
    private void getSelLeftMenu2State(boolean is_use) {

        // Picks use_barrage or no_barrage as the toggle's top icon, with bounds set from the
        // minimum size for the same reason as in getSelLeftMenuState.
        if (is_use) {
            Drawable drawable = mContext.getResources().getDrawable(
                    R.drawable.use_barrage);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_left_menu2.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = mContext.getResources().getDrawable(
                    R.drawable.no_barrage);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_left_menu2.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 更新比赛id 给问题列表赋值
     *
     * @param gsm_match_id
     */
    public void setGsm_match_id(String gsm_match_id) {
        // Must be stored before the load, since initQuestionData reads this field into the request
        // body.
        this.gsm_match_id = gsm_match_id;
        // Loads type 0 without clearing first, so the results add to whatever allQuestionItems
        // already holds.
        initQuestionData(0);
    }

    /**
     * Returns the box text with surrounding whitespace trimmed.
     */
    public String getLiveMes() {
        return et_live_mes.getText().toString().trim();
    }

    /**
     * 初始化数据
     */

    private void initQuestionTypeData() {

        // Replaces the type list with the one AppConfig currently holds.
        questionTypeAdapter.setList(AppConfig.getQuestionType());
    }

    /**
     * Posts user_id (PsPre "LogInId"), gb_match_id and question_type; a failing put is only
     * logged, so the request still goes out with the fields added so far.
     */
    private void initQuestionData(int q_type) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
            obj.put("gb_match_id", gsm_match_id);
            obj.put("question_type", q_type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "http://quiz.example/app/question/getOneMatchQuest";

        HttpAsyncTask task = new HttpAsyncTask(mContext, url);

        task.initPOST(true, obj, new DataTaskListener() {

            @Override
            public void success(String data, String message) {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    // Jackson maps the reply onto QuestionAllBean; data.list is a LinkedHashMap,
                    // so the groups below are read in the order the reply gives them.
                    QuestionAllBean questionAllBean = mapper.readValue(data,
                            QuestionAllBean.class);
                    if (questionAllBean != null) {
                        LinkedHashMap<String, List<QuestionItemBean>> linkQuestions = questionAllBean
                                .getData().getList();
                        Iterator<Entry<String, List<QuestionItemBean>>> iter = linkQuestions
                                .entrySet().iterator();
                        // Flattens every group's items into allQuestionItems in order, after
                        // whatever the list already held.
                        while (iter.hasNext()) {
                            Entry<String, List<QuestionItemBean>> entry = iter
                                    .next();
                            String key = entry.getKey();
                            List<QuestionItemBean> val = entry.getValue();
                            LogUtils.i("=====这里的数据显示="
                                    + key);
                            LogUtils.i("=====这里的数据显示个体="
                                    + val.size());
                            for (int i = 0; i < val.size(); i++) {
                                allQuestionItems.add(val.get(i));
                            }

                        }

                        // The empty message depends on the type requested: 0 gives the whole-match
                        // text, any other type the per-type text. Emptiness is judged on the whole
                        // list, including items kept from earlier loads.
                        if (q_type == 0) {
                            if (allQuestionItems != null
                                    && allQuestionItems.size() > 0) {
                                ll_none_question.setVisibility(View.GONE);
                            } else {
                                ll_none_question.setVisibility(View.VISIBLE);
                                tv_question_null_mes.setText("本场暂无题目！请更换场次答题");
                            }
                        } else {
                            if (allQuestionItems != null
                                    && allQuestionItems.size() > 0) {
                                ll_none_question.setVisibility(View.GONE);
                            } else {
                                ll_none_question.setVisibility(View.VISIBLE);
                                tv_question_null_mes.setText("本类型暂无题目！请更换类型答题");
                            }
                        }

                        // Hands the same list back to the adapter so the cards are redrawn from
                        // it.
                        qRVadapter.setList(allQuestionItems);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(mContext, "数据加载失败");
                }

            }

            @Override
            public void fail(HttpTaskError error) {
                // Network or server failures show the error's own message as a toast.
                error.printStackTrace();
                TipsToast.showTips(mContext, error.getMessage());
            }
        });

    }

    /**
     * Pager adapter over prebuilt page views: each page object is the View itself, added to the
     * pager at index 0 and matched by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;// 构造方法，参数是我们的页卡
        }

        /**
         * Swaps in a new list of pages and tells the pager to refresh.
         */
        public void setList(List<View> mListViews) {
            this.mListViews = mListViews;
            notifyDataSetChanged();
        }

        /**
         * Removes the page view by position from the list currently held.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            // Page count is the size of the current list; a null list fails here.
            return mListViews.size();// 返回页卡的数量
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {

            ((ViewPager) arg0).addView(mListViews.get(arg1), 0);

            return mListViews.get(arg1);
        }

        /**
         * Pages match only by reference, because instantiateItem returns the view itself as the
         * key.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Nothing is saved or restored across state changes.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    /**
     * Receives the id of the clicked view from the send button, the emoji button and both
     * quiz/chat left buttons; the host tells them apart by id.
     */
    public interface MyOnLiveCheck {
        void onMycheck(int view);
    }

    /**
     * Only the emoji click checks this for null; the send and left-menu clicks call it directly,
     * so it must be set before those are used.
     */
    private MyOnLiveCheck myOnLiveCheck;

    public MyOnLiveCheck getMyOnLiveCheck() {
        return myOnLiveCheck;
    }

    public void setMyOnLiveCheck(MyOnLiveCheck myOnLiveCheck) {
        this.myOnLiveCheck = myOnLiveCheck;
    }

    public MyonQuestionOptionClick getMyonQuestionOptionClick() {
        return myonQuestionOptionClick;
    }

    // 选题接口
    public interface MyonQuestionOptionClick {
        /**
         * Receives the option value and view that QuestionRVAdapter reports for a card.
         */
        void onQuestionOption(int option, View view);
    }

    /**
     * Until this is set, option picks from cards are dropped.
     */
    public void setMyonQuestionOptionClick(
            MyonQuestionOptionClick myonQuestionOptionClick) {
        this.myonQuestionOptionClick = myonQuestionOptionClick;
    }

    /**
     * 在列表最前面添加题目
     *
     * @param qitemBean
     */
    public void addQueItem(QuestionItemBean qitemBean) {
        // Resets the item's option field to "0" before putting it first in the card list.
        qitemBean.setOption("0");
        qRVadapter.addItem(qitemBean, 0);
    }

    /**
     * 更新做题状态
     *
     * @param question_id
     * @param status
     */

    public void upQueItem(String question_id, String status) {
        // Passes the id and status to the adapter, which finds and updates the matching card.
        qRVadapter.changedItem(question_id, status);
    }

    /**
     * 更新所有做题状态
     */

    public void updateAllItem(String status) {
        // Applies one status to every card through the adapter.
        qRVadapter.updateAllItem(status);
    }

    private TextWatcher myTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private CharSequence charSequence;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Keeps the CharSequence passed in so its text can be measured in afterTextChanged.
            charSequence = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = et_live_mes.getSelectionStart();
            editEnd = et_live_mes.getSelectionEnd();
            // Over 32 by StrUtil.getStringLength, one character before the cursor through the
            // selection end is removed: cursor at 33 with no selection deletes range 32..33, the
            // character just typed. The delete fires this watcher again, so removal repeats until
            // the length is 32 or less.
            if (StrUtil.getStringLength(charSequence.toString()) > 32) {
                TipsToast.showTips(mContext, "你输入的字数已经超过了限制！");
                s.delete(editStart - 1, editEnd);
            }
        }
    };

    public TextView getTv_left_menu() {
        return tv_left_menu;
    }

    /**
     * These setters only replace the field; the listeners attached in initview stay on the
     * original views.
     */
    public void setTv_left_menu(TextView tv_left_menu) {
        this.tv_left_menu = tv_left_menu;
    }

    public ImageView getIv_live_emoji() {
        return iv_live_emoji;
    }

    public void setIv_live_emoji(ImageView iv_live_emoji) {
        this.iv_live_emoji = iv_live_emoji;
    }

    public TextView getTv_right_menu() {
        return tv_right_menu;
    }

    public void setTv_right_menu(TextView tv_right_menu) {
        this.tv_right_menu = tv_right_menu;
    }

    public EditText getEt_live_mes() {
        return et_live_mes;
    }

    public void setEt_live_mes(EditText et_live_mes) {
        this.et_live_mes = et_live_mes;
    }

    /**
     * With cards already shown it just jumps to the first card. Otherwise it applies the same
     * quiz-mode visibility as the animated button, without notifying the host and without touching
     * the animated button or tv_left_menu visibility.
     */
    public void setShowQuestionView() {
        if (rl_question_list.getVisibility() == View.VISIBLE) {
            rv_vp_question.scrollToPosition(0);
        } else {
            rl_input_emoji_mes.setVisibility(View.INVISIBLE);
            hls_match_date.setVisibility(View.VISIBLE);
            rl_question_list.setVisibility(View.VISIBLE);
            tv_right_menu.setVisibility(View.INVISIBLE);
            iv_topic_show.setVisibility(View.VISIBLE);
            getSelLeftMenuState(true);
            rv_vp_question.scrollToPosition(0);
        }
    }

    /**
     * Returns the animated quiz button; swapping it through the setter does not move its click
     * listener.
     */
    public ImageView getIv_left_menu_anim() {
        return iv_left_menu_anim;
    }

    public void setIv_left_menu_anim(ImageView iv_left_menu_anim) {
        this.iv_left_menu_anim = iv_left_menu_anim;
    }

    public TextView getTv_left_menu2() {
        return tv_left_menu2;
    }

    public void setTv_left_menu2(TextView tv_left_menu2) {
        this.tv_left_menu2 = tv_left_menu2;
    }

}
