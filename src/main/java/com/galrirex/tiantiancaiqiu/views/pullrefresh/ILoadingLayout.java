package com.galrirex.tiantiancaiqiu.views.pullrefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	/**
	 * Set the label that is shown when the user is pulling, but has not pulled
	 * far enough.
	 * 
	 * @param pullLabel
	 *            - CharSequence to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the label that is shown when the user is pulling, AND has pulled far
	 * enough to refresh.
	 * 
	 * @param releaseLabel
	 *            - CharSequence to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setLastUpdatedLabel(CharSequence label);

	public void setLoadingDrawable(Drawable drawable);

	/**
	 * Set's the Typeface of the Text displayed by this Layout.
	 */
	void setTextTypeface(Typeface tf);

}
