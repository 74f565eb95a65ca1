/*
 * Holds the screen context and a full-screen loading overlay that subclasses show and hide around
 * requests. startLoadingProgress adds a LoadingBar over the activity's content view, and
 * dismissLoadingProgress removes the one this instance added. Both do nothing when the flag is off
 * or there is no context, and both cast the context to Activity.
 */
package com.galrirex.tiantiancaiqiu.http;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.util.LoadingBar;
import com.loopj.android.http.AsyncHttpClient;

public class HttpRequestBase {

	private Context context;

	AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * True by default, so the overlay shows unless a caller turns it off.
	 */
	private boolean showLoadingProgress = true;

	private LoadingBar loadingBar;

	public HttpRequestBase() {

	}

	public HttpRequestBase(Context context) {
		this.context = context;

	}

	/**
	 * 获得界面上下文环境
	 * 
	 * @return 返回上下文环境
	 */
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isShowLoadingProgress() {
		return showLoadingProgress;
	}

	public void setShowLoadingProgress(boolean showLoadingProgress) {
		this.showLoadingProgress = showLoadingProgress;
	}

	/**
	 * 启动动画
	 */
	public void startLoadingProgress() {

		LogUtils.i("======showLoadingProgress=" + showLoadingProgress
				+ "===contxt== " + context != null);
		if (showLoadingProgress && context != null) {

			LogUtils.i("======showLoadingProgress=" + showLoadingProgress
					+ "===contxt== " + context == null ? false : true);

			ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow()
					.getDecorView().findViewById(android.R.id.content);
			// If the top child is already a LoadingBar, none is added, so overlapping requests
			// show one overlay; this instance then keeps whatever bar reference it had before.
			if (rootView.getChildAt(rootView.getChildCount() - 1) instanceof LoadingBar)
				return;
			loadingBar = new LoadingBar(context);
			// The bar's background is made fully transparent.
			loadingBar.getBackground().setAlpha(0);
			rootView.addView(loadingBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			loadingBar.startAnimation();
		}
	}

	/**
	 * 清除动画
	 */
	public void dismissLoadingProgress() {

		if (showLoadingProgress && context != null) {

			// Only a bar this instance created is removed; a bar added by another instance stays.
			if (loadingBar != null) {
				ViewGroup rootView = (ViewGroup) ((Activity) context)
						.getWindow().getDecorView()
						.findViewById(android.R.id.content);
				loadingBar.dismiss();
				rootView.removeView(loadingBar);
			}
		}

	}

}
