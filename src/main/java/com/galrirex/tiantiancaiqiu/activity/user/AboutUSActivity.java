/*
 * Shows the app's about screen, with the title bar reading "About us" and a text view showing the
 * app version name. A long press on that text shows, in a toast, the channel read from the app's
 * UMENG_CHANNEL meta-data. Umeng analytics is told when the screen resumes and pauses.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.umeng.analytics.MobclickAgent;

/**   
 * 版本信息
 */
public class AboutUSActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.topview)
	CommonTopView topview;
	@Bind(R.id.tv_version)
	TextView tv_version;
	
	public static void show(Activity context) {
		Intent intent = new Intent(context, AboutUSActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist if the base class
		// binds or initialises them during its own onCreate.
		this.setContentView(R.layout.act_about_us_layout);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initView() {
		topview.setAppTitle("关于我们");
	}
	@Override
	public void initData() {
		// A version name 1.2.0 is shown as V 1.2.0.
		tv_version.setText("V "+Tools.getAppVersionName(AboutUSActivity.this));
		tv_version.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				String mychannel=StrUtil.getAppMetaData(AboutUSActivity.this, "UMENG_CHANNEL");
				TipsToast.showTips(AboutUSActivity.this, "channel:"+mychannel);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		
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
}
