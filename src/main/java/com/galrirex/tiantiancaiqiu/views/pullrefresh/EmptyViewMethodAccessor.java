package com.galrirex.tiantiancaiqiu.views.pullrefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

	/**
	 * Calls PullToRefreshBase's setEmptyView method
	 * 
	 * @param newEmptyView - Empty View to set
	 */
	public void setEmptyView(View newEmptyView);

	/**
	 * Calls PullToRefreshBase's setEmptyViewInternal method
	 * 
	 * @param newEmptyView - Empty View to set
	 */
	public void setEmptyViewInternal(View newEmptyView);
}
