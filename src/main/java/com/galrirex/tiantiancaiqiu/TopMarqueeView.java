/*
 * Shows a horizontally auto-scrolling strip. Each constructor inflates view_top_marquee_layout
 * into this LinearLayout and finds the AutoScrollHorizontalScrollView in it, and setDataView then
 * sets that view's content, speed and show way before starting it.
 */
package com.galrirex.tiantiancaiqiu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galrirex.tiantiancaiqiu.bean.AdvLivesBean;
import com.galrirex.tiantiancaiqiu.bean.RewardListAllBean;
import com.galrirex.tiantiancaiqiu.views.AutoScrollHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class TopMarqueeView extends LinearLayout implements View.OnClickListener{
    private Context mContext ;
    private View layout ;
    
    private AutoScrollHorizontalScrollView auto_hor_scrollView;
    
    private LayoutInflater inflater ;
    /**
     * Defaults handed to the scroller by setDataView: cycle display at slow speed.
     */
    private AutoScrollHorizontalScrollView.ShowWay showWayResult = AutoScrollHorizontalScrollView.ShowWay.cycle;
    private AutoScrollHorizontalScrollView.Speed speedResult = AutoScrollHorizontalScrollView.Speed.slow;
    
    private MyCsvClick myCsvClick ;
    
    public interface MyCsvClick{
        public void onCsvClick(int position,RewardListAllBean.RewardItemBean rwib);
    }
    
    public MyCsvClick getMyCsvClick() {
        return myCsvClick;
    }

    public void setMyCsvClick(MyCsvClick myCsvClick) {
        this.myCsvClick = myCsvClick;
    }
    
    public TopMarqueeView(Context context) {
        super(context);
        initview(context);
    }
    
    public TopMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }
    
    public TopMarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }
    
    /**
     * Shared by all three constructors, so views made in code and from XML get the same child
     * layout.
     */
    private void initview(Context context){
        this.mContext = context ;
        inflater = LayoutInflater.from(context);
        // With attachToRoot true the inflated views become children of this view and inflate
        // returns this view, so the lookup below searches them.
        layout = inflater.inflate(R.layout.view_top_marquee_layout, this ,true);
        auto_hor_scrollView = (AutoScrollHorizontalScrollView) layout.findViewById(R.id.auto_hor_scrollView);
    }
    
    @Override
    public void onClick(View v) {
        v.getId();
    }
    
    
    /*****赋值*****/
    public void  setDataView(List<RewardListAllBean.RewardItemBean> rewardCsvAllList){
            
            auto_hor_scrollView.setShowContent(new ArrayList<AdvLivesBean.LivesBean>()); 
            auto_hor_scrollView.setSpeed(speedResult);
            auto_hor_scrollView.setShowWay(showWayResult);

            // Started last, so it scrolls with the content, speed and show way already set; each
            // call repeats the whole setup.
            auto_hor_scrollView.startAutoScroll(); 
            
    }

}
