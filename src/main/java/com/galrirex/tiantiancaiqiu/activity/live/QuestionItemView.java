/*
 * A card for one live question: its text, two option buttons, each side's support count and
 * percentage, and a bar whose width reflects the yes share. setDataView stores the bean and draws
 * it through setPercentData. setPercentData also calls getQuestionOption, which sets the selected
 * side and the paused or answered badge. Tapping an option runs questionData, which changes the
 * bean's counts and option in place, redraws, and then tells the MyOnLiveCheck listener.
 * setDataView must be called before any tap, because the click handlers read qItemBean.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.QuestionAllBean;
import com.galrirex.tiantiancaiqiu.util.DeviceUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;

import java.math.BigDecimal;

public class QuestionItemView extends RelativeLayout {

    private LayoutInflater inflater;
    private View layout;
    private Context mContext;
    private TextView tv_question_content;
    private TextView tv_left_number;
    private TextView tv_right_number;
    private TextView tv_user_sel_1;
    private TextView tv_user_sel_2;
    private TextView tv_left_percent;
    private TextView tv_right_percent;
    private RelativeLayout rl_select_left;
    private RelativeLayout rl_select_right;

    private ImageView iv_check_left;
    private ImageView iv_check_right;
    private ImageView iv_already_sel;
    private ImageView iv_already_pause;
    private ImageView iv_sel_prop;// 道具
    private ImageView iv_qu_item_double;// 道具 双倍
    private ImageView iv_qu_item_repeat;// 道具 重复押注

    //问答数据对象
    private QuestionAllBean.QuestionItemBean qItemBean;
    private View v_line_size;
    private LinearLayout ll_left_support;
    private LinearLayout ll_right_support;
    private TextView tv_question_type_tip;
    private MyOnLiveCheck myOnLiveCheck;

    /**
     * Full bar length in pixels: the screen width less 40 dp. min_width is one eighteenth of the
     * screen width. On a 1080 px screen at density 3 these are 1080 − 120 = 960 and 60. Both are
     * computed once, when the view is built.
     */
    private float width =DeviceUtil.getScreenPixelsWidth()-40*DeviceUtil.getScreenDensity();
    private float min_width = DeviceUtil.getScreenPixelsWidth()/18;

    public QuestionItemView(Context context) {
        super(context);
        initview(context);
    }

    public QuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public QuestionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    private void initview(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.question_item, this, true);

        v_line_size = layout.findViewById(R.id.v_line_size);
        tv_question_content = (TextView) layout
                .findViewById(R.id.tv_question_content);
        tv_question_type_tip = (TextView) layout
                .findViewById(R.id.tv_question_type_tip);
        tv_left_percent = (TextView) layout.findViewById(R.id.tv_left_percent);

        tv_left_number = (TextView) layout.findViewById(R.id.tv_left_number);
        tv_right_number = (TextView) layout.findViewById(R.id.tv_right_number);
        tv_right_percent = (TextView) layout.findViewById(R.id.tv_right_percent);
        tv_user_sel_1 = (TextView) layout.findViewById(R.id.tv_user_sel_1);
        tv_user_sel_2 = (TextView) layout.findViewById(R.id.tv_user_sel_2);
        rl_select_left = (RelativeLayout) layout.findViewById(R.id.rl_select_left);
        rl_select_right = (RelativeLayout) layout.findViewById(R.id.rl_select_right);

        iv_check_left = (ImageView) layout.findViewById(R.id.iv_check_left);
        iv_check_right = (ImageView) layout.findViewById(R.id.iv_check_right);
        iv_already_sel = (ImageView) layout.findViewById(R.id.iv_already_sel);
        iv_already_pause = (ImageView) layout.findViewById(R.id.iv_already_pause);
        iv_sel_prop = (ImageView) layout.findViewById(R.id.iv_sel_prop);//屁股后面的道具
        iv_qu_item_double = (ImageView) layout.findViewById(R.id.iv_qu_item_double);//屁股后面的道具
        iv_qu_item_repeat = (ImageView) layout.findViewById(R.id.iv_qu_item_repeat);//屁股后面的道具

        ll_left_support = (LinearLayout) layout.findViewById(R.id.ll_left_support);
        ll_right_support = (LinearLayout) layout.findViewById(R.id.ll_right_support);


        // Start with nothing selected. setDataView overwrites this through getQuestionOption.
        rl_select_left.setBackgroundResource(R.drawable.question_select_1);
        rl_select_right.setBackgroundResource(R.drawable.question_select_1);
        iv_check_left.setVisibility(View.GONE);
        iv_check_right.setVisibility(View.GONE);

        tv_user_sel_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // qItemBean is dereferenced here, outside questionData's try, so a tap before
                // setDataView throws.
                questionData("1", qItemBean.getQuestion_id());
            }
        });
        tv_user_sel_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                questionData("2", qItemBean.getQuestion_id());
            }
        });

        iv_already_sel.setOnClickListener(null);
        iv_already_pause.setOnClickListener(null);
        // The prop icons start hidden. Only getPropShowState shows them.
        iv_sel_prop.setVisibility(View.GONE);
        iv_qu_item_double.setVisibility(View.GONE);
        iv_qu_item_repeat.setVisibility(View.GONE);

    }

    /**
     * 页面数据的初始化
     */
    public void setDataView(QuestionAllBean.QuestionItemBean qItemBean) {
        this.qItemBean = qItemBean;

        // 设置显示问答的文字内容
        tv_question_content.setText(qItemBean.getQuestion());
        tv_user_sel_1.setText(qItemBean.getOption_yes());// 用户选择1按钮对应左下角的竞猜答案说明
        tv_user_sel_2.setText(qItemBean.getOption_no());// 用户选择2按钮对应左下角的竞猜答案说明

        // 设置 问题或竞猜内容 标签
        tv_question_type_tip.setText(qItemBean.getQuestion_tip());

        // 设置左右竞猜支持人数
        int yes_cnt = 0;// 是
        int no_cnt = 0;// 否
        // An empty count string counts as 0. A non-empty one is parsed with 0 passed as the
        // fallback.
        if(TextUtils.isEmpty(qItemBean.getCaiqiu_yes_support_cnt())){
            yes_cnt = 0;
        }else{
            yes_cnt = StringUtils.toInt(
                    qItemBean.getCaiqiu_yes_support_cnt(), 0);
        }
        if(TextUtils.isEmpty(qItemBean.getCaiqiu_no_support_cnt())){
            no_cnt = 0;
        }else{
            no_cnt = StringUtils.toInt(
                    qItemBean.getCaiqiu_no_support_cnt(), 0);
        }


        setPercentData(yes_cnt, no_cnt,
                qItemBean.getIs_show_detail());
    }

    /**
     *  设置百分比进度
     *
     * @param yes_cnt
     * @param no_cnt
     */
    private void setPercentData(int yes_cnt, int no_cnt, int is_show_detail) {

        tv_left_number.setText(yes_cnt + "人支持");
        tv_right_number.setText(no_cnt + "人支持");
        // 设置左右支持人数百分比
        if (yes_cnt == 0 && no_cnt == 0) {
            v_line_size.setBackgroundResource(R.drawable.question_left_red3);// 还未投票时 设置底色为深灰色
            tv_left_percent.setText("0%");
            tv_right_percent.setText("0%");
            mathWidth(0.5, v_line_size);
        }else{
            // The yes share is rounded to two decimals and the no share is taken as the rest, so
            // the two labels add up to 100. For yes 1 and no 2, the share 0.333 becomes 0.33,
            // shown as 33% and 67%.
            double d_yes_p = getPercent(yes_cnt, (yes_cnt + no_cnt));
            double d_no_p = 1 - d_yes_p;
            tv_left_percent.setText(String.format("%.0f", d_yes_p*100)+"%");
            tv_right_percent.setText(String.format("%.0f", d_no_p*100)+"%");

            // In detail mode the bar length follows the real share. The neutral colour is used at
            // exactly half and at 0 or 1, red2 when yes is under half, and red when yes is over
            // half.
            if (is_show_detail == 1){//显示 详细比例信息
                // 设置进度条 背景色
                if (d_yes_p == 0.5||d_yes_p == 0||d_yes_p ==1) {
                    v_line_size.setBackgroundResource(R.drawable.question_left_red3);// 默认色号
                } else {
                    if (d_yes_p < 0.5) {
                        v_line_size.setBackgroundResource(R.drawable.question_left_red2);
                    } else {
                        v_line_size.setBackgroundResource(R.drawable.question_left_red);
                    }
                }
                mathWidth(d_yes_p, v_line_size);
            }else{
                // 设置进度条 背景色
                if (d_yes_p == 0.5){
                    v_line_size.setBackgroundResource(R.drawable.question_left_red3);// 默认色号
                }else if(d_yes_p < 0.5){
                    v_line_size.setBackgroundResource(R.drawable.question_left_red2);
                }else{
                    v_line_size.setBackgroundResource(R.drawable.question_left_red);
                }

                double now_p = 0.5;
                if (d_yes_p == 0.5) {
                    now_p = 0.5;
                } else {
                    if (d_yes_p < 0.5) {
                        now_p = 0.4;
                    } else {
                        now_p = 0.6;
                    }
                }
                mathWidth(now_p, v_line_size);
            }

        }

        // 设置是否已选
        int option = StringUtils.toInt(qItemBean.getOption(), 0);
        //设置 用户的 选中状态 显示
        getQuestionOption(option);

        // 设置 是否 展示 百分比数据 隐藏  否 不显示  是 显示问答的百分比竞猜信息
        if (is_show_detail == 1) {
            ll_left_support.setVisibility(View.VISIBLE);
            ll_right_support.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space these take, so the card's layout is the
            // same in both modes.
            ll_left_support.setVisibility(View.INVISIBLE);
            ll_right_support.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * 设置 用户的 选中状态 显示
     *
     * @param option
     */
    private void getQuestionOption(int option) {
        // Every branch sets both backgrounds and both check marks, so a card that changes option
        // clears the earlier selection.
        if (option == 1) {
            rl_select_left.setBackgroundResource(R.drawable.question_select_2);
            rl_select_right.setBackgroundResource(R.drawable.question_select_1);
            iv_check_left.setVisibility(View.VISIBLE);
            iv_check_right.setVisibility(View.GONE);
        } else if (option == 2) {
            rl_select_left.setBackgroundResource(R.drawable.question_select_1);
            rl_select_right.setBackgroundResource(R.drawable.question_select_2);
            iv_check_left.setVisibility(View.GONE);
            iv_check_right.setVisibility(View.VISIBLE);
        } else {
            rl_select_left.setBackgroundResource(R.drawable.question_select_1);
            rl_select_right.setBackgroundResource(R.drawable.question_select_1);
            iv_check_left.setVisibility(View.GONE);
            iv_check_right.setVisibility(View.GONE);
        }



        // Status "1" shows the pause badge, and it wins over the answered badge. Otherwise the
        // answered badge shows when the option parses above 0.
        if ("1".equals(qItemBean.getStatus())) { //答题状态为暂停 问答被暂停了
            iv_already_pause.setVisibility(View.VISIBLE);
            iv_already_sel.setVisibility(View.GONE);
        } else {
            int answered_option = StringUtils.toInt(qItemBean.getOption(), 0);
            if (answered_option > 0){// 用户已作答
                iv_already_pause.setVisibility(View.GONE);
                iv_already_sel.setVisibility(View.VISIBLE);
            }else{
                iv_already_pause.setVisibility(View.GONE);
                iv_already_sel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ratio is a fraction of the bar length. A share between 0 and 1 is never drawn shorter than
     * min_width, while 0 and 1 stay exact. For example, 960 × 0.03 = 28px is raised to 60px.
     */
    private void mathWidth(double ratio, View view) {
        view.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast truncates, so 960 × 0.33 = 316.8 becomes 316. A ratio of 0 gives 0 and a ratio
        // of 1 gives 960.
        int v_width = (int) (width * ratio);
        if(v_width<min_width&&(ratio!=0&&ratio!=1)){
            v_width = (int) min_width;
        }
        params.width = v_width;
        view.setLayoutParams(params);
    }

//    @param 总人数
//    @return 百分比 保留两位小数点

    private double getPercent(double sel, int all) {
        // The ratio is rounded half-up to two places, so 2 of 3 gives 0.6666… → 0.67.
        // setPercentData calls this only when yes + no is above 0.
        if (sel != 0) {
            BigDecimal b = new BigDecimal(sel / all);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            return 0.0;
        }
    }

    /**
     * Shows the repeat and double prop icons when the matching flag is 1 and hides them otherwise.
     */
    private void getPropShowState(int use_repeat_item, int use_double_item) {
        LogUtils.i("========里面view iv_qu_item_repeat的判断值="+qItemBean.getUse_repeat_item());
        if (use_repeat_item ==1) {
            iv_qu_item_repeat.setVisibility(VISIBLE);
        } else {
            iv_qu_item_repeat.setVisibility(GONE);
        }

        if (use_double_item == 1) {
            iv_qu_item_double.setVisibility(VISIBLE);
        } else {
            iv_qu_item_double.setVisibility(GONE);
        }

    }

    /**
     * Records the choice locally: it takes back the vote already on this card, if any, sets the
     * option, adds one to the chosen side's count ("1" is yes, anything else is no) and redraws
     * before notifying the listener. If any step throws, the listener is not called.
     */
    private void questionData(String option,String question_id) {


        try {
                    // The vote already on this card is taken back first, so a switch moves it
                    // instead of counting it twice. With option 1, yes 5 and no 3, tapping 2 gives
                    // yes 4 and no 4, and the bar goes to half. Tapping the option already chosen
                    // takes one away and adds it back, leaving the counts unchanged.
                    int before = StringUtils.toInt(qItemBean.getOption(), 0);
                    if (before == 1) {
                        qItemBean.setCaiqiu_yes_support_cnt(Integer.toString(StringUtils.toInt(qItemBean.getCaiqiu_yes_support_cnt(), 0) - 1));
                    } else if (before == 2) {
                        qItemBean.setCaiqiu_no_support_cnt(Integer.toString(StringUtils.toInt(qItemBean.getCaiqiu_no_support_cnt(), 0) - 1));
                    }
                    qItemBean.setOption(option);
                    if (StringUtils.toInt(option, 0) == 1) {
                        qItemBean.setCaiqiu_yes_support_cnt(Integer
                                .toString(StringUtils.toInt(
                                        qItemBean.getCaiqiu_yes_support_cnt(), 0) + 1));

                    } else {
                        qItemBean.setCaiqiu_no_support_cnt(Integer
                                .toString(StringUtils.toInt(
                                        qItemBean.getCaiqiu_no_support_cnt(), 0) + 1));
                    }

                    setPercentData(
                            StringUtils.toInt(
                                    qItemBean.getCaiqiu_yes_support_cnt(), 0),
                            StringUtils.toInt(
                                    qItemBean.getCaiqiu_no_support_cnt(), 0),
                            qItemBean.getIs_show_detail());

                    // The listener is optional. Without one, the card still updates itself.
                    if(myOnLiveCheck!=null){
                        myOnLiveCheck.onMycheck(qItemBean, option);
                    }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public MyOnLiveCheck getMyOnLiveCheck() {
        return myOnLiveCheck;
    }

    public void setMyOnLiveCheck(MyOnLiveCheck myOnLiveCheck) {
        this.myOnLiveCheck = myOnLiveCheck;
    }

    /**
     * onMycheck receives the bean after its counts and option have been changed, along with the
     * option string from the button tapped: "1" for tv_user_sel_1 and "2" for tv_user_sel_2.
     */
    public interface MyOnLiveCheck{
        public void onMycheck(QuestionAllBean.QuestionItemBean bean,String option);

    }
}
