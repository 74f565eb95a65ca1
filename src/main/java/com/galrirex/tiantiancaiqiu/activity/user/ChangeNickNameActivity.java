/*
 * Lets the user change their nickname. The submit button runs check, and only if it passes does
 * getSubmit post the user id and the new nickname to the server. On success the nickname is saved
 * locally, an event tells other screens the user info changed, and the screen closes. A text
 * watcher on the input trims any character that pushes the length past 8, as measured by
 * StrUtil.getStringLength.
 */
package com.galrirex.tiantiancaiqiu.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.base.BaseActivity;
import com.galrirex.tiantiancaiqiu.bean.event.UserInfoEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.TipsToast;
import com.galrirex.tiantiancaiqiu.views.CommonTopView;
import com.galrirex.tiantiancaiqiu.views.MyEditTextView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 修改昵称
 * 
 */
public class ChangeNickNameActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.topview)
	CommonTopView topview;
	@Bind(R.id.met_nick_name)
	MyEditTextView met_nick_name;
	@Bind(R.id.btn_submit)
	Button btn_submit;

	/**
	 * The bundle is empty, so the screen starts with no extras.
	 */
	public static void show(Activity activity) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(activity, ChangeNickNameActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.act_change_nick_name_layout);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		btn_submit.setOnClickListener(this);
		// myTextWatcher is set by a field initialiser, so it already exists when this runs.
		met_nick_name.getCet_view().addTextChangedListener(myTextWatcher);
	}

	@Override
	public void initData() {
		topview.setAppTitle("修改昵称");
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

	/**
	 * Rejects an empty nickname first, then one whose StrUtil.getStringLength is under 4, showing
	 * a toast in each case; it returns true only when neither applies.
	 */
	private boolean check() {
		boolean result = true;
		String nickName = met_nick_name.getCEtText();
		if (TextUtils.isEmpty(nickName)) {
			TipsToast.showTips(this, "请输入昵称");
			result = false;
		} else if (StrUtil.getStringLength(nickName) < 4) {
			TipsToast.showTips(this, "昵称长度为4~16个字符");
			result = false;
		}
		return result;
	}

	private void getSubmit() {
		JSONObject obj = new JSONObject();
		// A failure while building the JSON is only logged, so the request is still sent with
		// whatever fields were set.
		try {
			obj.put("user_id", PsPre.getString("LogInId"));
			obj.put("nickname", met_nick_name.getCEtText());
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpAsyncTask task = new HttpAsyncTask(this, "http://app.example/app/user/changeNickname");
		task.initPOST(obj, new DataTaskListener() {
			@Override
			public void success(String data, String msg) {
				try {
					// The text is read from the input again when the response arrives, so what
					// gets stored is whatever the field holds at that moment.
					PsPre.saveString("nick_name", met_nick_name.getCEtText());
					TipsToast.showTips(ChangeNickNameActivity.this, msg);
					// Subscribers to UserInfoEventBean on the default bus can reload user info
					// after the change.
					EventBus.getDefault().post(new UserInfoEventBean());
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void fail(HttpTaskError error) {
				TipsToast.showTips(ChangeNickNameActivity.this, error.getMessage());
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

	private TextWatcher myTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;
		private CharSequence charSequence;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Keeps the text so that afterTextChanged can measure it with StrUtil.getStringLength.
			charSequence = s;
		}

		public void afterTextChanged(Editable s) {
			editStart = met_nick_name.getCet_view().getSelectionStart();
			editEnd = met_nick_name.getCet_view().getSelectionEnd();
			if (StrUtil.getStringLength(charSequence.toString()) > 8.0) {
				TipsToast.showTips(ChangeNickNameActivity.this, "昵称长度为4~16个字符");
				// Removes the text from one before the cursor up to the selection end. With the
				// cursor at 9 and no selection, delete(8, 9) drops the character just typed. The
				// deletion changes the text again, so the watcher runs once more on the shorter
				// text.
				s.delete(editStart - 1, editEnd);
			}
		}
	};
}
