/*
 * Lets the user browse and accept one user's guessing challenges. show launches it with a target
 * user id and name. It loads that user's matches into the header pager, then loads the challenges
 * for the selected match into the pull-to-refresh list. Changing the pager page or pulling down
 * reloads the data, and tapping a row opens a confirm dialog whose accept path posts a challenge,
 * deducts gold locally and broadcasts events over EventBus. The activity also subscribes to
 * EventBus, so the GuessDuicaiEventBean it posts comes back to onEvent and updates that row.
 */
package com.galrirex.tiantiancaiqiu.activity.guess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.sharesdk.framework.ShareSDK;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.GuessDuicaiBean;
import com.galrirex.tiantiancaiqiu.bean.MatchAllBean;
import com.galrirex.tiantiancaiqiu.bean.ShareListBean;
import com.galrirex.tiantiancaiqiu.bean.event.GuessDuicaiEventBean;
import com.galrirex.tiantiancaiqiu.bean.event.UserInfoEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpRequestBase;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.onekeyshare.OnekeyShare;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.GueesStartView;
import com.galrirex.tiantiancaiqiu.views.HotNewsHeaderView;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshBase;
import com.galrirex.tiantiancaiqiu.views.pullrefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述： 接受挑战
 */
public class GuessDekaronActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.topview)CommonTopView topview;
    @Bind(R.id.hnh_vp_view)HotNewsHeaderView hnh_vp_view;
    @Bind(R.id.lv_pull_refresh)PullToRefreshListView lv_pull_refresh;
    /**
     * Whose challenges are shown; it goes to the server as maker_id and may be empty.
     */
    private String  toUserID;
    private  String toName;
    List<MatchAllBean.MatchBean> matchitems;
    /**
     * The row picked by the latest item click; the dialog's accept callback reads it.
     */
    GuessDuicaiBean guessItemBean;
    Dialog dialog_check;
    private ArrayList<GuessDuicaiBean> allDuicaiList;
    private ShareListBean shareListBean;
    Dialog dialog_person;
    GuessQesAnswerAdapter guessQusAnwAdapter;
    GuessMatchAdapter guessMatchAdapter;
    /**
     * True when challenging someone else (no target id, or a target other than the logged-in
     * user); false on the user's own list. It picks the title, the share text and the adapter
     * mode.
     */
    boolean is_show_to;
    /**
     * Time of the previous share tap, compared with Tools.LongSpace.
     */
    private long last_time;
    /***
     * 启动
     */
    public static void show(Activity act,String userId,String to_name){
        // The extras use the keys "to_user_id" and "to_user_name", which initView reads back.
        Bundle bun=new Bundle();
        Intent in=new Intent(act,GuessDekaronActivity.class);
        in.putExtras(bun);
        in.putExtra("to_user_id",userId);
        in.putExtra("to_user_name",to_name);
        act.startActivity(in);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so it already exists for whatever the base
        // class does during creation.
        setContentView(R.layout.act_to_guess_layout);
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive GuessDuicaiEventBean; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        is_show_to=true;
        if (getIntent()!=null){
            toUserID=getIntent().getStringExtra("to_user_id");
            toName=getIntent().getStringExtra("to_user_name");
            //是否是自战
            if (StringUtils.isEmpty(toUserID)) {
                topview.setAppTitle("挑战TA");
                is_show_to =true;
            } else {
                if (PsPre.getString("LogInId").equals(toUserID)) {
                    topview.setAppTitle("我的对猜");
                    is_show_to =false;
                } else {
                    topview.setAppTitle("挑战TA");
                    is_show_to =true;
                }
            }
        }
        topview.setImageRigthRes(R.drawable.share_icon);
        topview.getIv_right_menu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing runs only when Tools.LongSpace accepts the gap between now and
                // last_time. Both branches reset last_time to now, so every tap restarts the
                // comparison.
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    // shareListBean arrives with the challenge list, so the tip shows until a list
                    // load has succeeded.
                    if(shareListBean==null){
                        TipsToast.showTips(GuessDekaronActivity.this,"获取分享信息失败！");
                    }else {
                        if(is_show_to){
                            String title=shareListBean.getTitle1();
                            String  textSB=shareListBean.getContent1();
                            String url=shareListBean.getShare();
                            showShare(title,textSB,url);
                        }else {
                            String title=shareListBean.getTitle2();
                            // On one's own list the target's name is put in front of content2. A
                            // challenger's share uses title1/content1 with no name.
                            String  textSB=toName+shareListBean.getContent2();
                            String url=shareListBean.getShare();
                            showShare(title,textSB,url);
                        }
                    }
                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
        // The adapter receives is_show_to, so it must be built after the title logic above has set
        // it.
        guessQusAnwAdapter=new GuessQesAnswerAdapter(this,is_show_to);
        lv_pull_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_pull_refresh.setAdapter(guessQusAnwAdapter);
        lv_pull_refresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Shifts the list row down by one to reach the adapter item, clamped at 0. Row 3
                // reads item 2, and rows 0 and 1 both read item 0.
                int i_pos =position-1<0 ? 0 :position-1;
                guessItemBean=(GuessDuicaiBean)guessQusAnwAdapter.getItem(i_pos);
                if(guessItemBean!=null){
                    String login_id= PsPre.getString("LogInId");
                    // A user viewing their own challenges cannot accept them, so the click ends
                    // here without a dialog.
                    if (!TextUtils.isEmpty(login_id)&& login_id.equals(toUserID))
                        return;
                    GueesStartView guessStartView=new GueesStartView(GuessDekaronActivity.this, guessItemBean);
                    dialog_check=new Dialog(GuessDekaronActivity.this, R.style.Theme_Transparent);
                    dialog_check.setContentView(guessStartView);
                    dialog_check.show();
                    guessStartView.setMyCsvClick(new GueesStartView.MyCsvClick() {
                        @Override
                        public void onCsvClick(int index) {
                            // Only indices 3 (cancel) and 4 (accept) are handled. Any other index
                            // leaves the dialog open.
                            switch (index) {
                                case 3: {// 取消
                                    dialog_check.dismiss();
                                }
                                break;
                                case 4: {// 接受挑战
                                    GuessDekaron(guessItemBean,position);
                                    dialog_check.dismiss();
                                }
                                break;
                            }
                        }
                    });
                }
            }
        });
        lv_pull_refresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads the match list first, and that in turn reloads the
                // challenges of its first match.
                getMatchList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    private void showShare(String title,String textSB,String url) {
        HttpRequestBase requestBase=new HttpRequestBase(this);
        requestBase.startLoadingProgress();
        // The screen is drawn into a bitmap and written to screen.png under the SD path; that file
        // becomes the share image.
        String pic_url= DeviceUtil.getSDPath() + "/screen.png";
        Bitmap temp_bitmap= Tools.getViewBitmap(getWindow().getDecorView(),DeviceUtil.getStatusBarHeight(this));
        if(Tools.savePic(temp_bitmap, pic_url)){
            
        }
        // ShareSDK is initialised on every share, just before OnekeyShare is configured.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(textSB);
        // imagePath是图片的本地路径
        oks.setImagePath(pic_url);//分享sdcard目录下的图片
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment(textSB);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);
        // The loading indicator covers only the capture and the setup above; it is dismissed right
        // after the share UI is asked to show.
        requestBase.dismissLoadingProgress();
    }
    @Override
    public void initData() {
        getMatchList();
        // The page listener needs matchitems from a successful match-list load, because it indexes
        // that list by page number.
        allDuicaiList =new ArrayList<>();
        hnh_vp_view.setOnMyChangerListener(new HotNewsHeaderView.onMyChangerListener() {
            @Override
            public void onMyPageSelected(int page) {
                getDuicaiList(matchitems.get(page).getGb_match_id());
            }
        });
    }
    /***
     * 比赛列表
     */
    private void getMatchList(){
        JSONObject obj=new JSONObject();
        try{
            // Always asks for page 1; pull-up does nothing, so no further pages are requested.
            obj.put("page",1);
            obj.put("maker_id",toUserID);
        }catch(Exception e){
            e.printStackTrace();
        }
        HttpAsyncTask httTask=new HttpAsyncTask(this, "http://app.example/app/duicai/matchList");
        httTask.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                // Refresh is ended before parsing, so a parse failure still stops the spinner.
                lv_pull_refresh.onRefreshComplete();
                MatchAllBean matchAllBean = null;
                try {
                    ObjectMapper obj = new ObjectMapper();
                    matchAllBean = obj.readValue(data, MatchAllBean.class);
                    // An empty list leaves the pager, matchitems and the challenge list unchanged.
                    // Exceptions are only printed.
                    if(matchAllBean!=null&& matchAllBean.getData().getList().size()>0){
                        matchitems=matchAllBean.getData().getList();
                        guessMatchAdapter = new GuessMatchAdapter(GuessDekaronActivity.this, matchitems,matchAllBean.getServer_time());
                        hnh_vp_view.setAdapter(guessMatchAdapter,false);
                        TipsToast.showTips(GuessDekaronActivity.this, msg);
                        // Page 0 is shown first, so its challenges load right away without waiting
                        // for a page change.
                        getDuicaiList(matchitems.get(0).getGb_match_id());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(GuessDekaronActivity.this, error.getMessage());
                lv_pull_refresh.onRefreshComplete();
            }
        });
    }
    /***
     * 对猜列表
     */
    private void getDuicaiList(String match_id){
        JSONObject obj=new JSONObject();
        try{
            obj.put("maker_id",toUserID);
            obj.put("match_id",match_id);
        }catch(Exception e){
            e.printStackTrace();
        }
        HttpAsyncTask httTask=new HttpAsyncTask(this, "http://app.example/app/duicai/duicaiList");
        httTask.initPOST(false,obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper obj = new ObjectMapper();
                    // The data object carries two parts: "list" becomes the challenge rows and
                    // "sharelist" becomes the share text. Each call replaces both fields.
                    allDuicaiList = obj.readValue( new JSONObject(data).optString("list"), new TypeReference<ArrayList<GuessDuicaiBean>>() {
                            });
                    shareListBean = obj.readValue(new JSONObject(data).optString("sharelist"), ShareListBean.class);
                    if(allDuicaiList!=null&& allDuicaiList.size()>0){
                        guessQusAnwAdapter.setData(allDuicaiList);
                    }else {
                        // Passing null clears the rows when the match has no challenges, so rows
                        // from the previous match are not left on screen.
                        guessQusAnwAdapter.setData(null);
                    }
                    TipsToast.showTips(GuessDekaronActivity.this, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                     // finally ends the refresh whether parsing succeeded or threw.
                     if(lv_pull_refresh!=null)
                        lv_pull_refresh.onRefreshComplete();
                }
            }
            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(GuessDekaronActivity.this, error.getMessage());
                if(lv_pull_refresh!=null)
                    lv_pull_refresh.onRefreshComplete();
            }
        });
    }
    /***
     * 接受挑战
     */
    private void GuessDekaron(final GuessDuicaiBean guessItemBean, final int position){
        JSONObject obj=new JSONObject();
        try{
            // The challenger is always the logged-in user from PsPre, never toUserID.
            obj.put("challenger_id",PsPre.getString("LogInId"));
            obj.put("duicai_id",guessItemBean.getDuicai_id());
        }catch(Exception e){
            e.printStackTrace();
        }
        HttpAsyncTask httTask=new HttpAsyncTask(this, "http://app.example/app/duicai/challenge");
        httTask.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String msg) {
                try {
                    ObjectMapper obj = new ObjectMapper();
                    //更新当前高币
                    int hb_gold=guessItemBean.getSet_gold();
                    PsPre.saveString("user_gold",Integer.toString(StrUtil.toInt(PsPre.getString("user_gold"))-hb_gold));
                    EventBus.getDefault().post(new UserInfoEventBean());
                    // Index is position minus one, the same offset the item click uses. This
                    // activity receives the event in onEvent.
                    EventBus.getDefault().post(new GuessDuicaiEventBean(position-1,guessItemBean));
                    TipsToast.showTips(GuessDekaronActivity.this, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void fail(HttpTaskError error) {
                TipsToast.showTips(GuessDekaronActivity.this, error.getMessage());
            }
        });
    }
    public void onEvent(GuessDuicaiEventBean duicaiEventBean){
        LogUtils.i("======="+duicaiEventBean.getPosition()+";=="+duicaiEventBean.getGuessduicaiBean().getQuestion());
        if(duicaiEventBean!=null){
            // allDuicaiList must already hold the index carried by the event, since get throws
            // otherwise.
            GuessDuicaiBean  gdBean = allDuicaiList.get(duicaiEventBean.getPosition());
            // The new count is the event bean's user_cnt plus one, written onto the row in the
            // current list. Example: 4 becomes 5.
            gdBean.setUser_cnt(duicaiEventBean.getGuessduicaiBean().getUser_cnt()+1);
            guessQusAnwAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
