/*
 * Lets the user change their password. check validates only the new password's length, then
 * getSubmit sends the user id with the old and new passwords to the server, each passed through
 * Tools.putPwdSign first. On success the new password and the token returned by the server are
 * stored in PsPre and the screen closes; on failure the server's error message is shown.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.util.Tools;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyEditTextView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.topview)
	CommonTopView topview;
	@Bind(R.id.met_pwd)
	MyEditTextView met_pwd;
	@Bind(R.id.met_new_pwd)
	MyEditTextView met_new_pwd;
	@Bind(R.id.btn_submit)
	Button btn_submit;

	public static void show(Activity activity) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(activity, ChangePwdActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.act_change_pwd_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		btn_submit.setOnClickListener(this);
	}

	@Override
	public void initData() {
		topview.setAppTitle("修改密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			if (check()) {
				getSubmit();
			}
			break;
		}
	}

	private boolean check() {
		boolean result = true;
		met_pwd.getCEtText();
		String new_pwd = met_new_pwd.getCEtText();
		// Lengths use String.length and run from 6 to 12 inclusive: abc12 (5 characters) is
		// rejected, abc123 (6) and any 12-character value pass, and a 13-character value is
		// rejected.
		if (TextUtils.isEmpty(new_pwd) || new_pwd.length() < 6 || new_pwd.length() > 12) {
			TipsToast.showTips(this, "新密码长度为6~12个字符");
			result = false;
		}
		return result;
	}

	private void getSubmit() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", PsPre.getString("LogInId"));
			// Passwords are sent only after passing through Tools.putPwdSign, not as typed.
			obj.put("old_pass", Tools.putPwdSign(met_pwd.getCEtText()));
			obj.put("new_pass", Tools.putPwdSign(met_new_pwd.getCEtText()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpAsyncTask task = new HttpAsyncTask(this, "http://app.example/app/user/changePassword");
		task.initPOST(false, obj, new DataTaskListener() {
			@Override
			public void success(String data, String msg) {
				try {
					PsPre.saveString("name_pwd", met_new_pwd.getCEtText());
					// data must be a JSON object. If parsing fails, the exception is caught after
					// name_pwd has already been saved, so no token is stored, no toast is shown
					// and the screen stays open.
					JSONObject jobj = new JSONObject(data);
					jobj.optString("user_id");
					// The token from the response replaces the saved Token, so the stored value
					// becomes the one issued after the change.
					PsPre.saveString("Token", jobj.optString("token"));
					TipsToast.showTips(ChangePwdActivity.this, msg);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void fail(HttpTaskError error) {
				TipsToast.showTips(ChangePwdActivity.this, error.getMessage());
			}
		});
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
