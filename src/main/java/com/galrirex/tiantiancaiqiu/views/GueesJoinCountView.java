/*
 * Shows a people-count picker inside the guess-join dialog layout. The player sets a number of
 * people with plus and minus taps or by typing, and the gold total beside it follows as base gold
 * times that number. Confirm and close taps are handed to the MyGJCView listener. Only the
 * constructor that takes a GuessQuestionItemBean reads base gold and attaches the text watcher;
 * the other constructors just inflate and wire clicks, so base_gold stays 0 for them. setMyGJCView
 * has to be called before any confirm or close tap, because onClick calls the listener directly.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.GuessQuestionListAllBean;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;

/**
 * 竞猜参与框 dialog_guess_join_count_layout
 */

public class GueesJoinCountView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;


    private View layout;

    private TextView tv_guess_minus ;
    private TextView tv_guess_add ;
    private EditText et_people_number ;
    private TextView tv_peoples_gold ;
    private ImageView iv_guess_true ;
    private ImageView iv_guess_join_close ;
    private MyGJCView myGJCView ;
    private  int start_guess_start = 1 ;
    /**
     * Gold for one person, read from the bean; every displayed total is this value times the
     * people count.
     */
    private  int base_gold = 0;

    private GuessQuestionListAllBean.GuessQuestionItemBean guessQItemBean ;

    public GueesJoinCountView(Context context) {
        super(context);
        initview(context);
    }

    /**
     * The bean is stored before setDataForView so that the confirm and close callbacks in onClick
     * can hand the same bean back to the listener.
     */
    public GueesJoinCountView(Context context, GuessQuestionListAllBean.GuessQuestionItemBean gBean) {
        super(context);
        guessQItemBean = gBean ;
        initview(context);
        setDataForView(guessQItemBean);
    }

    public GueesJoinCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public GueesJoinCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    /**
     * Inflates with attach set to true, so the returned layout is this LinearLayout itself and the
     * child lookups below search its own content.
     */
    private void initview(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.dialog_guess_join_count_layout, this, true)  ;

        tv_guess_minus = (TextView) layout.findViewById(R.id.tv_guess_minus);
        tv_guess_add = (TextView) layout.findViewById(R.id.tv_guess_add);
        et_people_number = (EditText) layout.findViewById(R.id.et_people_number);
        tv_peoples_gold = (TextView) layout.findViewById(R.id.tv_peoples_gold);
        iv_guess_true = (ImageView) layout.findViewById(R.id.iv_guess_true);
        iv_guess_join_close = (ImageView) layout.findViewById(R.id.iv_guess_join_close);

        iv_guess_true.setOnClickListener(this);
        iv_guess_join_close.setOnClickListener(this);
        tv_guess_minus.setOnClickListener(this);
        tv_guess_add.setOnClickListener(this);

        iv_guess_true.setEnabled(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_guess_true :
                iv_guess_true.setEnabled(false);
               String s_ps = et_people_number.getText().toString().trim();
               if(TextUtils.isEmpty(s_ps)){
                   TipsToast.showTips(mContext,"请输入正确的对猜人数！") ;
                   break;
               }
               // Index 1 means confirm and carries the typed count; the close case below sends
               // index 0 with -1 as the count instead.
               int i_ps = StringUtils.toInt(s_ps,0);

               myGJCView.onCsvClick(1,guessQItemBean,i_ps);
                break;
            case R.id.iv_guess_join_close :
                myGJCView.onCsvClick(0, guessQItemBean, -1);
                break;
            case R.id.tv_guess_add :
                upPeople(1);
                break ;
            case R.id.tv_guess_minus :
                upPeople(-1);
                break;
            default:
                break;
        }
    }


    /**
     * 设置数据到view
     * @param guessQItemBean
     */
    private  void  setDataForView(GuessQuestionListAllBean.GuessQuestionItemBean guessQItemBean){
        base_gold = guessQItemBean.getBase_gold() ;
        tv_peoples_gold.setText(Integer.toString(base_gold));
        //add 文本change事件
        et_people_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty or non-positive entry is replaced by "1". That setText runs this
                    // watcher again with "1", which takes the else branch and stops, so the field
                    // never stays blank or at 0. Example: with base_gold 20, typing 3 shows 60.
                    if (TextUtils.isEmpty(s.toString())||StringUtils.toInt(s.toString(),0)<=0){
                        et_people_number.setText("1");
                        upGold(1);
                    }else{
                        upGold(StringUtils.toInt(s.toString(),0));
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {

            }
        });
    }

    //add_minus = 1 or add_minus = -1
    private void upPeople(int add_minus){
        String n_p = et_people_number.getText().toString().trim();
        int i_np = StrUtil.toInt(n_p);
        // Any count below 1 is reset to 1 and the step is not applied.
        if(i_np<1){
            et_people_number.setText("1");
            upGold(1);
            return;
        }
        if(add_minus==-1&&i_np==1){//减一，值最小为一
            return;
        }
        // Example: with 3 showing, plus writes 4 and the total becomes base_gold times 4; with 1
        // showing, minus returned above and nothing changes.
        String upStr = Integer.toString(i_np+add_minus);
        // When the watcher is attached, this setText also makes it call upGold with the same
        // value, so the total is written twice with one result.
        et_people_number.setText(upStr);
        upGold(i_np+add_minus);
    }


    /**
     * Overwrites the total text; with base_gold at 0 this shows 0 for any count.
     */
    private  void upGold(int peoples){
        tv_peoples_gold.setText(Integer.toString(base_gold*peoples));
    }


    public MyGJCView getMyGJCView() {
        return myGJCView;
    }

    public void setMyGJCView(MyGJCView myGJCView) {
        this.myGJCView = myGJCView;
    }

    /**
     * Callback for the two buttons: index 1 with the entered count on confirm, index 0 with -1 on
     * close.
     */
    public interface MyGJCView{
        void onCsvClick(int index, GuessQuestionListAllBean.GuessQuestionItemBean gBean,int peoples);
    }




}
