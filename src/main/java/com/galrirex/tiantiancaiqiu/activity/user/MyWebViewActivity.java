/*
 * Shows a titled page that loads a URL passed in the launching Intent. show puts the title and URL
 * into extras, and initView configures the WebView and builds the loading dialog. initData then
 * reads the extras, sets the title and starts the load with the dialog showing. The
 * WebChromeClient closes the dialog once progress reaches 100.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description:webview页面
 */
public class MyWebViewActivity extends BaseActivity implements View.OnClickListener{

	@Bind(R.id.topview)
	CommonTopView topview;
	@Bind(R.id.my_web_view)
	WebView my_web_view;

	private ProgressDialog dialog;
	String top_title,web_url;

	public static void show(Activity activity,String top_title,String web_url){
		Bundle bundle = new Bundle();
		Intent intent = new Intent(activity,MyWebViewActivity.class);
		intent.putExtra("top_title",top_title);
		intent.putExtra("web_url",web_url);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_my_webview_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		// The dialog is created first because both the progress callback and initData use it.
		initProgressbar();
		WebSettings webset = my_web_view.getSettings();
		webset.setJavaScriptEnabled(true);
		webset.setSupportZoom(true);
		my_web_view.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int progress) {
				if(progress == 100){
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
				}
			}
		});
		my_web_view.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			}
		});
		webset.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webset.setCacheMode(WebSettings.LOAD_DEFAULT);
		webset.setDomStorageEnabled(true);
		webset.setDatabaseEnabled(true);

		// One directory under the app's private files serves as both the database path and the
		// application cache path.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
		//设置数据库缓存路径
		webset.setDatabasePath(cacheDirPath);
		webset.setAppCachePath(cacheDirPath);
		webset.setAppCacheEnabled(true);
		// Wide viewport together with overview mode lays the page out to the screen width.
		webset.setUseWideViewPort(true);
		webset.setLoadWithOverviewMode(true);
	}

	private void initProgressbar(){
		dialog = new ProgressDialog(this);
		dialog.setMessage("加载中...");
		dialog.setCanceledOnTouchOutside(true);
		// Clearing dim and blur leaves the page behind the dialog fully visible, and a touch
		// outside dismisses the dialog.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND|WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
	}

	@Override
	public void initData() {
		if(getIntent() != null) {
			top_title = getIntent().getStringExtra("top_title");
			web_url = getIntent().getStringExtra("web_url");
		}
		// An empty title falls back to the default text. An empty URL loads nothing and never
		// shows the dialog.
		topview.setAppTitle(StringUtils.isEmpty(top_title)?"规则说明":top_title);
		if(!StringUtils.isEmpty(web_url)) {
			dialog.show();
			my_web_view.loadUrl(web_url);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}
	@Override
	protected void onDestroy() {
		if(my_web_view != null){
			// Destroys the WebView before the activity goes away, to release its resources.
			my_web_view.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

}
