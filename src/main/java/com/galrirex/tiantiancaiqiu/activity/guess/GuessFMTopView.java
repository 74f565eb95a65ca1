/*
 * A header view that shows one guess entry's question count and longest win streak. Tapping its
 * image opens GuessDekaronActivity for that entry's maker. initview inflates guess_top_self_view
 * into this layout and caches the three child views. setData fills the texts and rewires the click
 * on each call.
 */
package com.galrirex.tiantiancaiqiu.activity.guess;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.GuessListAllBean;
import com.galrirex.tiantiancaiqiu.util.Tools;

public class GuessFMTopView  extends LinearLayout {
    private Context mContext;
    /**
     * Starts at 0, so the first tap is compared against time zero.
     */
    private long last_time=0;
    TextView tv_user_question_count;
    TextView tv_user_max_win_ct;
    ImageView iv_guess_mysel;

    public interface MyViewOnClickLinstener {
        void onMyClick(int position);
    }
    public GuessFMTopView(Context context) {
        super(context);
        this.mContext=context;
        initview();
    }

    public GuessFMTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        initview();
    }
    private void initview() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.guess_top_self_view, this, true);
        tv_user_question_count = (TextView)view.findViewById(R.id.tv_user_question_count);
        tv_user_max_win_ct = (TextView)view.findViewById(R.id.tv_user_max_win_ct);
        iv_guess_mysel = (ImageView)view.findViewById(R.id.iv_guess_mysel);
    }
    public void setData(final  GuessListAllBean.GuessListItemBean guessItemBean){
        // The text views exist only after initview, which both constructors call first.
        tv_user_question_count.setText(guessItemBean.getQuestion_cnt());
        tv_user_max_win_ct.setText(guessItemBean.getMax_win_streak());
        iv_guess_mysel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen only when Tools.LongSpace accepts the gap since the last tap,
                // and resets last_time either way.
                if (Tools.LongSpace(System.currentTimeMillis(), last_time)) {
                    last_time = System.currentTimeMillis();
                    // The view's context must be an Activity, or this cast throws
                    // ClassCastException.
                    GuessDekaronActivity.show((Activity) mContext,guessItemBean.getMaker_id(),guessItemBean.getNickname());
                } else {
                    last_time = System.currentTimeMillis();
                }
            }
        });
    }
}
