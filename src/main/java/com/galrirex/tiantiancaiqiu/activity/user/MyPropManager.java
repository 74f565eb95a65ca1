/*
 * Keeps the user's props and stamina ("vigour") in step between the server and local preference
 * storage (PsPre), and drives the stamina-use dialog. A lazily created shared instance holds a
 * context and an optional MyPropMint callback. getPropData loads the user's items and fills in
 * catalog fields, then sets the flag that useProp checks. useProp checks stamina and item count
 * before showing a dialog, whose buttons call taskUseProp or open the shop. Each use request
 * updates the stored item map and reports through the callback; stamina changes end in
 * addLocalNotification, which reschedules a JPush local notification for when stamina will be
 * full.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.VigourTsSingle;
import com.galrirex.tiantiancaiqiu.activity.live.VigourUserView;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.PropBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.VigourTsEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的道具管理工具
 */

public class MyPropManager {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static MyPropManager propManager =null;
    private Context myContext;
    /**
     * Dialog currently on screen, kept so showDialog can dismiss it before opening a new one.
     */
    private Dialog dialog_check;

    /**
     * Result of the latest getPropData; reset to an empty list at the start of each call, so after
     * a failed request the callback receives an empty list rather than the old one.
     */
    List<MyPropBean> myPropBeans ;
    /**
     * Server time from the latest successful item response; a failed request leaves the previous
     * value in place.
     */
    int server_time ;

    /**
     * Optional listener; every call site checks it for null, so with none set results only go to
     * PsPre.
     */
    private MyPropMint mPropInterface;


    public static MyPropManager getInstance(){
        if(propManager==null){
          propManager=new MyPropManager();
        }
        return propManager;
    }

    /**
     * Stores the context used by all requests, toasts and dialogs, and returns this so calls can
     * be chained onto getInstance().
     */
    public MyPropManager setMyContext(  Context mContext){
        myContext=mContext;
        return this;
    }

    /**
     * With an empty item_type the whole inventory is requested and the stored map is replaced;
     * with a type, only that type is requested and merged into the stored map.
     */
    public void getPropData(final String item_type ){
        myPropBeans=new ArrayList<MyPropBean>();
        //httpResquest
        JSONObject obj=new JSONObject();
        try{
            obj.put("user_id",PsPre.getString("LogInId"));
            if(!StringUtils.isEmpty(item_type)) {
                obj.put("item_type",item_type );
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        HttpAsyncTask task=new HttpAsyncTask(myContext, "http://api.example/app/useritem/getUserItem");
        task.initPOST(true, obj, new DataTaskListener() {
            @Override
            public void success(String data, String tips) {
                try{
                    ObjectMapper objectMapper=new ObjectMapper();
                    JSONObject jobj=new JSONObject(data);
                    server_time=jobj.optInt("server_time");
                    // The item list is the JSON text in the response's "data" field; server_time
                    // comes from the same object.
                    myPropBeans=objectMapper.readValue(jobj.optString("data"),new TypeReference<List<MyPropBean>>(){});


                    // Keyed by unique_id in response order; if a unique_id appears twice, the
                    // later entry wins.
                    LinkedHashMap<Integer, MyPropBean> myPopUserBeans = new LinkedHashMap<Integer, MyPropBean>();
                    if(null !=myPropBeans && myPropBeans.size()>0){

                        //暂时
                        Map<String,PropBean> allpropBeanMap= PsPre.getAllProp();
                        LinkedHashMap<Integer, MyPropBean> userPropMap = PsPre.getUserProp();

                        for(int i=0 ; i<myPropBeans.size() ;i++){
                            MyPropBean  myPropBean=myPropBeans.get(i);
                            // The catalog is keyed by the item id as a string, so the int id is
                            // converted; items missing from the catalog keep only the fields the
                            // server sent.
                            PropBean propBean=allpropBeanMap.get(Integer.toString(myPropBean.getItem_id()));
                            //设置自己的参数
                            if(null != propBean){
                                myPropBean.setItem_icon(propBean.getItem_icon());
                                myPropBean.setItem_tip(propBean.getItem_tip());
                                myPropBean.setItem_name(propBean.getItem_name());
                                myPropBean.setItem_type(propBean.getItem_type());
                                myPropBean.setBag_use(propBean.getBag_use());
                                myPropBean.setExpire_days(propBean.getExpire_days());
                                myPropBean.setAttribute(propBean.getAttribute());
                            }
                            //put 自己的
                            myPopUserBeans.put(myPropBean.getUnique_id(), myPropBean);
                            //再放到全局的map里

                                if(null != userPropMap){
                                    userPropMap.put(myPropBean.getUnique_id(),myPropBean);
                                }

                        }
                        //when  null == item_type then save
                        if(StringUtils.isEmpty(item_type)){ PsPre.saveUserProp(myPopUserBeans); }
                        else if(null != userPropMap){ PsPre.saveUserProp(userPropMap); }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    // A parse failure shows the server's tips text instead of an error message.
                    TipsToast.showTips(myContext,tips);
                }finally {
                    // Runs even when parsing throws, so useProp stops showing its "please wait"
                    // tip once any successful response has arrived, and the listener always gets a
                    // call.
                    PsPre.saveBoolean("app_is_first_getprop",true);
                    if(null !=  mPropInterface ){
                        mPropInterface.getMyProp(myPropBeans,server_time);
                    }
                }

            }

            @Override
            public void fail(HttpTaskError error) {
                // The flag is not set here, and the listener gets the empty list created at the
                // start of the call.
                TipsToast.showTips(myContext,error.getMessage());
                if(null !=  mPropInterface ){
                    mPropInterface.getMyProp(myPropBeans,server_time);
                }
            }
        });
    }



    /**
     * 使用体力道具前检查体力和道具数量
     * @param mypopBean
     */
    public void useProp(MyPropBean mypopBean ){
        final MyPropBean myPropBean=mypopBean;
        LogUtils.i("===lalala=="+myPropBean.getItem_name()+"是否有道具信息了="+PsPre.getBoolean("app_is_first_getprop"));
        if(PsPre.getBoolean("app_is_first_getprop")){
            int  max_vigour=   PsPre.getInt("app_max_vigour");
            LinkedHashMap<Integer,MyPropBean>   userPropBeanMap=  PsPre.getUserProp() ;
            LogUtils.i("===lalala==自己道具的数量="+(null == userPropBeanMap ? 0 : userPropBeanMap.size()));
            // Stored stamina is a string; a missing or non-numeric value counts as 0. Example: max
            // 10 and "10" shows the full-stamina tip, while "7" continues to the count check.
            if(max_vigour>  StringUtils.toInt(PsPre.getString("user_vigour"),0)){
                if(null !=  userPropBeanMap && userPropBeanMap.size()>0){
                    //拿到自己当前物品信息
                    MyPropBean nowPopBean= userPropBeanMap.get(myPropBean.getUnique_id());
                    if(null !=nowPopBean){
                        if(nowPopBean.getItem_num()>0){ //有
                            showDialog(myPropBean , true );
                        }else{
                            showDialog(null, false);
                        }
                    }else{
                        showDialog(null, false);
                    }
                }
                else{
                    showDialog(null , false);
                }
            }else{
                TipsToast.showTips(myContext,"您当前的体力是满的！");
            }
        }else{
            TipsToast.showTips(myContext,"请稍等正在获取体力信息！");
        }

    }
    /**
     * is_have true builds the use/cancel message and needs a non-null bean; false shows the shop
     * prompt and passes null.
     */
    private void showDialog(MyPropBean mypopBean , boolean is_have){
        if (dialog_check != null && dialog_check.isShowing()) {
            dialog_check.dismiss();
        }
        dialog_check = new Dialog(myContext, R.style.Theme_Transparent);   //设置自定义的样式
        VigourUserView  vUserView = new  VigourUserView(myContext);
        //判斷
        String mes;
        if(is_have){
             mes="您当前体力道具还有"+mypopBean.getItem_num()+"个，是否确定使用！";
        }else{
             mes="您当前没有体力道具，是否去商城兑换！";
        }

        vUserView.setDataforView(mes, is_have);
        dialog_check.setContentView(vUserView);
        // Back and outside taps are disabled, so only the view's buttons can close the dialog.
        dialog_check.setCancelable(false);
        dialog_check.setCanceledOnTouchOutside(false);
        dialog_check.show();

        final  MyPropBean  mypopBean_a=mypopBean;

        vUserView.setMyCsvClick(new VigourUserView.MyCsvClick() {
            @Override
            public void onCsvClick(int index) {

                // Indices come from VigourUserView; any other value leaves the dialog open.
                switch (index){
                    case 3: // 取消
                        dialog_check.dismiss();
                        break;
                    case 4: // 使用体力道具
                        // The request is only started here; its result arrives later through the
                        // listener.
                        taskUseProp(mypopBean_a);
                        dialog_check.dismiss();
                        break;
                    case 5: // 去商城
                        // Requires myContext to be an Activity; the cast throws otherwise.
                        ShopActivity.show((Activity)myContext);
                        dialog_check.dismiss();
                        break;
                }

            }
        });

    }

    /**
     * 使用体力道具接口
     * @param myPropBean
     */
    public void taskUseProp(MyPropBean myPropBean){
        final MyPropBean  myPropBean1=myPropBean;
        //httpResquest
        JSONObject obj=new JSONObject();
        try{
            obj.put("user_id",PsPre.getString("LogInId"));
            obj.put("item_id",myPropBean.getItem_id());
            obj.put("item_num",1);
            obj.put("unique_id",myPropBean.getUnique_id());

        }catch(Exception e){
            e.printStackTrace();

        }

        HttpAsyncTask task=new HttpAsyncTask(myContext, "http://api.example/app/useritem/useItem");
        task.initPOST(obj, new DataTaskListener() {
            @Override
            public void success(String data, String tips) {
                try{
                    // Type "3" adds the item's attribute to stamina; other types only lose one
                    // unit from the stored count.
                    if("3".equals(myPropBean1.getItem_type())){
                        int attri=myPropBean1.getAttribute();
                        int now_vigour= StringUtils.toInt(PsPre.getString("user_vigour"),0);
                        //+体力点
                        if(attri+now_vigour>=PsPre.getInt("app_max_vigour")){// vlue=max_vigour
                            PsPre.saveString("user_vigour",Integer.toString( PsPre.getInt("app_max_vigour")));
                            PsPre.saveString("user_vigour_remain_ts","-1");
                            LogUtils.i("=======回复体力通知的清除了啊+++=");
                            JPushInterface.clearLocalNotifications(AppContext.getInstance().getApplicationContext());
                        }else{
                            PsPre.saveString("user_vigour",Integer.toString(attri+now_vigour));
                            addLocalNotification();
                        }
                        //数量-- 录入
                        myPropBean1.setItem_num(myPropBean1.getItem_num()-1);//size 减一
                        //用完后 今日次数++
                        myPropBean1.setToday_cnt(myPropBean1.getToday_cnt()+1);
                        LinkedHashMap<Integer, MyPropBean> userProp = PsPre.getUserProp();
                        if(null != userProp){
                            userProp.put(myPropBean1.getUnique_id(), myPropBean1);
                            PsPre.saveUserProp(userProp);
                        }
                        TipsToast.showTips(myContext, tips);
                    }else{
                        // Every stored entry with the same unique_id loses one unit; today_cnt is
                        // left unchanged on this path.
                        LinkedHashMap<Integer, MyPropBean> myPropLinkMap = PsPre.getUserProp();
                        for(Integer i_key : myPropLinkMap.keySet()){
                            MyPropBean  nowMyPropBean=myPropLinkMap.get(i_key);

                            if(nowMyPropBean.getUnique_id()==myPropBean1.getUnique_id()){
                                LogUtils.i("===="+i_key+";=减少的东西myPropBean="+nowMyPropBean.getItem_id() );
                                nowMyPropBean.setItem_num(nowMyPropBean.getItem_num()-1);
                            }

                        }
                        PsPre.saveUserProp(myPropLinkMap);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // In finally, so the listener hears of a success even when the local update
                    // throws.
                    if(null !=  mPropInterface ){
                        mPropInterface.upVigourProp(myPropBean1);
                    }
                }

            }

            @Override
            public void fail(HttpTaskError error) {
                // On failure nothing local changes and the listener is not called.
                error.printStackTrace();
                TipsToast.showTips(myContext,error.getMessage());
            }
        });
    }

    /**
     * 使用卡片接口
     * @param myPropBean
     */
    public void taskUseQuestionProp(MyPropBean myPropBean, QuestionAllBean.QuestionItemBean quetionItemBean , int position){
        final MyPropBean  myPropBean1=myPropBean;
        final QuestionAllBean.QuestionItemBean quetionItemBean1=quetionItemBean;
        //httpResquest
        JSONObject obj=new JSONObject();
        try{
            obj.put("user_id",PsPre.getString("LogInId"));
            obj.put("item_id",myPropBean.getItem_id());
            obj.put("item_num",1);
            obj.put("question_id",quetionItemBean.getQuestion_id());
            // An empty option is sent as "0".
            obj.put("option",StringUtils.isEmpty(quetionItemBean.getOption())?"0":quetionItemBean.getOption());
            obj.put("unique_id",myPropBean.getUnique_id());
            // The order id is sent only when the question already has one.
            if(!StringUtils.isEmpty(quetionItemBean.getQuestion_order_id())){
                obj.put("question_order_id",quetionItemBean.getQuestion_order_id());//订单号
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        HttpAsyncTask task=new HttpAsyncTask(myContext, "http://api.example/app/useritem/useQuestionItem");
        task.initPOST(false,obj, new DataTaskListener() {
            @Override
            public void success(String data, String tips) {
                try{
                    ObjectMapper objectMapper=new ObjectMapper();

                    // The local count drops before the listener is called, so the listener sees
                    // the updated bean.
                    myPropBean1.setItem_num(myPropBean1.getItem_num()-1);//size 减一 //用完后 今日次数++
                    myPropBean1.setToday_cnt(myPropBean1.getToday_cnt()+1);
                    LinkedHashMap<Integer, MyPropBean> userProp = PsPre.getUserProp();
                    userProp.put(myPropBean1.getUnique_id(), myPropBean1);
                    PsPre.saveUserProp(userProp);

                    if(null !=  mPropInterface ){
                        LogUtils.i("========mPropInterface 不是=null =");
                        JSONObject jsonObject=new JSONObject(data);
                        String question_order_id=jsonObject.optString("question_order_id");
                        // An empty or "-1" order id from the server leaves the question's existing
                        // order id unchanged.
                        if(!StringUtils.isEmpty(question_order_id) && !"-1".equals(question_order_id)){
                            quetionItemBean1.setQuestion_order_id(question_order_id);
                        }

                        mPropInterface.upMyProp(myPropBean1,quetionItemBean1);
                    }else{
                        LogUtils.i("========mPropInterface ==null =");
                    }
                    // Item id 5 also takes one point from stored stamina, e.g. "6" becomes "5",
                    // then the full-stamina notification is rescheduled.
                    if(5==myPropBean1.getItem_id()){
                        PsPre.saveString("user_vigour", Integer.toString(StringUtils.toInt(PsPre.getString("user_vigour"),0)-1));
                        addLocalNotification();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                TipsToast.showTips(myContext,error.getMessage());
            }
        });
    }


    /**
     * 用户体力及体力回复时间
     */
    public void getUserVigour(){
        //httpResquest
        JSONObject obj=new JSONObject();
        try{
            obj.put("user_id",PsPre.getString("LogInId"));
        }catch(Exception e){
            e.printStackTrace();
        }
        HttpAsyncTask task=new HttpAsyncTask(myContext, "http://api.example/app/user/getVigour");
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String tips) {
                try{

                    JSONObject  jobj=new JSONObject(data);
                    // getInt throws when a field is missing, so a partial response stores nothing
                    // and posts no event.
                    int  vigour_remain_ts= jobj.getInt("vigour_remain_ts");
                    int  vigour=jobj.getInt("vigour");
                    PsPre.saveString("user_vigour",Integer.toString(vigour));
                    PsPre.saveString("user_vigour_remain_ts",Integer.toString(vigour_remain_ts));
                    // Only a positive remaining time is handed to AppContext; zero or negative
                    // keeps its previous value.
                    if(vigour_remain_ts>0){ AppContext.getInstance().setPro_lenght(vigour_remain_ts); }
                    addLocalNotification();
                    //启动
                    if(VigourTsSingle.getInstance().getHandler()==null){
                        VigourTsSingle.getInstance().startHandler();
                    }else{
                        VigourTsSingle.getInstance().reStartHandler();
                    }
                    LogUtils.i("=====vigour="+vigour+
                            "==remain_ts="+vigour_remain_ts);
                    // Subscribers on the default EventBus receive the new stamina and remaining
                    // time.
                    EventBus.getDefault().post(new VigourTsEventBean(vigour,vigour_remain_ts));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(HttpTaskError error) {
                error.printStackTrace();
                TipsToast.showTips(myContext,error.getMessage());
            }
        });

    }

    /**
     * 添加体力回复所需要的时间
     */
    public void addLocalNotification( ){
        LogUtils.i("=======清除了所有的通知===");
        JPushInterface.clearLocalNotifications(AppContext.getInstance().getApplicationContext());
        if( StringUtils.toInt(PsPre.getString("user_vigour"),0)<PsPre.getInt("app_max_vigour")){
            LogUtils.i("=======当前体力="+ StringUtils.toInt(PsPre.getString("user_vigour"),0));
            if( StringUtils.toInt(PsPre.getString("user_vigour"),0)<PsPre.getInt("app_max_vigour")){

                // Example: max 10, stamina 7, period 300 gives 3 missing points and 900 seconds,
                // so the notification fires 900000 ms from now.
                int  dsm=PsPre.getInt("app_max_vigour")-  StringUtils.toInt(PsPre.getString("user_vigour"),0);// 满需要恢复多少个
                long   showtime=(PsPre.getInt("app_vigour_increase_period")*dsm);

                JPushLocalNotification ln=new JPushLocalNotification();
                ln.setBuilderId(0);
                ln.setContent("您的体力已恢复满，欢迎您继续游戏！");
                ln.setTitle(AppContext.getInstance().getApplicationContext().getString(R.string.app_name));
                // A fixed id is used for the one stamina notification.
                ln.setNotificationId(11111111);
                //毫秒
                ln.setBroadcastTime(System.currentTimeMillis() + showtime*1000);
                LogUtils.i("=======当前体力要回复的时间点当前时间="+System.currentTimeMillis() +"；执行的时间="+(System.currentTimeMillis() + showtime*1000));
                JPushInterface.addLocalNotification(AppContext.getInstance().getApplicationContext(), ln);
            }

        }

    }

    public Context getMyContext() {
        return myContext;
    }

    public MyPropMint getmPropInterface() {
        return mPropInterface;
    }

    public void setmPropInterface(MyPropMint mPropInterface) {
        this.mPropInterface = mPropInterface;
    }

    /**
     * getMyProp is called after every getPropData, success or failure. upMyProp is called after a
     * successful card use with the updated question. upVigourProp is called after taskUseProp
     * succeeds.
     */
    public interface  MyPropMint{
       void  getMyProp(List<MyPropBean> myPropBeanList, int server_time);

       void  upMyProp(MyPropBean myPros,QuestionAllBean.QuestionItemBean quetionItemBean);
       void  upVigourProp(MyPropBean myPropBean); //体力道具用完之后
    }



}
