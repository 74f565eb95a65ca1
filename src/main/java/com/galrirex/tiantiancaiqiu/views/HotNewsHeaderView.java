/*
 * Header with a ViewPager, a row of page dots from ScrollPoints and a text view. setAdapter
 * installs a pager adapter and sizes the dots to its page count with the first one selected. With
 * is_auto, it also starts a repeating Timer. Each page change moves the selected dot and is
 * forwarded to the onMyChangerListener. That listener must be set before the first page change,
 * because onPageSelected calls it without a check.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.bean.ImagesBean;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HotNewsHeaderView extends LinearLayout {
    private ViewPager viewpager;
    private Timer timer;
    private TextView textview;
    private ScrollPoints scrollpoint;
    private onMyChangerListener onMyChangerListener;
    /**
     * Milliseconds used as both the first delay and the period of the auto Timer: the first run
     * comes at 4000 ms, then one every 4000 ms.
     */
    private int scheduleTime=4000;
    /**
     * Last selected page position, updated on each page change.
     */
    private int index=1;
    private Handler pageHandler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            int what = msg.what;
        }
    };



    public HotNewsHeaderView(Context context) {
        super(context);
        initview();
    }

    public HotNewsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview();
    }

    public void setImages(ArrayList<ImagesBean> images, boolean is_auto){

    }


    public void setAdapter(PagerAdapter pagerAdapter,boolean is_auto){
        viewpager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // The dot count follows getCount at this moment; a later change in page count does not
        // resize the dots here.
        scrollpoint.initPoints(getContext(),pagerAdapter.getCount(),0);

        if(is_auto){
            // java.util.Timer runs its tasks on its own background thread, not on the UI thread.
            timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                }
            },scheduleTime,scheduleTime);
        }


    }


    private void initview(){
        // The two-argument inflate attaches the layout to this view, so the lookups below search
        // the inflated content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hot_news_header_view, this);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        scrollpoint = (ScrollPoints)view.findViewById(R.id.scrollpoint);
        textview = (TextView)view.findViewById(R.id.text);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index=position;
                scrollpoint.changeSelectedPoint(position);
                onMyChangerListener.onMyPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public ViewPager getViewpager() {
        return viewpager;
    }

    public void setViewpager(ViewPager viewpager) {
        this.viewpager = viewpager;
    }

    public onMyChangerListener getOnMyChangerListener() {
        return onMyChangerListener;
    }

    public void setOnMyChangerListener(onMyChangerListener onMyChangerListener) {
        this.onMyChangerListener = onMyChangerListener;
    }

    public interface  onMyChangerListener{
        void  onMyPageSelected(int position);
    }




}
