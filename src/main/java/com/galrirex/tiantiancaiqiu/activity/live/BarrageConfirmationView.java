/*
 * Confirmation panel for sending a barrage item. On creation it reads the user's props from PsPre,
 * looks for the item with id 4, and shows its count and icon when the count is above zero;
 * otherwise it shows the empty message. Both buttons are debounced through Tools.LongSpace against
 * last_time, play a click sound and report a code through MyCsvClick: 3 for cancel, 4 for confirm
 * when the user holds barrage items, and 5 for confirm when they do not. The listener has to be
 * set before any click, because onClick calls it directly.
 */
package com.galrirex.tiantiancaiqiu.activity.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.ButtonVoice;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.MyPropBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 弹幕确认数量view
 */
public class BarrageConfirmationView extends LinearLayout implements View.OnClickListener {
    /**
     * Chooses between code 4 and code 5 on confirm, and is set by setDataforView.
     */
    private boolean ishave_barrage;
    private Context mContext;
    private LayoutInflater inflater;
    private View layout;
    private ImageView iv_user_barrage_icon;
    private TextView tv_user_barrage_number;
    private LinearLayout ll_mes_barrage;
    private TextView tv_mes_null_barrage;
    private ImageView iv_barrage_cancle;
    private ImageView iv_barrage_true;
    /**
     * Time of the last click on either button. Every click updates it, including rejected ones, so
     * rapid repeated tapping keeps being rejected, and a click on one button also counts against
     * the other.
     */
    private long last_time=0;


    public BarrageConfirmationView(Context context) {
        super(context);
        initview(context);
    }

    public BarrageConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public BarrageConfirmationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }

    private void initview(Context c) {
        mContext = c;
        inflater = LayoutInflater.from(c);
        layout = inflater.inflate(R.layout.dialog_barrage_confirmation_layout, this, true);
        iv_user_barrage_icon = (ImageView) layout.findViewById(R.id.iv_user_barrage_icon);
        tv_user_barrage_number = (TextView) layout.findViewById(R.id.tv_user_barrage_number);
        ll_mes_barrage = (LinearLayout) layout.findViewById(R.id.ll_mes_barrage);
        tv_mes_null_barrage = (TextView) layout.findViewById(R.id.tv_mes_null_barrage);
        iv_barrage_cancle = (ImageView) layout.findViewById(R.id.iv_barrage_cancle);
        iv_barrage_true = (ImageView) layout.findViewById(R.id.iv_barrage_true);
        setDataforView();
        // This is the only place the confirm button is enabled. It is disabled after the first
        // accepted confirm, so one instance reports confirm at most once.
        iv_barrage_true.setEnabled(true);
        iv_barrage_cancle.setOnClickListener(this);
        iv_barrage_true.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_barrage_cancle:
                // A click is accepted only when Tools.LongSpace approves the gap between now and
                // the previous click; otherwise it just moves last_time forward.
                if (Tools.LongSpace(System.currentTimeMillis(),last_time)){
                    last_time=System.currentTimeMillis();
                    ButtonVoice.getInstance().startVoice(mContext);
                    myCsvClick.onCsvClick(3);
                }else {
                    last_time=System.currentTimeMillis();
                }
                break;
            case R.id.iv_barrage_true:
                if (Tools.LongSpace(System.currentTimeMillis(),last_time)){
                    last_time=System.currentTimeMillis();
                    iv_barrage_true.setEnabled(false);
                    ButtonVoice.getInstance().startVoice(mContext);
                    if (ishave_barrage) {
                        myCsvClick.onCsvClick(4);
                    } else {
                        myCsvClick.onCsvClick(5);
                    }
                }else {
                    last_time=System.currentTimeMillis();
                }

                break;
        }
    }

    /**
     * Public so that callers can refresh the panel after the props change. The loop takes the
     * first entry whose item id is 4. If no entry matches, the freshly built MyPropBean is the one
     * whose count is tested.
     */
    public void setDataforView() {
        Map<Integer, MyPropBean> userPropMap = PsPre.getUserProp();
        if (null != userPropMap && userPropMap.size() > 0) {
            MyPropBean myPropBean = new MyPropBean();
            for (Integer key : userPropMap.keySet()) {
                MyPropBean propBean = userPropMap.get(key);
                if (propBean.getItem_id() == 4) {
                    myPropBean = propBean;
                    break;
                }
            }

            if (myPropBean != null && myPropBean.getItem_num() > 0) {
                ishave_barrage = true;
                ll_mes_barrage.setVisibility(VISIBLE);
                tv_mes_null_barrage.setVisibility(GONE);
                tv_user_barrage_number.setText(myPropBean.getItem_num() + "个");
                ImageLoader.getInstance().displayImage(myPropBean.getItem_icon(), iv_user_barrage_icon);
            } else {
                ishave_barrage = false;
                ll_mes_barrage.setVisibility(GONE);
                tv_mes_null_barrage.setVisibility(VISIBLE);
            }
        } else {
            ll_mes_barrage.setVisibility(GONE);
            tv_mes_null_barrage.setVisibility(VISIBLE);
        }
    }

    private MyCsvClick myCsvClick;

    public MyCsvClick getMyCsvClick() {
        return myCsvClick;
    }

    public void setMyCsvClick(MyCsvClick myCsvClick) {
        this.myCsvClick = myCsvClick;
    }

    /**
     * Reports button codes to the owner: 3 for cancel, 4 for confirm with barrage items, 5 for
     * confirm without.
     */
    public interface MyCsvClick {
        public void onCsvClick(int position);
    }
}
