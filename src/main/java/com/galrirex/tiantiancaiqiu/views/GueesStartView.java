/*
 * Shows one yes/no guess question with its two options, each side's supporter count and a rounded
 * percentage for each side. Taps are reported as integer codes to a MyCsvClick listener: 1 left
 * side, 2 right side, 3 cancel, 4 confirm. The constructor taking a GuessQuestionItemBean sets
 * is_start so the two side panels can be picked, marking the chosen side's icon through setIVRes.
 * The GuessDuicaiBean constructor and the layout constructors leave is_start false, so side taps
 * are dropped there. Both data paths share getProportionSize, which rounds the two counts to whole
 * percentages and moves any rounding remainder onto the larger share.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.GuessDuicaiBean;
import com.galrirex.tiantiancaiqiu.bean.GuessQuestionListAllBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 对猜 dialog_guess_start_layout
 */

public class GueesStartView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;

    private View layout;

    private TextView tv_guess_question_title;
    private LinearLayout ll_guess_right;
    private LinearLayout ll_guess_left;
    private ImageView iv_guess_question_true;
    private ImageView iv_guess_question_false;
    private TextView tv_guess_question_true;
    private TextView tv_guess_question_false;
    private TextView tv_guess_true_proportion;
    private TextView tv_guess_false_proportion;
    private TextView tv_guess_true_number;
    private TextView tv_guess_false_number;
    private  TextView tv_guess_user_sel1 ;
    private  TextView tv_guess_user_sel2 ;

    private ImageView iv_guess_cancle;
    private ImageView iv_guess_true;
    /**
     * True only after the question-bean constructor; it gates the left and right taps in onClick.
     */
    private boolean is_start = false ;

    private MyCsvClick myCsvClick ;

    public GueesStartView(Context context ) {
        super(context);
        initview(context);
    }

    public GueesStartView(Context context, GuessQuestionListAllBean.GuessQuestionItemBean guessQItemBean , int me_check_index ) {
        super(context);
        initview(context);
        // Set after initview but before setDataForView; nothing in initview reads it.
        is_start = true ;
        setDataForView(guessQItemBean,me_check_index);
    }

    /**
     * Own-basket mode, shown to a challenger of another maker's duel. Side taps are ignored, and
     * the lit panel is the challenger's side: the option other than the maker's.
     */
    public GueesStartView(Context context,GuessDuicaiBean duicaiBean) {
        super(context);
        is_start = false ;
        initview(context);
        setDataForView(duicaiBean);
    }

    public GueesStartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public GueesStartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    private void initview(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.dialog_guess_start_layout, this, true)  ;


        tv_guess_question_title = (TextView) layout.findViewById(R.id.tv_guess_question_title);
        ll_guess_right = (LinearLayout) layout.findViewById(R.id.ll_guess_right);
        ll_guess_left = (LinearLayout) layout.findViewById(R.id.ll_guess_left);
        iv_guess_question_true = (ImageView) layout.findViewById(R.id.iv_guess_question_true);
        iv_guess_question_false = (ImageView) layout.findViewById(R.id.iv_guess_question_false);
        tv_guess_question_true = (TextView) layout.findViewById(R.id.tv_guess_question_true);
        tv_guess_question_false = (TextView) layout.findViewById(R.id.tv_guess_question_false);
        tv_guess_true_proportion = (TextView) layout.findViewById(R.id.tv_guess_true_proportion);
        tv_guess_false_proportion = (TextView) layout.findViewById(R.id.tv_guess_false_proportion);
        tv_guess_true_number = (TextView) layout.findViewById(R.id.tv_guess_true_number);
        tv_guess_false_number = (TextView) layout.findViewById(R.id.tv_guess_false_number);
        iv_guess_cancle = (ImageView) layout.findViewById(R.id.iv_guess_cancle);
        iv_guess_true = (ImageView) layout.findViewById(R.id.iv_guess_true);
        tv_guess_user_sel1 = (TextView) layout.findViewById(R.id.tv_guess_user_sel1);
        tv_guess_user_sel2 = (TextView) layout.findViewById(R.id.tv_guess_user_sel2);

        iv_guess_cancle.setOnClickListener(this);
        iv_guess_true.setOnClickListener(this);
        ll_guess_right.setOnClickListener(this);
        ll_guess_left.setOnClickListener(this);

        iv_guess_true.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_guess_cancle  :
                // Code 3 is sent on cancel; this view changes none of its own state for it.
                myCsvClick.onCsvClick(3);
                break ;
            case R.id.iv_guess_true  :
                // Disabled so repeated taps do not send index 4 again. Choosing a side enables
                // it again, so a confirm the caller refused can be repeated.
                iv_guess_true.setEnabled(false);
                myCsvClick.onCsvClick(4);
                break ;
            case R.id.ll_guess_left  :
                if(!is_start)
                    break ;
                // The listener hears the side code first, then the icons switch to that side and
                // confirm is enabled again.
                myCsvClick.onCsvClick(1);
                setIVRes(R.id.ll_guess_left);
                iv_guess_true.setEnabled(true);
                break ;
            case R.id.ll_guess_right  :
                if(!is_start)
                    break ;
                myCsvClick.onCsvClick(2);
                setIVRes(R.id.ll_guess_right);
                iv_guess_true.setEnabled(true);
                break ;
        }

    }

    /**
     * 图标样式调整
     * @param id
     */
    private void setIVRes(int id){
        // Checks the icon of the side whose panel id is passed and unchecks the other; any other
        // id unchecks both.
        int  res_true = R.mipmap.sucess_check ;
        int  res_false = R.mipmap.sucess_check_un ;

        iv_guess_question_true.setImageResource(id==R.id.ll_guess_left?res_true:res_false);
        iv_guess_question_false.setImageResource(id==R.id.ll_guess_right?res_true:res_false);
    }

    /**
     * 全部都可进入竞猜
     */
    private void setIVResAllTrue(){
        int  res_true = R.mipmap.sucess_check ;
        iv_guess_question_true.setImageResource(res_true);
        iv_guess_question_false.setImageResource(res_true);
    }


    /**
     * ll  res 调整
     * @param id
     */
    private void setLlBgRes(int id){
        // Highlights the panel opposite to the given id. Passing the left id gives the right panel
        // the duicai_my_sel background, shows tv_guess_user_sel2 and puts the checked icon on the
        // false option, while the left panel gets the color_32ffcc00 tint and the other_check
        // icon. Passing the right id mirrors this. Any other id leaves both panels unhighlighted,
        // both labels hidden and both icons other_check.
        int res_true = R.drawable.duicai_my_sel ;
        int res_false = R.color.color_32ffffff ;

        ll_guess_left.setBackgroundResource(id==R.id.ll_guess_right?res_true:R.color.color_32ffcc00);
        ll_guess_right.setBackgroundResource(id==R.id.ll_guess_left?res_true:res_false);

        tv_guess_user_sel1.setVisibility(id==R.id.ll_guess_right?VISIBLE:INVISIBLE);
        tv_guess_user_sel2.setVisibility(id==R.id.ll_guess_left?VISIBLE:INVISIBLE);

        int  iv_res_1 = R.mipmap.sucess_check ;
        int  iv_res_2 = R.mipmap.other_check ;
        iv_guess_question_true.setImageResource(id==R.id.ll_guess_right?iv_res_1:iv_res_2);
        iv_guess_question_false.setImageResource(id==R.id.ll_guess_left?iv_res_1:iv_res_2);

    }


    /**
     * 设置数据到view   参与者
     * @param guessQItemBean
     * @param check_index
     */
    private void setDataForView(GuessQuestionListAllBean.GuessQuestionItemBean guessQItemBean , int check_index){
        tv_guess_question_title.setText(guessQItemBean.getQuestion());
        tv_guess_question_true.setText(guessQItemBean.getOption_yes());
        tv_guess_question_false.setText(guessQItemBean.getOption_no());

        // The yes count goes first, so entry 0 of the result belongs to the true option and entry
        // 1 to the false option.
        List<Integer> lists = new ArrayList<>();
        lists.add(guessQItemBean.getDuicai_yes_cnt());
        lists.add(guessQItemBean.getDuicai_no_cnt());
        List<String> list_str = getProportionSize(lists) ;
        tv_guess_true_proportion.setText(TextUtils.isEmpty(list_str.get(0))? "" :list_str.get(0));
        tv_guess_false_proportion.setText(TextUtils.isEmpty(list_str.get(1))? "" :list_str.get(1));
        tv_guess_true_number.setText(guessQItemBean.getDuicai_yes_cnt()+"人支持");
        tv_guess_false_number.setText(guessQItemBean.getDuicai_no_cnt()+"人支持");

        // A check_index of 1 marks the left (yes) side and any other positive value marks the
        // right side; 0 or below leaves the icons as inflated.
        if(check_index>0){
            setIVRes(1== check_index?R.id.ll_guess_left:R.id.ll_guess_right);
        }
    }


    /**
     *
     * 设置数据到view  我自己的竞猜篮子view
     * @param duicaiBean
     */
    private  void  setDataForView(GuessDuicaiBean duicaiBean){
        tv_guess_question_title.setText(duicaiBean.getQuestion());
        tv_guess_question_true.setText(duicaiBean.getOption_yes());
        tv_guess_question_false.setText(duicaiBean.getOption_no());

        List<Integer> lists = new ArrayList<>();
        lists.add(duicaiBean.getDuicai_yes_cnt());
        lists.add(duicaiBean.getDuicai_no_cnt());
        List<String> list_str = getProportionSize(lists) ;
        tv_guess_true_proportion.setText(TextUtils.isEmpty(list_str.get(0))? "" :list_str.get(0));
        tv_guess_false_proportion.setText(TextUtils.isEmpty(list_str.get(1))? "" :list_str.get(1));
        tv_guess_true_number.setText(duicaiBean.getDuicai_yes_cnt()+"人支持");
        tv_guess_false_number.setText(duicaiBean.getDuicai_no_cnt()+"人支持");

        // Option 1 (the maker's) passes the left id and any other value passes the right id. The
        // crossed mapping in setLlBgRes lights the other panel, the side a challenger takes.
        setLlBgRes(1==duicaiBean.getOption()?R.id.ll_guess_left:R.id.ll_guess_right);
    }


    /**
     * 计算百分比
     * @param lists
     * @return
     */
    private  List<String>  getProportionSize(List<Integer> lists){
        List<String> list_str = new ArrayList<>();
        // Null or empty input yields an empty list. The callers here always pass two entries, so
        // their get(0) and get(1) calls have values.
        if(lists==null||lists.size()<=0){
            return list_str ;
        }
        int all_count = 0 ;
        for (int j = 0; j < lists.size(); j++) {
            all_count+=lists.get(j);
        }
        // With no votes at all, every entry becomes "0" instead of dividing by zero.
        if(all_count==0){
            for (int j = 0; j < lists.size(); j++) {
                String countStr = Integer.toString(0);
                list_str.add(countStr);
            }
            return  list_str ;
        }


        List<Double> lists_count = new ArrayList<>();
        double listcounts = 0 ;
        for (int j = 0; j < lists.size(); j++) {
            // Each share is rounded half-up to two decimals from the double's exact value. Example
            // with counts 1 and 7: 0.125 becomes 0.13 and 0.875 becomes 0.88, so the sum is about
            // 1.01.
            double i_proportion = lists.get(j)==0?0:(lists.get(j)/(double)all_count) ;
            BigDecimal b = new BigDecimal(i_proportion);
            Double roundedShare=    b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            listcounts+=roundedShare;
            lists_count.add(roundedShare);
        }


        // When the rounded shares miss 1, the first largest share absorbs the difference and is
        // rounded again. In the example, 0.88 becomes 0.87, giving "13" and "87". The sum is a
        // double, so this test compares floating values.
        if(listcounts!=1&&listcounts!=0){
            //取最大值的下标
            double max = Collections.max(lists_count);
            int i = lists_count.indexOf(max);
            //替换
            double max_c = max+(1-listcounts);
            BigDecimal bd = new BigDecimal(max_c);
            Double roundedMax=    bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            lists_count.set(i, roundedMax);
        }
        for (int i = 0; i < lists_count.size(); i++) {
            // Scaled to a whole percentage string, with no percent sign added.
            String countStr = String.format("%.0f",(lists_count.get(i)*100));
            list_str.add(countStr);
        }
        return list_str ;
    }

    public MyCsvClick getMyCsvClick() {
        return myCsvClick;
    }

    public void setMyCsvClick(MyCsvClick myCsvClick) {
        this.myCsvClick = myCsvClick;
    }

    public interface MyCsvClick{
        void onCsvClick(int index);
    }


}
