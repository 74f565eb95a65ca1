/*
 * Inflates the fine bar layout into this RelativeLayout, caches its back label, titles, right
 * labels and right icon, and exposes setters and getters over those cached views. All three
 * constructors route into initview, so the cached fields exist before any setter is called at run
 * time. A private switch keeps either the text title or the image title on screen, never both; the
 * other children are shown by their own setters and are not hidden again by this class. Callers
 * that need more control fetch the children through the getters.
 */
package com.galrirex.tiantiancaiqiu.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrirex.tiantiancaiqiu.R;

public class CommonTopViewFine extends RelativeLayout{
	
	/**
	 * Used by the setters that turn string resource ids into text.
	 */
	private Context mContext;
	/**
	 * Holds the result of inflate with attachToRoot true, which is this view, so child lookups run
	 * over the inflated children.
	 */
	private View layout;
	private LayoutInflater inflater;
	
	private TextView leftText;
	private TextView rightText;
	private TextView appTitle;
	private TextView countTitle;
	private TextView appTitleImg;
	
	private TextView tv_topRightText_right;
	private ImageView iv_right_menu;
	
	public CommonTopViewFine(Context context) {
		super(context);
		initview( context);
	}

	public CommonTopViewFine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview( context);
	}

	public CommonTopViewFine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initview( context);
	}
	
	private void initview(Context context) {
		mContext = context;
		// When rendered by the layout editor, a red placeholder label stands in and the child
		// fields stay unassigned, so every setter below relies on the non-editor path having run.
		if (isInEditMode()) 
        {  
			TextView textView = new TextView(context);  
			textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));  
            textView.setText("Top View");  
            textView.setTextColor(getResources().getColor(R.color.red));  
            this.addView(textView);  
        }else{
        	inflater = LayoutInflater.from(context);
            layout = inflater.inflate(R.layout.common_top_view_fine, this, true);
            leftText = ((TextView)layout.findViewById(R.id.tv_goback));
            rightText = ((TextView)layout.findViewById(R.id.tv_topRightText));
            appTitle = ((TextView) layout.findViewById(R.id.app_title ));
            appTitleImg = ((TextView) layout.findViewById(R.id.app_title_img));
            countTitle = ((TextView) layout.findViewById(R.id.count_title));
            tv_topRightText_right = ((TextView) layout.findViewById(R.id.tv_topRightText_right));
            iv_right_menu = ((ImageView) layout.findViewById(R.id.iv_play_pptv));
        }
	}
	
	/**
	 * Forces the second right-hand label visible first, so the text appears whatever visibility
	 * the layout gave it.
	 */
	public void setTv_topRightText_right(String text) {
		tv_topRightText_right.setVisibility(View.VISIBLE);
		tv_topRightText_right.setText(text);
	}
	
	/**
	 * Shows the right icon, then loads the given image resource into it.
	 */
	public void setImageRigthRes(int resourceId){
		iv_right_menu.setVisibility(View.VISIBLE);
		iv_right_menu.setImageResource(resourceId);
	}
	
	/**
	 * 设置textView 图片背景
	 * @param backgroundId
	 */
	public void setLeftImgBg(int backgroundId){
		// Drops the compound icon before applying the background, leaving just the background
		// image.
		leftText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		leftText.setBackgroundResource(backgroundId);
	}
	
	public void setLeftTextImg(String text, int img){
		// Delegates with a margin of 0, which the three-argument form reads as "do not touch the
		// margin".
		setLeftTextImg(text,img,0);
	}
	
	public void setLeftTextImg(String text, int img,int leftMargin){
		// Ids of 0 or below skip the icon, keeping any existing one; e.g. setLeftTextImg("Back",
		// 0) only replaces the text.
		if(img >0){
			// If the drawable cannot be loaded the exception is printed and ignored, and the text
			// is still applied.
			try {
				Drawable drawable = getResources().getDrawable(img);
				leftText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if(leftMargin>0){
			// Changes the current params object and sets it back to trigger a relayout; the cast
			// fails with ClassCastException if the label's params are not RelativeLayout params.
			RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) leftText.getLayoutParams();
			rllp.leftMargin = leftMargin;
			leftText.setLayoutParams(rllp);
		}
		leftText.setText(text);
	}
	
	public void setLeftTextImg(int rs_text, int img){
		// Looks up the string and uses the two-argument form, so this path never alters the
		// margin.
		String text = getResources().getString(rs_text);
		setLeftTextImg(text,img);
	}
	public TextView getLeftText() {
		return leftText;
	}

	public void setAppTitle(int titleId) {
		// Selects the text title, hiding the image title, then sets the text.
		isAppTitleShow(true);
		this.appTitle.setText(mContext.getResources().getString(titleId));
	}
	
	public void setAppTitle(String title) {
		isAppTitleShow(true);
		this.appTitle.setText(title);
	}
	
	public void setAppTitleImg(int resId) {
		// Selects the image title, hiding the text title; the image title is still filled with
		// text.
		isAppTitleShow(false);
		this.appTitleImg.setText(mContext.getResources().getString(resId));
	}
	
	public void setAppTitleImg(String title) {
		isAppTitleShow(false);
		this.appTitleImg.setText(title);
	}
	
	public TextView getAppTitle() {
		return appTitle;
	}
	public TextView getAppTitleImg() {
		return appTitleImg;
	}
	
	//计数
	public void setCountTitle(int titleId) {
		// Each call makes the count title visible; this class never hides it afterwards.
		this.countTitle.setVisibility(View.VISIBLE);
		this.countTitle.setText(mContext.getResources().getString(titleId));
	}
	public void setCountTitle(String title) {
		this.countTitle.setVisibility(View.VISIBLE);
		this.countTitle.setText(title);
	}
	
	public TextView getCountTitle() {
		return countTitle;
	}
	
	public TextView getRightTextView(){
		return rightText;
	}
	
	public void setRightTextViewText(int source){
		// The right-label text setters do not alter its visibility, unlike the background setters
		// below.
		rightText.setText(mContext.getResources().getString(source));
	}
	
	public void setRightTextViewText(String title){
		rightText.setText(title);
	}
	
	public void setRightTextViewEnable(boolean isEnable){
		rightText.setEnabled(isEnable);
	}

    /**
     * 设置textView 图片背景
     * @param backgroundId
     */
    public void setRightImgBg(int backgroundId){
        rightText.setVisibility(View.VISIBLE);
        // Clearing compound icons keeps an earlier icon from being drawn over the new background.
        rightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightText.setBackgroundResource(backgroundId);
    }
    
    /**
     * 设置textView 左侧图片
     * @param resId
     */
    @SuppressWarnings("deprecation")
    public void setRightImgBg2(int resId) {
        rightText.setVisibility(View.VISIBLE);
        Drawable imgleft = getResources().getDrawable(resId);
        // Without bounds a drawable passed to setCompoundDrawables would not be drawn, so its
        // bounds are set to its minimum width and height before it is attached.
        imgleft.setBounds(0, 0, imgleft.getMinimumWidth(), imgleft.getMinimumHeight());
        rightText.setCompoundDrawables(imgleft, null, null, null);
    }

	public void setRightTextImg(String text, int img){
		setRightTextImg(text,img,0);
	}
	
	/**
	 * Mirrors the left-label logic on the right label: icon on the label's left side, left margin
	 * adjusted only when positive, text always set.
	 */
	public void setRightTextImg(String text, int img,int leftMargin){
        if(img >0){
            try {
                Drawable drawable = getResources().getDrawable(img);
                rightText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(leftMargin>0){
            RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) rightText.getLayoutParams();
            rllp.leftMargin = leftMargin;
            rightText.setLayoutParams(rllp);
        }
        rightText.setText(text);
	}
	
	public ImageView getIv_right_menu() {
		return iv_right_menu;
	}

	/**
	 * Toggles the two title views so exactly one is visible, with GONE removing the hidden one
	 * from the layout.
	 */
	private void isAppTitleShow(boolean isShow){
		if(isShow){
			appTitle.setVisibility(View.VISIBLE);
			appTitleImg.setVisibility(View.GONE);
		} else {
			appTitle.setVisibility(View.GONE);
			appTitleImg.setVisibility(View.VISIBLE);
		}
	}

	public TextView getTv_topRightText_right() {
		return tv_topRightText_right;
	}
	
}
