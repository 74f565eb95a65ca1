/*
 * Runs the live match room screen: a header with the teams, score and minute, a five-page tab
 * pager, a scrolling danmaku layer over the live page, an emoji panel, and membership in the
 * match's socket room. initView configures the danmaku view, the tab and keyboard listeners and
 * the close button. initData reads the intent extras, builds the pages and registers a
 * WebSocketSingle callback that joins room_id on connect. Socket messages arrive as EventBus
 * events, are filtered by prot code and match id, and are handed to page 0 on the UI thread. Back
 * leaves the room and posts a refresh event; onDestroy stops rejoining and releases the danmaku
 * view.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.codebutler.android_websockets.WebSocketClient;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.JoinRoomTsSingle;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.WebSocketSingle;
import com.galrirex.tiantiancaiqiu.base.AppConfig;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.BaseMesBean;
import com.galrirex.tiantiancaiqiu.bean.EnterRoomAllBean;
import com.galrirex.tiantiancaiqiu.bean.LiveMsgAllBean;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.MatchBaseRefreshEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.OutLineJoinRoomEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.PushMessageCountEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.UserInfoEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.VigourTsEventBean;
import com.galrirex.tiantiancaiqiu.highlight.HighLight;
import com.galrirex.tiantiancaiqiu.highlight.HightLightView;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.ImageUtil;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.UserTopView;
import com.galrirex.tiantiancaiqiu.views.smarttablayout.SmartTabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONObject;

/**
 * Implements the emoji fragment listeners so emoji taps and backspace reach the live page's
 * message field; onClick of View.OnClickListener has no body.
 */
public class LiveMatchActivity extends BaseActivity implements View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    @Bind(R.id.smart_tab)
    SmartTabLayout smart_tab;
    @Bind(R.id.vp_intelligence)
    ViewPager vp_intelligence;
    @Bind(R.id.utv_view)
    UserTopView utv_view;
    @Bind(R.id.sv_danmaku)
    DanmakuView sv_danmaku;
    @Bind(R.id.tv_home_name)
    TextView tv_home_name;
    @Bind(R.id.tv_match_score)
    TextView tv_match_score;
    @Bind(R.id.tv_away_name)
    TextView tv_away_name;
    @Bind(R.id.tv_match_time)
    TextView tv_match_time;
    @Bind(R.id.emojicons)
    FrameLayout frameLayout_ej;
    @Bind(R.id.rl_root_view)
    View root_view;
    @Bind(R.id.btn_close)
    Button btn_close;

    /**
     * Holds the five pages in tab order; MyPagerAdapter indexes into it, so its order must match
     * the titles list built in setSmartTabData.
     */
    List<View> list_view;
    /**
     * Page 0, which receives every chat line, danmaku echo, question update and live push; the
     * emoji and keyboard logic also read its function bar.
     */
    private LiveView0 liveView;
    private LiveView1 liveView1;
    private LiveView2 liveView2;
    private LiveView3 liveView3;
    private LiveView4 liveView4;


    /**
     * Read from the match_bean extra in initData; many handlers call methods on it without a null
     * check, so every launch must supply it.
     */
    private MatchAllBean.MatchBean matchBean;
    /**
     * Optional; when it is null, chat messages the user sends are stamped with match side 0.
     */
    private EnterRoomAllBean eraBean;
    /**
     * Returns an empty Danmakus, so the view starts with no entries and only shows what is added
     * at runtime; its displayer's density also sets the danmaku text size.
     */
    private BaseDanmakuParser mParser;//解析器对象
    private String room_id;
    WebSocketClient webSocketClient;
    /**
     * joinRoom sets this to 1001, and the connect callback rejoins only while it equals 1001.
     * onDestroy clears it, so a reconnect after leaving does not rejoin the room.
     */
    private int con_flag = 1001;
    /**
     * Obtained and started in onCreate, stopped in onDestroy.
     */
    private JoinRoomTsSingle joinRoomTsSingle;
    /**
     * Built in showTipMask and removed in onGuidePrizeReceived once a guide prize arrives.
     */
    private HighLight mHightLight;
    /**
     * matchBean must be non-null because its room id is read here. This overload leaves
     * "enter_room" unset, so eraBean stays null in initData, and the send paths in setSmartTabData
     * then stamp side 0 (shown on the left).
     */
    public static void show(Activity startActivity, MatchAllBean.MatchBean matchBean) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(startActivity, LiveMatchActivity.class);
        intent.putExtras(bundle);
        // initData reads these same keys, so the key names here and there must stay in step.
        intent.putExtra("room_id", matchBean.getRoom_id());
        intent.putExtra("match_bean", matchBean);
        startActivity.startActivity(intent);
        LogUtils.i("==================================================show()==================================================================");
    }

    /**
     * Like the two-argument show, but also passes the room entry result, whose user side is
     * stamped on messages the user sends.
     */
    public static void show(Activity startActivity, MatchAllBean.MatchBean matchBean, EnterRoomAllBean eraBean) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(startActivity, LiveMatchActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("room_id", matchBean.getRoom_id());
        intent.putExtra("match_bean", matchBean);
        intent.putExtra("enter_room", eraBean);
        startActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.i("==================================================onCreate()-newstart=================================================================");
        // The content view is set before super.onCreate, so the layout exists before the base
        // class setup runs.
        setContentView(R.layout.act_live_match_layout);
        super.onCreate(savedInstanceState);
        // Registration routes the onEvent overloads below; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        LogUtils.i("==================================================onCreate()==================================================================");
        joinRoomTsSingle = JoinRoomTsSingle.getInstance();
        joinRoomTsSingle.startHandler();
    }

    @Override
    public void initView() {
        LogUtils.i("==================================================initView()--start==================================================================");

        //设置弹幕的最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Right-to-left scrolling danmaku are limited to five rows on screen.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行

        //设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // These settings are written to the static DEFAULT config object rather than to this view
        // alone.
        DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f).setCacheStuffer(new SpannedCacheStuffer())  // 图文混排使用SpannedCacheStuffer
                .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair); // 设置防弹幕重叠，null为允许重叠

        // The parser and callback are set up only if the view was bound; prepare loads the empty
        // parser and the prepared callback then starts drawing.
        if (sv_danmaku != null) {
            mParser = new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
            sv_danmaku.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {

                }

                @Override
                public void prepared() {
                    // Drawing starts only once preparation finishes, not when prepare is called.
                    sv_danmaku.start();
                }
            });
            sv_danmaku.prepare(mParser);
            sv_danmaku.showFPS(false);
            sv_danmaku.enableDanmakuDrawingCache(false);
        }
        smart_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 shows the danmaku layer. Any other page hides it and the emoji
                // panel, closes the keyboard and asks that page to reload.
                if (position == 0) {
                    sv_danmaku.setVisibility(View.VISIBLE);
                    frameLayout_ej.setVisibility(View.GONE);
                } else {
                    sv_danmaku.setVisibility(View.GONE);
                    frameLayout_ej.setVisibility(View.GONE);
                    closeInput();
                    if (position == 1) {
                        // Pages 1 to 4 reload every time they are selected, not only the first
                        // time.
                        liveView1.pullToRefreshData();
                    } else if (position == 2) {
                        liveView2.pullToRefreshData();
                    } else if (position == 3) {
                        liveView3.pullToRefreshData();
                    } else if (position == 4) {
                        liveView4.pullToRefreshData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Detects the soft keyboard from the root view's visible bottom. The first layout stores
        // the baseline; a later smaller bottom means the keyboard is up. Example: baseline 1920,
        // then 1200 means shown, then 1920 again means hidden.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getGlobalVisibleRect(r);
                // rootBottom starts at Integer.MIN_VALUE as a not-yet-measured marker, so the
                // first pass only records the baseline.
                if (rootBottom == Integer.MIN_VALUE) {
                    rootBottom = r.bottom;
                } else {
                    if ((r.bottom) < rootBottom) {
                        // The second left menu is switched only when its visibility differs, so
                        // repeated layout passes with the keyboard open change nothing after the
                        // first; the emoji panel is hidden so it and the keyboard are not both
                        // open.
                        if (liveView != null && liveView.getLfv_function() != null && liveView.getLfv_function().getLeftMenu2Visibility() == View.GONE) {
                            liveView.getLfv_function().tvLeftMenu2IsShow(true);
                            frameLayout_ej.setVisibility(View.GONE);
                            LogUtils.i("=====键盘弹出=======================================");
                        }

                    } else {
                        // When the bottom is back at or below the baseline value, the second left
                        // menu is hidden again, but only if it was visible.
                        if (liveView != null && liveView.getLfv_function() != null && liveView.getLfv_function().getLeftMenu2Visibility() == View.VISIBLE) {
                            liveView.getLfv_function().tvLeftMenu2IsShow(false);
                            LogUtils.i("=====键盘隐藏了=======================================");
                        }
                    }
                }
            }
        });
        // Loads the emoji grid into the emojicons container; its taps return through
        // onEmojiconClicked and onEmojiconBackspaceClicked.
        setEmojiconFragment();
        findViewById(R.id.ll_center_manual).post(new Runnable() {
            @Override
            public void run() {
            }
        });
        // The close button only disconnects the shared socket; it neither leaves the room nor
        // finishes the activity, and whichever callback is registered at that time handles the
        // disconnect.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WebSocketSingle.getInstance().getmWebSocketClient() != null) {
                    WebSocketSingle.getInstance().getmWebSocketClient().disconnect();
                }
            }
        });
        LogUtils.i("==================================================initView()--end==================================================================");
    }

    /**
     * replace rather than add, so a repeated call does not stack a second fragment in the
     * container.
     */
    private void setEmojiconFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, new EmojiconsFragment())
                .commit();
    }

    @Override
    public void initData() {
        LogUtils.i("==================================================initData()--start==================================================================");
        // room_id and match_bean come from either show overload; enter_room only from the
        // three-argument one, so eraBean may be null.
        if (getIntent() != null) {
            room_id = getIntent().getStringExtra("room_id");
            matchBean = (MatchAllBean.MatchBean) getIntent().getSerializableExtra("match_bean");
            eraBean = (EnterRoomAllBean) getIntent().getSerializableExtra("enter_room");
        }
        if (matchBean != null) {
            String s = matchBean.getHome_name() + matchBean.getScore() + matchBean.getAway_name();
            tv_home_name.setText(matchBean.getHome_name());
            tv_away_name.setText(matchBean.getAway_name());
            // Score and minute formatting depends on the status; see setTopViewScore.
            setTopViewScore( matchBean.getStatus(), matchBean.getScore(), matchBean.getMinute());
        }
        // Builds the tab pages, which read matchBean, so this runs after the intent is read above.
        setIntData();
        utv_view.setViewData(PsPre.GetUserBean());
        // Vigour comes from the stored user_vigour string, with 0 passed to toInt as the default.
        utv_view.setVigourTs(StringUtils.toInt(PsPre.getString("user_vigour"), 0), AppContext.getInstance().getPro_lenght());

        // This callback is held by the shared socket singleton; joinRoom and outRoom register
        // their own callbacks in its place while disconnected, after which these handlers no
        // longer run.
        WebSocketSingle.getInstance().setMyWebSocketSingleCallBack(new WebSocketSingle.MyWebSocketSingleCallBack() {
            @Override
            public void onConnectCallback() {
                LogUtils.i("=======websocket=120=onConnectCallback===");
                if(con_flag==1001){
                    joinRoom(room_id);
                }

            }

            @Override
            public void onMessageCallback(String message) {

            }

            @Override
            public void onDisconnectCallback(int code, String reason) {
                LogUtils.i("=======websocket=120=onDisconnectCallback===");
                // An existing but unconnected client is reconnected with getContentClient; with no
                // client at all, connectWebSocket creates a connection. joinRoom and outRoom use
                // the same pair of branches.
                if (WebSocketSingle.getInstance().getmWebSocketClient() != null) {
                    if (!WebSocketSingle.getInstance().getmWebSocketClient().isConnected()) {
                        WebSocketSingle.getInstance().getContentClient();
                    }
                } else {
                    WebSocketSingle.getInstance().connectWebSocket();
                }
            }

            @Override
            public void onErrorCallback(Exception error) {
                // Every socket error starts a new connect, whatever state the client is in.
                WebSocketSingle.getInstance().connectWebSocket();
            }
        });

        LogUtils.i("==================================================initData()--end==================================================================");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed close the keyboard when any view holds focus.
        if (getCurrentFocus() != null) {
            closeInput();
        }
        return super.onTouchEvent(event);
    }



    private void setTopViewScore( int status, String score, String min) {
        // Status 3 is shown with a running clock: an empty score becomes 0 : 0 and the minute gets
        // a trailing apostrophe, so 67 shows as 67'. Any other status shows the score or VS and
        // clears the time.
        if (3 == status) {
            tv_match_score.setText(StringUtils.isEmpty(score) ? "0 : 0" : score);
            tv_match_time.setText(StringUtils.isEmpty(min) ? "" : min + "'");
        } else {
            tv_match_score.setText(StringUtils.isEmpty(score) ? "VS" : score);
            tv_match_time.setText("");
        }
    }

    private void setSmartTabData() {
        try {
            // runOnUiThread runs at once when already on the main thread. The try only covers
            // posting the runnable; an exception inside run is not caught here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Titles in tab order; title i labels list_view page i.
                    List<String> mes = new ArrayList<String>();
                    mes.add("直播");
                    mes.add("快讯");
                    mes.add("统计");
                    mes.add("排名");
                    mes.add("历史");

                    list_view = new ArrayList<>();
                    // Each page is given matchBean or ids read from it, so matchBean must be set
                    // by now; page 0 also gets root_view.
                    liveView = new LiveView0(LiveMatchActivity.this, 0, matchBean, root_view);
                    liveView1 = new LiveView1(LiveMatchActivity.this, 1, "2",matchBean.getHome_team_id(),matchBean.getAway_team_id());
                    liveView2 = new LiveView2(LiveMatchActivity.this, 0, matchBean);
                    liveView3 = new LiveView3(LiveMatchActivity.this, matchBean.getGb_match_id(), 3);
                    liveView4 = new LiveView4(LiveMatchActivity.this, 4,matchBean);
                    list_view.add(liveView);
                    list_view.add(liveView1);
                    list_view.add(liveView2);
                    list_view.add(liveView3);
                    list_view.add(liveView4);
                    MyPagerAdapter vpAdapter = new MyPagerAdapter(list_view);
                    vp_intelligence.setAdapter(vpAdapter);
                    smart_tab.setViewPager(vp_intelligence, mes);
                    // Page 0 is refreshed once right after the pager and tabs are wired.
                    liveView.refreshView(1000, 0);

                    // Page 0 reports taps here by id: the emoji button toggles the emoji panel, 22
                    // and 88 claim guide prizes 2 and 8, 99 closes the keyboard, and other ids are
                    // ignored.
                    liveView.setmListener(new LiveView0.MyViewOnClickLinstener() {
                        @Override
                        public void onMyClick(int id) {
                            switch (id) {
                                case R.id.iv_live_emoji:
                                    closeInput();
                                    // The keyboard is closed before the toggle so the panel and
                                    // keyboard do not open together.
                                    frameLayout_ej.setVisibility(frameLayout_ej.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                    if (liveView.getLfv_function() != null && liveView.getLfv_function().getIv_left_menu_anim() != null && liveView.getLfv_function().getTv_left_menu2() != null) {
                                        // While the panel is open, the animated left menu is
                                        // swapped for the second left menu, and swapped back when
                                        // it closes; if either view is missing, neither is
                                        // changed.
                                        if ((frameLayout_ej.getVisibility()) == View.VISIBLE) {
                                            liveView.getLfv_function().getIv_left_menu_anim().setVisibility(View.GONE);
                                            liveView.getLfv_function().getTv_left_menu2().setVisibility(View.VISIBLE);
                                        } else {
                                            liveView.getLfv_function().getIv_left_menu_anim().setVisibility(View.VISIBLE);
                                            liveView.getLfv_function().getTv_left_menu2().setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                case 22:
                                    receiveGuidePrize(2);
                                    break;
                                case 88:
                                    receiveGuidePrize(8);
                                    break;
                                case 99:
                                    closeInput();
                                    break;
                            }

                        }

                        @Override
                        public void onMyMesClick(int id, String mes) {
                            // 9999 and 9998 build the same local chat entry from the stored user
                            // id, name and avatar; they differ only in danmu, 1 or 0, and 9999
                            // also shows a danmaku.
                            switch (id) {
                                case 9999: //发弹幕
                                    // A null bean makes the danmaku use the stored nickname and
                                    // avatar for the user's own message.
                                    addDanmaKuShowTextAndImage(false, null, mes);
                                    BaseMesBean.WsDataBean wsDataBean = new BaseMesBean.WsDataBean();
                                    wsDataBean.setUser_id(PsPre.getString("LogInId"));
                                    wsDataBean.setUser_name(PsPre.getString("nick_name"));
                                    wsDataBean.setAvatar(PsPre.getString("userimgurl"));
                                    // The side comes from the room entry data when eraBean exists,
                                    // else 0.
                                    wsDataBean.setMatch_side(eraBean == null ? 0 : eraBean.getData().getUser_side());
                                    wsDataBean.setStatus(0);
                                    wsDataBean.setDanmu(1);
                                    wsDataBean.setMsg(mes);

                                    liveView.refreshChatView(wsDataBean);
                                    break;
                                case 9998: //发普通评论
                                        BaseMesBean.WsDataBean wsDataBean2 = new BaseMesBean.WsDataBean();
                                        wsDataBean2.setUser_id(PsPre.getString("LogInId"));
                                        wsDataBean2.setUser_name(PsPre.getString("nick_name"));
                                        wsDataBean2.setAvatar(PsPre.getString("userimgurl"));
                                        wsDataBean2.setMatch_side(eraBean == null ? 0 : eraBean.getData().getUser_side());
                                        wsDataBean2.setStatus(0);
                                        wsDataBean2.setDanmu(0);
                                        wsDataBean2.setMsg(mes);
                                        liveView.refreshChatView(wsDataBean2);
                                    break;
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置体力值
     *
     * @param uInfoeventBean
     */
    public void onEvent(VigourTsEventBean uInfoeventBean) {
        // The vigour guide is shown at most once: only while guide_step_4 is 0 and vigour is below
        // 5, and showTipMask then stores 1.
        if (uInfoeventBean != null) {
            utv_view.setVigourTs(uInfoeventBean.getUser_vigour(), uInfoeventBean.getUser_remain_ts());
            if (PsPre.getInt("guide_step_4") == 0) {
                if (uInfoeventBean.getUser_vigour() < 5) {
                    showTipMask();
                }
            }
        }
    }
    /**
     * 个人中心用户金钱信息更新
     */
    public void onEvent(UserInfoEventBean userInfoEvnentBean) {
        utv_view.setGoldAndDiamond();
    }

    /**
     * 个人中心消息数量更新
     */
    public void onEvent(PushMessageCountEventBean messageCountEventBean) {
        // The view update is moved to the UI thread because the event may be posted from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                utv_view.setMesCount();

            }
        });
    }

    private void setIntData() {
        // Only forwards to setSmartTabData.
        setSmartTabData();
    }

    /**
     * 弹幕 聊天信息 竞猜等消息
     */
    public void onEvent(final BaseMesBean bmBean) {
        // Dispatches on prot: 2000, 2002 to 2005, 4000 to 4004 and 8000 are handled, and other
        // values are ignored. Parsing happens on the posting thread and only the view updates go
        // to the UI thread. A parse failure or null field ends in the catch below and is only
        // printed.
        try {
            ObjectMapper objmap = new ObjectMapper();
            if (bmBean.getProt() == 2000) { //进入房间
                // data holds a JSON string; optString gives an empty string for a missing key
                // instead of throwing.
                final JSONObject jobj = new JSONObject(bmBean.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liveView.addJoinRoom(jobj.optString("user_id"), jobj.optString("user_name"));
                    }
                });

            } else {
                // Prots 2002 to 2005 share one bean type, read with Jackson, which by default
                // fails on fields it does not know.
                if (bmBean.getProt() == 2002 || bmBean.getProt() == 2003 || bmBean.getProt() == 2004 || bmBean.getProt() == 2005) {
                    final BaseMesBean.WsDataBean wsDataBean = objmap.readValue(bmBean.getData(), BaseMesBean.WsDataBean.class);
                    LogUtils.i("===onEvent=mamamaammaamam==" + wsDataBean.getMsg() + "=uname=" + wsDataBean.getUser_name());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The user's own messages are skipped because they were shown locally
                            // when sent; a bean with no user id is shown, as equals returns false
                            // for null.
                            if (!PsPre.getString("LogInId").equals(wsDataBean.getUser_id())) {
                                // 2004 is marked status 3; 2005 is shown under the match's anchor
                                // avatar, name and id with status 4; 2003 also becomes a danmaku;
                                // 2002 passes through unchanged.
                                if(bmBean.getProt() == 2004){
                                    wsDataBean.setStatus(3);
                                }else if(bmBean.getProt() == 2005){
                                    wsDataBean.setAvatar(matchBean.getAnchor_avatar());
                                    wsDataBean.setUser_name(matchBean.getAnchor_name());
                                    wsDataBean.setUser_id(matchBean.getAnchor_id());
                                    wsDataBean.setStatus(4);
                                }else if (bmBean.getProt() == 2003){
                                    wsDataBean.setDanmu(1);
                                    addDanmaKuShowTextAndImage(false, wsDataBean, "");
                                }
                                liveView.refreshChatView(wsDataBean);

                            }

                        }
                    });

                } else if (bmBean.getProt() == 4000) { //推送直播情况
                    final LiveMsgAllBean.LiveMsgBean liveMesBean = objmap.readValue(bmBean.getData(), LiveMsgAllBean.LiveMsgBean.class);
                    // Each 4000 to 4004 push is applied only when its match id equals this match's
                    // gb id; pushes for other ids are dropped.
                    if(matchBean.getGb_match_id().equals(liveMesBean.getMatch_id())){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveView.addLqvData(liveMesBean);
                            }
                        });
                    }
                } else if (bmBean.getProt() == 4001) { //推送刷新问题状态
                    JSONObject jobj = new JSONObject(bmBean.getData());
                    final String match_id = jobj.optString("match_id");
                    final String question_id = jobj.optString("question_id");
                    // Status is passed on as the raw string, not parsed.
                    final String status = jobj.optString("status");
                                                   if(matchBean.getGb_match_id().equals(match_id)){
                                                       runOnUiThread(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               liveView.updateQuestion(question_id, status);
                                                           }
                                                       });
                                                   }
                } else if (bmBean.getProt() == 4002) { //推送新增竞猜问题
                    final QuestionAllBean.QuestionItemBean qitemBean = objmap.readValue(bmBean.getData(), QuestionAllBean.QuestionItemBean.class);
                    if(matchBean.getGb_match_id().equals(qitemBean.getMatch_id())){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveView.addQuestion(qitemBean);
                            }
                        });
                    }
                } else if (bmBean.getProt() == 4003) { //推送刷新全部问题状态
                    JSONObject jobj = new JSONObject(bmBean.getData());
                    final String match_id = jobj.optString("match_id");
                    // The status for all questions is read from guess_status rather than status.
                    final String status = jobj.optString("guess_status");
                    if(matchBean.getGb_match_id().equals(match_id)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveView.updateAllQuestion(status);
                            }
                        });
                    }
                } else if (bmBean.getProt() == 4004) { //比赛状态信息
                    JSONObject jobj = new JSONObject(bmBean.getData());
                    final String match_id = jobj.optString("match_id");
                    final String status = jobj.optString("status");
                    final String score = jobj.optString("score");//比分
                    final String score2 = jobj.optString("score2");
                    final String score3 = jobj.optString("score3");
                    final String score4 = jobj.optString("score4");
                    final String match_period = jobj.optString("match_period");
                    final String minute = jobj.optString("minute");//比赛进行时间
                    // A status that does not parse as an int becomes 0.
                    final int now_status = StringUtils.toInt(status,0);
                    if(matchBean.getGb_match_id().equals(match_id)){
                        LogUtils.i("=====matchBean.getGb_match_id()="+matchBean.getGb_match_id()+"===match_id="+match_id);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Statuses 2, 4, 5 and 6 set every question to status 4; status 3
                                // updates the header; any other status changes nothing on screen.
                                if(2 == now_status || 4 == now_status || 5 == now_status || 6 == now_status ){
                                    liveView.updateAllQuestion("4");
                                }
                                if(3 == now_status){
                                    LogUtils.i("=====msetTopViewScore="+score+"===minute="+minute+"==status="+now_status);
                                    setTopViewScore(now_status,score,minute);
                                }
                            }
                        });
                    }else{
                        LogUtils.i("=====else==matchBean.getGb_match_id()==="+matchBean.getGb_match_id()+"===match_id="+match_id);

                    }

                } else if (bmBean.getProt() == 8000) {
                    JSONObject jobj = new JSONObject(bmBean.getData());
                    // A missing code reads as 0, which matches no branch. Codes 10002 and 10003
                    // show the same toast and close the screen; 10004 puts the server's msg into
                    // the chat as a status 5 entry.
                    final int code = jobj.optInt("code");
                    final String msg = jobj.optString("msg");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    if(10002 == code){
                        TipsToast.showTips(LiveMatchActivity.this, "您进入的房间有误，请重新进入");
                        finish();
                    }
                    else if(10003 == code){
                        TipsToast.showTips(LiveMatchActivity.this, "您进入的房间有误，请重新进入");
                        finish();
                    } else if(10004 == code){
                        BaseMesBean.WsDataBean biddenBean = new BaseMesBean.WsDataBean();
                        biddenBean.setMsg(msg);
                        biddenBean.setStatus(5);
                        liveView.refreshChatView(biddenBean);
                    }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断线重连成功后，要再加入一次房间
     *
     * @param eventBean
     */
    public void onEvent(OutLineJoinRoomEventBean eventBean) {
        LogUtils.i("====websocket=断线重连后，=====room_id=" + room_id);
        // Posted from the socket thread; the join delayed by 1 s runs on the main looper, so the
        // socket thread goes straight back to reading.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                LogUtils.i("====websocket=断线重连后，如果在 直播界面 就掉重新进入房间======room_id=" + room_id);
                joinRoom(room_id);
            }
        }, 1 * 1000);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps every page view in memory. instantiateItem adds the page at position arg1 and returns
     * the view itself as the key, which is why isViewFromObject compares by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {

        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;//构造方法，参数是我们的页卡，这样比较方便。
        }

        /**
         * Only detaches the view from the pager; the object stays in mListViews and is added again
         * when the page returns.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));//删除页卡
        }


        @Override
        public Object instantiateItem(View arg0, int arg1) { //这个方法用来实例化页卡
            ((ViewPager) arg0).addView(mListViews.get(arg1), 0);//添加页卡
            return mListViews.get(arg1);
        }


        @Override

        public int getCount() {
            return mListViews.size();//返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View arg0) {


        }

        @Override

        public void finishUpdate(View arg0) {

        }

        /**
         * No state is saved, so the pager restores nothing after recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;

        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {


        }

    }

    /**
     * Called from the back key and from the go-back button, each time before the refresh event is
     * posted; exceptions are printed only.
     */
    private void outRoom(final String room_id) {
        try {
            if (WebSocketSingle.getInstance().getmWebSocketClient() != null) {
                if (!WebSocketSingle.getInstance().getmWebSocketClient().isConnected()) {
                    // While disconnected, a callback is registered that sends the leave message
                    // once connected, and its other handlers do nothing. It is set before the
                    // connect starts, as onConnect runs on the socket's thread. With no client at
                    // all, only a connect is started and no leave message is sent.
                    WebSocketSingle.getInstance().setMyWebSocketSingleCallBack(new WebSocketSingle.MyWebSocketSingleCallBack() {
                        @Override
                        public void onConnectCallback() {
                            WebSocketSingle.getInstance().getmWebSocketClient().send(AppConfig.outroom_mes);
                        }

                        @Override
                        public void onMessageCallback(String message) {

                        }

                        @Override
                        public void onDisconnectCallback(int code, String reason) {

                        }

                        @Override
                        public void onErrorCallback(Exception error) {

                        }
                    });
                    WebSocketSingle.getInstance().getContentClient();
                } else {
                    WebSocketSingle.getInstance().getmWebSocketClient().send(AppConfig.outroom_mes);
                }
            } else {
                WebSocketSingle.getInstance().connectWebSocket();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same connect handling as outRoom, but sends inroom_mes with room_id filled in by
     * String.format.
     */
    private void joinRoom(final String room_id) {
        try {
            con_flag = 1001;
            if (WebSocketSingle.getInstance().getmWebSocketClient() != null) {
                if (!WebSocketSingle.getInstance().getmWebSocketClient().isConnected()) {
                    // Its other handlers are empty, so while this callback is registered a
                    // disconnect or error is not retried.
                    WebSocketSingle.getInstance().setMyWebSocketSingleCallBack(new WebSocketSingle.MyWebSocketSingleCallBack() {
                        @Override
                        public void onConnectCallback() {
                            WebSocketSingle.getInstance().getmWebSocketClient().send(String.format(AppConfig.inroom_mes, room_id));

                        }

                        @Override
                        public void onMessageCallback(String message) {

                        }

                        @Override
                        public void onDisconnectCallback(int code, String reason) {

                        }

                        @Override
                        public void onErrorCallback(Exception error) {

                        }
                    });
                    WebSocketSingle.getInstance().getContentClient();
                } else {
                    // Already connected, so the join is sent at once.
                    WebSocketSingle.getInstance().getmWebSocketClient().send(String.format(AppConfig.inroom_mes, room_id));
                }
            } else {
                // With no client only a connect is started; the join then depends on whichever
                // callback is registered when the connection opens.
                WebSocketSingle.getInstance().connectWebSocket();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // ACTION_DOWN goes through normal dispatch. Every other action is offered to the window
        // first and, if nothing consumes it, falls to onTouchEvent, which closes the keyboard when
        // a view has focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /*
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     *
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies outside its window
        // rectangle; no focus or a non-EditText gives false. Example: field at left 0, top 1700,
        // size 600 by 100; a touch at y 1500 gives true, one at (300, 1750) false. Touches exactly
        // on an edge count as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击位置如果在EditText的区域，忽略它，不收起键盘。
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call starts its own thread, so danmaku that arrive together load avatars in parallel
     * and may be added in a different order.
     */
    private void addDanmaKuShowTextAndImage(final boolean islive, final BaseMesBean.WsDataBean ctBean, final String myMes) {
        // The avatar comes over the network, so it is loaded on a worker thread, and the danmaku is
        // built and added back on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap avatar = ImageLoader.getInstance().loadImageSync(ctBean != null ? ctBean.getAvatar() : PsPre.getString("userimgurl"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addDanmaKuShowTextAndImage(islive, ctBean, myMes, avatar);
                    }
                });
            }
        }).start();
    }

    private void addDanmaKuShowTextAndImage(boolean islive, BaseMesBean.WsDataBean ctBean, String myMes, Bitmap avatar) {

        // Stops quietly if the factory returns no danmaku or the view was released in
        // onBackPressed or onDestroy, which can happen when an avatar thread finishes late.
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || sv_danmaku == null) {
            return;
        }
        // The span set over this placeholder carries the avatar bitmap; only its length matters
        // for the span range.
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        Bitmap bitmap = avatar;
        String user_name , mes ;
        // A null ctBean means the current user's own message, whose name and avatar (loaded by the
        // caller) come from stored prefs.
        if( ctBean != null){
            // Two leading spaces separate the name from the avatar. Example: name A and msg hi
            // give "  A:hi", where the first 4 characters are white and hi is yellow.
            user_name = "  "+ctBean.getUser_name()+":";
            mes = user_name+ctBean.getMsg();
        }else{
             user_name = "  "+PsPre.getString("nick_name")+":";
             mes =user_name+myMes;
        }
        if (bitmap != null) {
            // Avatars are scaled to 128 by 128 and rounded; without one, the launcher icon is
            // rounded instead.
            bitmap = ImageUtil.toRoundBitmap(ImageUtil.zoomBitmap(bitmap, 128, 128));
        }else{
            bitmap = ImageUtil.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        }
        spannableStringBuilder.setSpan(new MyImageSpan(bitmap),0,text.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        LogUtils.i("==============================弹幕显示的类容="+mes);
        // Newlines are removed from the whole text, so the danmaku is drawn as a single line.
        mes = mes.replace("\n","");
        SpannableString contentSpannableString = new SpannableString(mes);
        contentSpannableString.setSpan(new ForegroundColorSpan(Color.WHITE),0, user_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentSpannableString.setSpan(new ForegroundColorSpan(0xfffff126),user_name.length(), mes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 16sp size and bold style cover name and message alike; the avatar placeholder is
        // outside them because it sits in the separate builder.
        contentSpannableString.setSpan(new AbsoluteSizeSpan(DeviceUtil.sp2px(this, 16f)), 0, mes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, mes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(contentSpannableString);
        // A fully transparent background span over the avatar and the text.
        spannableStringBuilder.setSpan(new BackgroundColorSpan(0x00000000),0,spannableStringBuilder.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        danmaku.text = spannableStringBuilder;

        danmaku.padding = 16;
        danmaku.priority = 1;  // 一定会显示, 一般用于本机发送的弹幕
        danmaku.isLive = islive;
        // Danmaku time is in milliseconds on the view's clock, so the entry appears 1.2 s after
        // the view's current time.
        danmaku.time = sv_danmaku.getCurrentTime() + 1200;
        // Text size follows the display density; for example, density 3 gives 20 × 2.4 = 48.
        danmaku.textSize = 20f * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textShadowColor = 0; // 重要：如果有图文混排，最好不要设置描边(shadow),否则会进行两次复杂的绘制导致卡顿
        sv_danmaku.addDanmaku(danmaku);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a prepared view that was paused, matching the pause in onPause.
        if (sv_danmaku != null && sv_danmaku.isPrepared() && sv_danmaku.isPaused()) {
            sv_danmaku.resume();
        }
        // The analytics agent is paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sv_danmaku != null && sv_danmaku.isPrepared()) {
            sv_danmaku.pause();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The view is released and nulled here; onDestroy checks for null, and the null checks
        // elsewhere keep late callbacks from touching a released view.
        if (sv_danmaku != null) {
            sv_danmaku.release();
            sv_danmaku = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves the room and posts a refresh event for match lists, then passes the
        // key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            outRoom(room_id);
            EventBus.getDefault().post(new MatchBaseRefreshEventBean());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void gobackButtonClick() {
        outRoom(room_id);
        super.gobackButtonClick();
        EventBus.getDefault().post(new MatchBaseRefreshEventBean());
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops socket events from reaching this finished activity, and the danmaku
        // view is released here if onBackPressed did not already do it.
        super.onDestroy();
        joinRoomTsSingle.stopHandler();
        EventBus.getDefault().unregister(this);
        con_flag = 0;
        if (sv_danmaku != null) {
            sv_danmaku.release();
            sv_danmaku = null;
        }
    }
    /**
     * Baseline visible bottom of root_view for keyboard detection in initView.
     */
    private int rootBottom = Integer.MIN_VALUE;


    /**
     * Highlights ll_center_manual with the vigour guide layout over root_view, with touches passed
     * through; tapping the highlight claims guide prize 4.
     */
    private void showTipMask() {
        mHightLight = new HighLight(this)
                .anchor(root_view)
                .intercept(false)
                .initIsCircle(true)
                .addHighLight(R.id.ll_center_manual, R.layout.guide_vigour_info_up, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        // Places the guide one rect width in from the left and 20 px above the
                        // rect's bottom; for a rect from 100 to 300 with bottom 500, that is left
                        // 200, top 480.
                        marginInfo.leftMargin = (rectF.right - rectF.left);
                        marginInfo.topMargin = rectF.bottom - 20;
                        LogUtils.i("=====rightMargin="+rightMargin +";bottomMargin="+bottomMargin+"=rectF.width()="+rectF.width());

                        LogUtils.i("=====rectF="+rectF.left +";rectF.right="+rectF.right+";top="+rectF.top+";bottom="+rectF.bottom);
                    }
                });
        mHightLight.show();
        // Saved right after show, so the guide is not shown again even if the prize is never
        // claimed.
        PsPre.saveInt("guide_step_4",1);
        mHightLight.getmHightLightView().setMyLightClicker(new HightLightView.MyLightClicker() {
            @Override
            public void onLightClicker() {
               receiveGuidePrize(4);
            }
        });

    }

    @Override
    protected void onGuidePrizeReceived() {
        super.onGuidePrizeReceived();
        // Removes the guide mask after any guide prize, if showTipMask created one.
        if(mHightLight != null){
            mHightLight.remove();
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji taps and backspace edit page 0's message field, so liveView and its function bar
        // must already exist.
        EmojiconsFragment.input(liveView.getLfv_function().getEt_live_mes(), emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(liveView.getLfv_function().getEt_live_mes());
    }
}
