/*
 * Shows a list of yes/no questions, one row per question: the question text, both answer options,
 * support counts and percentages, a divider bar sized by the yes share, and badges for props in
 * use. Taps on the two option panels send the answer to the server; on success the item's counts,
 * the stored vigour, a local notification and an EventBus event are updated. The prop button opens
 * a dialog that hands the chosen prop to MyPropManager, which calls back into upMyProp to change
 * the list. onBindViewHolder stores the current item and holder in shared fields, which
 * setPercentData, getQuestionOption and getPropShowState then read, so those helpers only work
 * during a bind. Every click handler and dialog callback shares one last_time value for
 * debouncing.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.galrirex.tiantiancaiqiu.ButtonVoice;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.VigourTsSingle;
import com.galrirex.tiantiancaiqiu.activity.shop.ShopActivity;
import com.galrirex.tiantiancaiqiu.activity.user.MyPropManager;
import com.galrirex.tiantiancaiqiu.activity.user.MyVigourPropActivity;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.bean.QuestionAllBean;
import com.galrirex.tiantiancaiqiu.bean.event.VigourTsEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.widget.RecyclerViewPager;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements MyPropManager.MyPropMint so the shared MyPropManager can report a finished prop use
 * through upMyProp.
 */
public class QuestionRVAdapter extends RecyclerView.Adapter<QuestionRVAdapter.ViewHolder> implements MyPropManager.MyPropMint {

    /**
     * Full length of the divider bar in pixels: screen width less 60dp, so a ratio of 1 fills the
     * whole bar.
     */
    private float width = DeviceUtil.getScreenPixelsWidth() - 60 * DeviceUtil.getScreenDensity();
    /**
     * Lower limit in pixels that mathWidth applies to any ratio strictly between 0 and 1.
     */
    private float min_width = DeviceUtil.getScreenPixelsWidth() / 18;
    /**
     * Time of the last tap, shared by every debounced handler in this adapter, so a tap on one row
     * also resets the window for taps on other rows and in open dialogs.
     */
    private long last_time = 0;

    private Context mContext;
    private List<QuestionAllBean.QuestionItemBean> items;
    private int itemLayout;
    QuestionAllBean.QuestionItemBean qItemBean;
    View root_view;
    /**
     * Points to the holder being bound right now; the helper methods draw into it, so it is valid
     * only inside onBindViewHolder.
     */
    private ViewHolder holder;
    Dialog dialog_check;
    private MyQestionOptionOnCheck myQestionOptionOnCheck;
    private MyPropManager myPropManager;
    /**
     * Set when a prop dialog opens; upMyProp uses it as the list position of the row the prop
     * applies to.
     */
    private int sle_position;//选是的道具选项
    private Dialog dialog_question_check;
    Dialog dialog_see_check;
    private RecyclerViewPager rv_vp_question;

    public QuestionRVAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only this constructor and the one below register the adapter with MyPropManager; an adapter
     * made with the single-argument constructor has a null items list and no prop manager.
     */
    public QuestionRVAdapter(List<QuestionAllBean.QuestionItemBean> items, int itemLayout, Context context) {
        this.items = items;// 数据
        this.itemLayout = itemLayout;// 布局
        this.mContext = context;// 上下文
        // MyPropManager.getInstance() is a shared instance, so registering here replaces any
        // earlier listener; the prop button registers again on each tap for that reason.
        this.myPropManager = MyPropManager.getInstance().setMyContext(mContext);
        myPropManager.setmPropInterface(this);
    }

    /**
     * Needed whenever a "view one question" prop can be used, since upMyProp scrolls this pager
     * when the copy is inserted at position 0.
     */
    public QuestionRVAdapter(List<QuestionAllBean.QuestionItemBean> items, int itemLayout, Context mContext, RecyclerViewPager rv_vp_question) {
        this(items, itemLayout, mContext);
        this.rv_vp_question = rv_vp_question;
    }

    /**
     * Swaps in a new list and redraws every row.
     */
    public void setList(List<QuestionAllBean.QuestionItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Inserts at position and redraws everything, not just the new row, so later rows also rebind
     * with their shifted positions.
     */
    public void addItem(QuestionAllBean.QuestionItemBean qItemBean, int position) {
        items.add(position, qItemBean);// 此处可以是对象或数据源中的某一个对象
        notifyDataSetChanged();
    }

    public void delItem(QuestionAllBean.QuestionItemBean qItemBean) {
        int position = items.indexOf(qItemBean);
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removes every row whose question_id matches when status is "3" or "4", and for any other
     * status updates those rows in place; the loop does not stop at the first match, so duplicate
     * copies of one question are all handled.
     */
    public void changedItem(String question_id, String status) {// 状态为3或4时删除该题
        for (int i = 0; i < items.size(); i++) {
            if (question_id.equals(items.get(i).getQuestion_id())) {
                if ("3".equals(status)||"4".equals(status)) {//删除
                    items.remove(i);
                    notifyItemRemoved(i);
                    i--;// 下一行已前移到 i
                } else {
                    items.get(i).setStatus(status);
                    notifyItemChanged(i);//单纯的刷新这个item
                }
            }
        }
    }

    /**
     * Status "3" or "4" empties the whole list; any other status is written into every item.
     * Either way all rows are redrawn.
     */
    public void updateAllItem(String status) {
        if ("3".equals(status)||"4".equals(status)) {
            items.clear();
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setStatus(status);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        //返回数据量
        return items.size();

    }

    /**
     * root_view keeps only the most recently inflated row; every call replaces it.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建一个viewHolder
        root_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_item, parent, false);
        return new ViewHolder(root_view);
    }

    /**
     * Callbacks created here read holder.getAdapterPosition() when tapped rather than the position
     * argument, because rows can be inserted or removed after binding.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both shared fields must be set before the helper calls below, because setPercentData,
        // getQuestionOption and getPropShowState read qItemBean and holder rather than taking them
        // as arguments.
        qItemBean = items.get(position);
        this.holder = holder;
        holder.tv_question_content.setText(qItemBean.getQuestion());
        holder.tv_user_sel_1.setText(qItemBean.getOption_yes());
        holder.tv_user_sel_2.setText(qItemBean.getOption_no());
        holder.tv_question_type_tip.setText(qItemBean.getQuestion_tip());

        // An empty count string is treated as 0 before parsing, so a question with no counts yet
        // shows "0人支持" on both sides with a half-width bar.
        int yes_cnt = TextUtils.isEmpty(qItemBean.getCaiqiu_yes_support_cnt()) ? 0 : StringUtils.toInt(qItemBean.getCaiqiu_yes_support_cnt(), 0);
        int no_cnt = TextUtils.isEmpty(qItemBean.getCaiqiu_no_support_cnt()) ? 0 : StringUtils.toInt(qItemBean.getCaiqiu_no_support_cnt(), 0);

        //分线的宽度计算  各自选项人数 总人数  来之于接口
        setPercentData(yes_cnt, no_cnt, qItemBean.getIs_show_detail());
        // Left panel answers option "1"; the right panel below sends "2".
        holder.rl_select_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when Tools.LongSpace accepts the gap since last_time; either way
                // last_time is reset to now, so a burst of quick taps keeps pushing the window
                // forward.
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(mContext);
                    if (isHaveProp()) {
                        // isHaveProp runs first, so with zero vigour no request is sent and the
                        // user is sent to a prop or shop screen instead.
                        questionData("1", holder.getAdapterPosition(), holder);
                    }
                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
        holder.rl_select_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(mContext);
                    if (isHaveProp()) {
                        questionData("2", holder.getAdapterPosition(), holder);
                    }
                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
        //道具的监听方法
        holder.iv_already_sel.setOnClickListener(null);//不处理 直接返回
        holder.iv_already_pause.setOnClickListener(null);
        //getOption  =0-尚未作答，1-选择option_yes，2-选择option_no
        if (StringUtils.toInt(items.get(position).getOption(), 0) > 0) {
            // Once answered (option 1 or 2) the button offers props; before answering it offers
            // the detail view, and is disabled only if the detail has already been seen.
            holder.iv_sel_prop.setEnabled(true);
            holder.iv_sel_prop.setImageResource(R.mipmap.sel_prop);
        } else {
            if (qItemBean.getIs_show_detail() == 1) {//表示已经查看过统计信息了
                holder.iv_sel_prop.setEnabled(false);
                holder.iv_sel_prop.setImageResource(R.mipmap.btn_see_data_un);
            } else {
                holder.iv_sel_prop.setImageResource(R.mipmap.btn_see_data);
                holder.iv_sel_prop.setEnabled(true);// 还未查看过
            }
        }
        // The image set above decides which dialog a tap opens, but the branch below reads the
        // item's option again when tapped.
        holder.iv_sel_prop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    // Registers this adapter as the listener again, so upMyProp comes here even if
                    // another screen registered with the shared manager since this adapter was
                    // built.
                    myPropManager.setmPropInterface(QuestionRVAdapter.this);
                    //getOption  =0-尚未作答，1-选择option_yes，2-选择option_no
                    if (StringUtils.toInt(items.get(holder.getAdapterPosition()).getOption(), 0) > 0) {
                        // Answered question: open the prop picker. Unanswered: open the
                        // pay-to-see-statistics dialog.
                        getSelPropDialog(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()));
                    } else {
                        getSeeDetailDialog(holder.getAdapterPosition());
                    }
                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
        //判断显示的道具情况
        getPropShowState(qItemBean.getUse_repeat_item(), qItemBean.getUse_double_item());
    }


    /**
     * Returns true only when the stored user_vigour parses to a nonzero number; the stored props
     * are not counted in that case. With zero vigour it always returns false and opens a screen:
     * the vigour prop screen if props of item_type "3" add up to more than zero, otherwise the
     * shop. mContext must be an Activity for these casts.
     */
    private boolean isHaveProp() {
        int maxVigour = PsPre.getInt("app_max_vigour");// 最大体力值
        LinkedHashMap<Integer, MyPropBean> userPropBeanMap = PsPre.getUserProp();
        LogUtils.i("===lalala==自己道具的数量=" + (userPropBeanMap != null ? userPropBeanMap.size() : 0));
        boolean is_have_vigour;
        if (StringUtils.toInt(PsPre.getString("user_vigour"), 0) == 0) {// 体力值为0 不做操作
            // A null or empty prop map goes straight to the shop.
            if (userPropBeanMap != null && userPropBeanMap.size() > 0) {
                List<MyPropBean> myPropBeans = new ArrayList<>();
                for (int key : userPropBeanMap.keySet()) {
                    MyPropBean myPropBean = userPropBeanMap.get(key);
                    // Only item_type "3" props are counted here; other prop types never lead to
                    // the vigour prop screen.
                    if ("3".equals(myPropBean.getItem_type())) {
                        myPropBeans.add(myPropBean);
                    }
                }
                if (myPropBeans != null && myPropBeans.size() > 0) {
                    int count = 0;
                    for (int i = 0; i < myPropBeans.size(); i++) {
                        count = count + myPropBeans.get(i).getItem_num();
                    }
                    // Holding such props with a total item_num of 0 goes to the shop, the same as
                    // not holding them. For example, two entries with counts 0 and 2 give 2, so
                    // the prop screen opens.
                    if (count>0){
                        MyVigourPropActivity.show((Activity) mContext);
                    }else {
                        ShopActivity.show((Activity) mContext );
                    }

                } else {
                    ShopActivity.show((Activity) mContext );
                }
            } else {
                ShopActivity.show((Activity) mContext );
            }
            // Reached after any of the three screens has been opened.
            is_have_vigour = false;
        } else {//体力值大于0 就是有道具可用
           is_have_vigour = true;
        }
        return is_have_vigour;
    }

    /**
     * Shows the prop picker for an answered question; the chosen prop and its row are then handed
     * to MyPropManager.
     */
    private void getSelPropDialog(final int position, QuestionAllBean.QuestionItemBean qItemBean) {
        // Stored before the dialog opens so upMyProp, called later, knows which row to change.
        sle_position = position;
        SelUsePropView selUsePropView = new SelUsePropView(mContext);
        selUsePropView.setData(qItemBean);
        dialog_check = new Dialog(mContext, R.style.Theme_Transparent);
        dialog_check.setContentView(selUsePropView);
        dialog_check.setCancelable(true);
        dialog_check.setCanceledOnTouchOutside(true);
        dialog_check.show();
        // type 3 closes the picker and type 4 uses the selected prop; any other type is ignored
        // and the dialog stays open.
        selUsePropView.setMyCsvClick(new SelUsePropView.MyCsvClick() {
            @Override
            public void onCsvClick(int type, MyPropBean selMyPropBean) {
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(mContext);
                    switch (type) {
                        case 3://关闭
                            dialog_check.dismiss();
                            break;
                        case 4://使用
                            QuestionAllBean.QuestionItemBean quetionItemBean = items.get(position);
                            // Prop 5 needs a fresh answer, so it opens a copy of the question in
                            // its own dialog, and only if isHaveProp passes. The picker closes
                            // either way.
                            if (selMyPropBean.getItem_id() == 5) {//只看一题比较特殊
                                if (isHaveProp()) {
                                    showQuestionDialog(selMyPropBean, quetionItemBean, position);
                                }
                                dialog_check.dismiss();
                            } else {
                                // Every other prop is sent to the manager at once; its result
                                // comes back through upMyProp.
                                myPropManager.taskUseQuestionProp(selMyPropBean, quetionItemBean, position);
                                dialog_check.dismiss();
                            }
                            break;
                    }
                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Shows the dialog for viewing statistics on an unanswered question; types 3, 4 and 5 mean
     * close, use prop and go to the shop.
     */
    private void getSeeDetailDialog(final int position) {
        // Stored so upMyProp with item 10 marks the right row as showing detail.
        sle_position = position;
        ShowScaleView showScaleView = new ShowScaleView(mContext);
        dialog_see_check = new Dialog(mContext, R.style.Theme_Transparent);
        dialog_see_check.setContentView(showScaleView);
        dialog_see_check.setCancelable(true);
        dialog_see_check.setCanceledOnTouchOutside(true);
        dialog_see_check.show();
        // Any other type is ignored.
        showScaleView.setMyCsvClick(new ShowScaleView.MyCsvClick() {
            @Override
            public void onCsvClick(int type, MyPropBean myPropBean) {
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(mContext);
                    switch (type) {
                        case 3://关闭
                            dialog_see_check.dismiss();
                            break;
                        case 4://使用
                            QuestionAllBean.QuestionItemBean quetionItemBean = items.get(position);
                            // The prop is whatever ShowScaleView passes with type 4; the row is
                            // read again by the stored position.
                            MyPropManager.getInstance().taskUseQuestionProp(myPropBean, quetionItemBean, position);
                            dialog_see_check.dismiss();
                            break;
                        case 5://获取道具
                            ShopActivity.show((Activity) mContext );
                            dialog_see_check.dismiss();
                            break;
                    }
                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Shows a copy of the question with its answer and double-score flag cleared, so the user can
     * answer it again under prop 5 without changing the row in the list.
     */
    private void showQuestionDialog(final MyPropBean mypopBean,
                                    QuestionAllBean.QuestionItemBean quetionItemBean, final int position) {
        // Works on a clone, so the reset fields below leave the listed item as it is until
        // upMyProp adds the returned bean.
        final QuestionAllBean.QuestionItemBean newQuetionItemBean = (QuestionAllBean.QuestionItemBean) quetionItemBean.clone();
        newQuetionItemBean.setOption("0");//   1-选择option_yes，2-选择option_no
        newQuetionItemBean.setUse_double_item(0);// 没有道具加成，从新使用吧
        dialog_question_check = new Dialog(mContext, R.style.Theme_Transparent);
        QuestionItemView questionItemView = new QuestionItemView(mContext);
        questionItemView.setDataView(newQuetionItemBean);
        dialog_question_check.setContentView(questionItemView);
        dialog_question_check.setCancelable(true);
        dialog_question_check.setCanceledOnTouchOutside(true);
        dialog_question_check.show();
        // The answer is sent through taskUseQuestionProp with the bean the view returns, not
        // through questionData, so no vigour or notification update happens here.
        questionItemView.setMyOnLiveCheck(new QuestionItemView.MyOnLiveCheck() {
            @Override
            public void onMycheck(QuestionAllBean.QuestionItemBean qItemBean, String option) {//option  1-选择option_yes，2-选择option_no
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(mContext);
                    LogUtils.i("====" + qItemBean.getQuestion_order_id());
                    // 只看一题
                    myPropManager.taskUseQuestionProp(mypopBean, qItemBean, position);
                } else {
                    last_time = System.currentTimeMillis();
                }

            }
        });

    }

    /**
     * 显示道具的情况
     */
    private void getPropShowState(int use_repeat_item, int use_double_item) {
        LogUtils.i("========里面view iv_qu_item_repeat的判断值=" + qItemBean.getUse_repeat_item());
        // Like the other helpers it draws into the shared holder; a flag equal to 1 shows the
        // badge, and any other value hides it with GONE so it takes no space.
        if (use_repeat_item == 1) {
            holder.iv_qu_item_repeat.setVisibility(View.VISIBLE);
        } else {
            holder.iv_qu_item_repeat.setVisibility(View.GONE);
        }

        if (use_double_item == 1) {
            holder.iv_qu_item_double.setVisibility(View.VISIBLE);
        } else {
            holder.iv_qu_item_double.setVisibility(View.GONE);
        }
    }

    /**
     * 道具的操作
     */
    @Override
    public void getMyProp(List<MyPropBean> myPropBeans, int server_time) {

    }


    @Override
    public void upVigourProp(MyPropBean selMyPropBean) {

    }

    /**
     * Called by MyPropManager after a prop use succeeds, and acts on sle_position. Item 5 inserts
     * the returned question as a new row; item 7 flags double score on the row; item 10 reveals
     * statistics for every row with the same question_id.
     */
    @Override
    public void upMyProp(MyPropBean mypopBean, QuestionAllBean.QuestionItemBean quetionItemBean) {
        // The picker is closed for every prop type, even if it was already dismissed on tap.
        if (dialog_check != null) {
            dialog_check.dismiss();
        }
        // Here quetionItemBean is the answered copy from the server, not the row already in the
        // list.
        if (mypopBean.getItem_id() == 5) {//只看一道题
            if (dialog_question_check != null) {
                dialog_question_check.dismiss();
            }
            // 修改体力
            myPropManager.getUserVigour();
            // The inserted copy has no repeat badge; the badge moves to the row below it instead.
            quetionItemBean.setUse_repeat_item(0);
            // Inserting at sle_position pushes the original row down one. For example, with
            // sle_position 2 the new copy sits at 2 and the original moves to 3.
            addItem(quetionItemBean, sle_position);

            // At position 0 the new row sits above the one on screen, so the pager is scrolled to
            // show it.
            if (sle_position == 0) {
                rv_vp_question.scrollToPosition(0);
            }

            // This is the original row, now one below the inserted copy.
            QuestionAllBean.QuestionItemBean now_questionBean = items.get(sle_position + 1);

            // Gives the badge to the row at sle_position + 1, and copies the new counts to every
            // row sharing its question_id, the inserted copy included.
            for (int i = 0; i < items.size(); i++) {
                QuestionAllBean.QuestionItemBean _questionBean = items.get(i);
                if (i == sle_position + 1) {
                    _questionBean.setUse_repeat_item(1);// 用过道具后  现在下面一项才有
                }
                // Matching by question_id means older copies of the same question also get the new
                // counts.
                if (TextUtils.equals(now_questionBean.getQuestion_id(), _questionBean.getQuestion_id())) {//修改 统计数值
                    _questionBean.setCaiqiu_yes_support_cnt(quetionItemBean.getCaiqiu_yes_support_cnt());
                    _questionBean.setCaiqiu_no_support_cnt(quetionItemBean.getCaiqiu_no_support_cnt());
                }
            }
            notifyDataSetChanged();
        } else if (mypopBean.getItem_id() == 7) {//双倍道具
            QuestionAllBean.QuestionItemBean now_questionBean = items.get(sle_position);
            now_questionBean.setUse_double_item(1);//表示选中一次
            notifyItemChanged(sle_position);

        } else if (mypopBean.getItem_id() == 10) {// 解析数据
            // Rows are compared by question_id, so the detail state holds for every copy of the
            // question, not just the tapped one.
            QuestionAllBean.QuestionItemBean now_questionBean = items.get(sle_position);
            now_questionBean.setIs_show_detail(1);
            for (int i = 0; i < items.size(); i++) {
                QuestionAllBean.QuestionItemBean _questionBean = items.get(i);
                if (TextUtils.equals(now_questionBean.getQuestion_id(), _questionBean.getQuestion_id())) {
                    _questionBean.setIs_show_detail(1);
                }
            }
            notifyDataSetChanged();
        }
        LogUtils.i("===答题道具里面啊=myPropBeangetItem_id=" + mypopBean.getItem_id() + "number=" + mypopBean.getItem_num());
        //修改道具的数据 仓库的话
        LinkedHashMap<Integer, MyPropBean> linkMyPropBean = PsPre.getUserProp();
        // Sets the remaining count on a freshly read copy of the prop map that is not saved, so it
        // has no lasting effect (MyPropManager has saved it). The unique_id must be present in that
        // map, or get returns null and this line throws.
        linkMyPropBean.get(mypopBean.getUnique_id()).setItem_num(mypopBean.getItem_num());

    }


    /**
     * 百分比的数据填充
     */
    private void setPercentData(int yes_cnt, int no_cnt, int is_show_detail) {
        // Counts are shown whether or not detail is on, but the panels holding them are hidden at
        // the end when is_show_detail is not 1.
        holder.tv_left_number.setText(yes_cnt + "人支持");
        holder.tv_right_number.setText(no_cnt + "人支持");
        double d_yes_p;
        // Both zero would divide by zero in getPercent, so this case shows 0% on both sides and a
        // half-width neutral bar.
        if (yes_cnt == 0 && no_cnt == 0) {// 中间线给定宽度  两个之和为1就可以了
            holder.v_line_size.setBackgroundResource(R.drawable.question_left_red3);
            holder.tv_left_percent.setText("0%");
            holder.tv_right_percent.setText("0%");
            mathWidth(0.5, holder.v_line_size);
        } else {
            // The no share is 1 minus the rounded yes share, so the two texts always add to 100%.
            // For yes 1 and no 2: 1/3 rounds to 0.33, shown as "33%", and the no side as "67%".
            d_yes_p = getPercent(yes_cnt, yes_cnt + no_cnt);// 得到百分比的值
            double d_no_p = 1 - d_yes_p;
            holder.tv_left_percent.setText(String.format("%.0f", 100 * d_yes_p) + "%");// 四舍五入 整数型百分比
            holder.tv_right_percent.setText(String.format("%.0f", 100 * d_no_p) + "%");
            // 中间细线 背景颜色随之更改
            if (is_show_detail == 1) {
                // With detail on, the bar shows the real share: neutral colour at exactly 0, 0.5
                // or 1, otherwise one colour per side. For yes 3 and no 1 the share is 0.75, so
                // the bar is three quarters of width.
                if (d_yes_p == 0.5 || d_yes_p == 0 || d_yes_p == 1) {
                    holder.v_line_size.setBackgroundResource(R.drawable.question_left_red3);
                } else {
                    if (d_yes_p < 0.5) {
                        holder.v_line_size.setBackgroundResource(R.drawable.question_left_red2);
                    } else {
                        holder.v_line_size.setBackgroundResource(R.drawable.question_left_red);
                    }
                }
                mathWidth(d_yes_p, holder.v_line_size);
            } else {
                // With detail off, only the leading side shows: any share below 0.5, 0 included,
                // draws 0.4 of the width and any above draws 0.6, so the bar does not give away
                // the real split.
                if (d_yes_p == 0.5) {
                    holder.v_line_size.setBackgroundResource(R.drawable.question_left_red3);
                    d_yes_p = 0.5;
                } else if (d_yes_p < 0.5) {
                    holder.v_line_size.setBackgroundResource(R.drawable.question_left_red2);
                    d_yes_p = 0.4;
                } else {
                    holder.v_line_size.setBackgroundResource(R.drawable.question_left_red);
                    d_yes_p = 0.6;
                }
                mathWidth(d_yes_p, holder.v_line_size);
            }
        }
        // 选项选中  getOption  =0-尚未作答，1-选择option_yes，2-选择option_no
        getQuestionOption(StringUtils.toInt(qItemBean.getOption(), 0));
        // INVISIBLE rather than GONE keeps the space of the hidden count panels, so the row layout
        // does not shift when detail is turned on.
        if (is_show_detail == 1) {
            holder.ll_left_support.setVisibility(View.VISIBLE);
            holder.ll_right_support.setVisibility(View.VISIBLE);
        } else {
            holder.ll_left_support.setVisibility(View.INVISIBLE);
            holder.ll_right_support.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * 添加点击勾勾
     *
     * @param option
     */
    private void getQuestionOption(int option) {// 0.未选 1.选中左 2.选中右
        // Option 1 or 2 highlights that panel and shows its tick; any other value, 0 included,
        // clears both.
        if (option == 1) {
            holder.rl_select_left.setBackgroundResource(R.drawable.question_select_2);
            holder.rl_select_right.setBackgroundResource(R.drawable.question_select_1);
            holder.iv_check_left.setVisibility(View.VISIBLE);
            holder.iv_check_right.setVisibility(View.GONE);
        } else if (option == 2) {
            holder.rl_select_left.setBackgroundResource(R.drawable.question_select_1);
            holder.rl_select_right.setBackgroundResource(R.drawable.question_select_2);
            holder.iv_check_left.setVisibility(View.GONE);
            holder.iv_check_right.setVisibility(View.VISIBLE);
        } else {
            holder.rl_select_left.setBackgroundResource(R.drawable.question_select_1);
            holder.rl_select_right.setBackgroundResource(R.drawable.question_select_1);
            holder.iv_check_left.setVisibility(View.GONE);
            holder.iv_check_right.setVisibility(View.GONE);
        }

        // Status "1" shows the pause badge and hides the answered badge, whatever the option. In
        // this branch iv_sel_prop's visibility is not touched, so it keeps whatever a recycled row
        // last set.
        if ("1".equals(qItemBean.getStatus())) {
            holder.iv_already_pause.setVisibility(View.VISIBLE);
            holder.iv_already_sel.setVisibility(View.GONE);
        } else {
            if (StringUtils.toInt(qItemBean.getOption(), 0) > 0) {
                holder.iv_already_pause.setVisibility(View.GONE);
                holder.iv_already_sel.setVisibility(View.VISIBLE);// 已选
                holder.iv_sel_prop.setVisibility(View.VISIBLE);//选中问号
            } else {
                holder.iv_already_pause.setVisibility(View.GONE);
                holder.iv_already_sel.setVisibility(View.GONE);
                holder.iv_sel_prop.setVisibility(View.VISIBLE);//选中问号

            }
        }
    }

    /**
     * 按比例设置中间线的宽度，ratio 为百分比对应的值，过小时使用最小宽度
     */
    private void mathWidth(double ratio, View view) {
        // Made visible every time, so a bar hidden elsewhere reappears when this row is bound.
        view.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // width is the screen width less 60dp. On a 1080px, density-3 screen that is 900px, and
        // min_width is 1080 / 18 = 60px. A share of 0.05 gives 45px, which is raised to 60. Exactly
        // 0 and 1 keep a true empty or full line.
        int v_width = (int) (width * ratio);
        if (v_width < min_width && ratio != 0 && ratio != 1) {// 假如太小  仍然显示最小宽度
            v_width = (int) min_width;
        }
        params.width = v_width;
        view.setLayoutParams(params);
    }

    /**
     * 方法名：getPercent()
     * 功    能 ：保留返回值的两位小数.
     * 参    数 ：sel 选中人数    int all   总人数
     * 返回值 ：num     百分比数值
     */
    private double getPercent(double sel, int all) {
        // Rounds sel / all to two places, half up. For example 2 of 3 gives 0.6667, returned as
        // 0.67.
        double num;
        // A zero sel returns 0 at once; any other sel implies all is at least sel, so the division
        // never hits zero.
        if (sel != 0)
            num = new BigDecimal(sel / all).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//四舍五入保留两位小数
        else
            num = 0;

        return num;
    }

    /**
     * 请求数据 选完之后上传答案
     */
    private void questionData(final String option, final int position, final ViewHolder holder) {
        // The bean is taken now, so the success callback updates this object even if the list has
        // shifted meanwhile.
        final QuestionAllBean.QuestionItemBean quetionItemBean = items.get(position);
        // A failure while filling the JSON is only printed, and the request is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", PsPre.getString("LogInId"));
            obj.put("question_id", quetionItemBean.getQuestion_id());
            obj.put("option", option);//   1-选择option_yes，2-选择option_no
        } catch (Exception e) {
            e.printStackTrace();
        }// 这只是基本的数据请求
        String url = "http://quiz-api.example/app/question/answerQuestion";// 选择做出答案 1-选择option_yes，2-选择option_no
        // The request runs asynchronously; success and fail below are its only result paths.
        HttpAsyncTask task = new HttpAsyncTask(mContext, url);
        task.initPOST(false, obj, new DataTaskListener() {
            @Override
            public void success(String data, String mes) {
                try {
                    // Vigour and remain_ts are read with optInt, so missing keys read as 0 instead
                    // of throwing.
                    JSONObject jobj = new JSONObject(data);
                    int vigour = jobj.optInt("vigour");//剩余体力
                    int remain_ts = jobj.optInt("remain_ts");// 恢复时间
                    String question_order_id = jobj.optString("question_order_id");// 用户答题后返回存储
                    quetionItemBean.setOption(option);// 标记选中情况
                    quetionItemBean.setQuestion_order_id(question_order_id);
                    LogUtils.i("========" + quetionItemBean.getQuestion() + "====option=" + option);
                    // Counts are raised by one locally instead of being reloaded, so the bar and
                    // numbers change at once. Any option other than "1" counts as a no.
                    if (StringUtils.toInt(option, 0) == 1) {
                        quetionItemBean.setCaiqiu_yes_support_cnt(Integer.toString(StringUtils.toInt(quetionItemBean.getCaiqiu_yes_support_cnt(), 0) + 1));
                    } else {
                        quetionItemBean.setCaiqiu_no_support_cnt(Integer.toString(StringUtils.toInt(quetionItemBean.getCaiqiu_no_support_cnt(), 0) + 1));
                    }

                    LogUtils.i("=======这里更新了啊=" + quetionItemBean.getQuestion() + "====option=" + option);
                    // Redraws every row rather than just this one, because the same question may
                    // appear in more than one row.
                    notifyDataSetChanged();

                    // This saved value is what isHaveProp and addLocalNotification read next.
                    PsPre.saveString("user_vigour", Integer.toString(vigour));

                    // The first answer starts the vigour countdown; later answers restart the
                    // running one.
                    if (VigourTsSingle.getInstance().getHandler() == null) {
                        VigourTsSingle.getInstance().startHandler();// 开始体力读秒
                    } else {
                        VigourTsSingle.getInstance().reStartHandler();// 重置体力读秒
                    }

                    // The listener gets the row position and its prop button view.
                    if (myQestionOptionOnCheck != null) {
                        myQestionOptionOnCheck.onOptioncheck(position, holder.iv_sel_prop);
                    }

                    LogUtils.i("=====vigour=" + vigour + "==remain_ts=" + remain_ts);
                    // Subscribers receive the server's vigour and remaining recovery time.
                    EventBus.getDefault().post(new VigourTsEventBean(vigour, remain_ts));//通知体力值
                    // Must run after the save above, because it reads user_vigour back from
                    // storage.
                    addLocalNotification();//   更新返回体力恢复剩余时间
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsToast.showTips(mContext, "数据解析失败");
                }
            }

            @Override
            public void fail(HttpTaskError error) {
                // The error is printed and its message shown as a toast; the item is not changed.
                error.printStackTrace();
                TipsToast.showTips(mContext, error.getMessage());
            }
        });
    }

    /**
     * 本地推送  体力恢复满时提醒
     */
    public void addLocalNotification() {
        // Clears all of the app's pending local notifications first, so only the one scheduled
        // below remains; at full vigour nothing new is scheduled.
        JPushInterface.clearLocalNotifications(AppContext.getInstance().getApplicationContext());
        // Stored vigour below app_max_vigour is the only case that schedules a reminder.
        if (StringUtils.toInt(PsPre.getString("user_vigour"), 0) < PsPre.getInt("app_max_vigour")) {
            int missing_vigour = PsPre.getInt("app_max_vigour") - StringUtils.toInt(PsPre.getString("user_vigour"), 0);// 还剩下多少体力值
            // Time to full in seconds is the period per point times the missing points. For
            // example, max 5, vigour 2 and a 300-second period give 900 seconds.
            long showtime = PsPre.getInt("app_vigour_increase_period") * missing_vigour;// 恢复一个格子的时间乘以当前格子的差值
            JPushLocalNotification ln = new JPushLocalNotification();
            ln.setBuilderId(0);
            // 通知的内容
            ln.setContent("您的体力已恢复满，欢迎您继续游戏！");
            // 通知的标题
            ln.setTitle(AppContext.getInstance().getApplicationContext().getString(R.string.app_name));
            // 通知ID，相同ID会覆盖之前的通知
            ln.setNotificationId(11111111);
            // 推送的时间
            ln.setBroadcastTime(System.currentTimeMillis() + showtime * 1000);
            // The schedule is in milliseconds, so the 900 seconds above become 900000 ms added to
            // now.
            LogUtils.i("=======当前体力要回复的时间点=" + (System.currentTimeMillis() + showtime * 1000));
            JPushInterface.addLocalNotification(AppContext.getInstance().getApplicationContext(), ln);
        }
    }


    public MyQestionOptionOnCheck getMyQestionOptionOnCheck() {
        return myQestionOptionOnCheck;
    }

    /**
     * At most one listener is kept; setting another replaces it, and null turns the callback off.
     */
    public void setMyQestionOptionOnCheck(MyQestionOptionOnCheck myQestionOptionOnCheck) {
        this.myQestionOptionOnCheck = myQestionOptionOnCheck;
    }

    /**
     * 使用一个接口回调来 监听按钮的触发事件
     */
    public interface MyQestionOptionOnCheck {// 答完题的回掉
        /**
         * Called on the main success path of an answer upload, with the answered row's position
         * and its prop button.
         */
        void onOptioncheck(int position, View view);
    }


    // 定义内部类ViewHolder，里面封装了所加载的布局文件中的所有控件变量
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.v_line_size)
        View v_line_size;
        @Bind(R.id.tv_question_content)
        TextView tv_question_content;
        @Bind(R.id.tv_question_type_tip)
        TextView tv_question_type_tip;
        @Bind(R.id.tv_left_percent)
        TextView tv_left_percent;
        @Bind(R.id.tv_left_number)
        TextView tv_left_number;
        @Bind(R.id.tv_right_percent)
        TextView tv_right_percent;
        @Bind(R.id.tv_right_number)
        TextView tv_right_number;
        @Bind(R.id.tv_user_sel_1)
        TextView tv_user_sel_1;
        @Bind(R.id.tv_user_sel_2)
        TextView tv_user_sel_2;
        @Bind(R.id.iv_already_sel)
        ImageView iv_already_sel;
        @Bind(R.id.iv_already_pause)
        ImageView iv_already_pause;
        @Bind(R.id.iv_sel_prop)
        ImageView iv_sel_prop;
        @Bind(R.id.iv_qu_item_double)
        ImageView iv_qu_item_double;
        @Bind(R.id.iv_qu_item_repeat)
        ImageView iv_qu_item_repeat;
        @Bind(R.id.ll_left_support)
        LinearLayout ll_left_support;
        @Bind(R.id.ll_right_support)
        LinearLayout ll_right_support;
        @Bind(R.id.rl_select_left)
        RelativeLayout rl_select_left;
        @Bind(R.id.rl_select_right)
        RelativeLayout rl_select_right;
        @Bind(R.id.iv_check_left)
        ImageView iv_check_left;
        @Bind(R.id.iv_check_right)
        ImageView iv_check_right;

        /**
         * Rows come from onCreateViewHolder, which always inflates the question_item layout, so
         * that layout must contain every id bound here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills all of the fields declared above at once; a missing id fails here, when the
            // row is created.
            ButterKnife.bind(this, itemView);
        }
    }

}
