/*
 * Base screen for every subclass. onCreate registers the activity with AppManager, binds
 * ButterKnife fields and the title bar back button when a layout exists, then calls initView and
 * initData in that order. The back key and the back button both lead into backToParentActivity,
 * which finishes the activity by default. The class also sends socket online and offline frames,
 * hides the keyboard and claims the new-user guide reward. For an avatar, handleSelectPicture
 * opens the gallery, onActivityResult checks the result, and uploadAvatar scales, encodes and
 * posts the image before calling the updateImage hook.
 */
package com.galrirex.tiantiancaiqiu.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galrirex.tiantiancaiqiu.AppManager;
import com.galrirex.tiantiancaiqiu.BaseInterface.BaseViewInterface;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.R;
import com.galrirex.tiantiancaiqiu.WebSocketSingle;
import com.galrirex.tiantiancaiqiu.activity.user.MyPropManager;
import com.galrirex.tiantiancaiqiu.bean.event.UserInfoEventBean;
import com.galrirex.tiantiancaiqiu.http.DataTaskListener;
import com.galrirex.tiantiancaiqiu.http.HttpAsyncTask;
import com.galrirex.tiantiancaiqiu.http.HttpTaskError;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 界面基类：子类在 super.onCreate 之前 setContentView，这里绑定控件后依次调用 initView、initData。
 * 返回键和标题栏返回按钮（tv_goback）都走 backToParentActivity。
 */
public abstract class BaseActivity extends FragmentActivity implements BaseViewInterface, View.OnClickListener {

	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int REQUEST_SELECT_PICTURE = 0x1101;
	/** 头像上传前缩放到的最大边长 */
	private static final int AVATAR_MAX_SIZE = 300;

	/** 选图后是否自动上传为头像 */
	protected boolean is_auto_up_heard = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 登录失效（AppContext.userLogout）时统一关闭
		AppManager.getAppManager().addActivity(this);
		// 只有已经 setContentView 的界面才绑定（AppStartActivity 在之后才设置布局）
		if (getWindow().peekDecorView() != null) {
			ButterKnife.bind(this);
			View goback = findViewById(R.id.tv_goback);
			if (goback != null) {
				// The click goes through gobackButtonClick so a subclass can change the button
				// alone without touching the back key.
				goback.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gobackButtonClick();
					}
				});
			}
		}
		// initView runs first because subclasses fill in, during initData, the views that initView
		// has just found.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	/** 返回键（onKeyDown/onKeyUp 默认处理后到这里） */
	@Override
	public void onBackPressed() {
		backToParentActivity();
	}

	/** 标题栏返回按钮 */
	protected void gobackButtonClick() {
		backToParentActivity();
	}

	/** 返回上一级 */
	protected void backToParentActivity() {
		// Subclasses override this to change where both back paths lead.
		finish();
	}

	/** 上线（WebSocket 未建立时不发送，连接成功后 WebSocketSingle 会自己上线） */
	protected void online() {
		String user_id = PsPre.getString("LogInId");
		if (StringUtils.isEmpty(user_id) || WebSocketSingle.getInstance().getmWebSocketClient() == null)
			return;
		try {
			// The template takes the user id and then the stored token, in that order.
			WebSocketSingle.getInstance().getmWebSocketClient().send(
					String.format(AppConfig.online_mes, user_id, PsPre.getString("Token")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 下线 */
	protected void downline() {
		try {
			// Any exception from getting or using the client is printed and ignored, so this never
			// throws.
			WebSocketSingle.getInstance().getmWebSocketClient().send(AppConfig.downline_mes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 隐藏软键盘 */
	protected void closeInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Falls back to the decor view when nothing has focus, so a window token is still
		// available.
		View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
		if (imm != null && view != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 领取新手引导第 step 步的奖励：记下该步已完成，刷新金币、钻石和道具，然后调用 onGuidePrizeReceived
	 */
	protected void receiveGuidePrize(final int step) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", PsPre.getString("LogInId"));
			obj.put("step", step);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpAsyncTask task = new HttpAsyncTask(this, "http://api.app-server.example/app/NewGuide/receiveNewGuideReward");
		task.initPOST(false, obj, new DataTaskListener() {
			@Override
			public void success(String data, String msg) {
				// The step is marked done before the body is parsed; for example, step 2 stores 1
				// under guide_step_2. The flag is written on any success reply, even when the body
				// fails to parse.
				PsPre.saveInt("guide_step_" + step, 1);
				try {
					JSONObject jobj = new JSONObject(data);
					// Balances are updated only for the keys present in the reply, and they are
					// stored as strings.
					if (jobj.has("gold"))
						PsPre.saveString("user_gold", jobj.optString("gold"));
					if (jobj.has("diamond"))
						PsPre.saveString("user_diamond", jobj.optString("diamond"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// After the balances, props are reloaded, an event asks listeners to refresh user
				// info, the server message is shown, and the subclass hook runs last.
				MyPropManager.getInstance().getPropData("");
				EventBus.getDefault().post(new UserInfoEventBean());
				TipsToast.showTips(BaseActivity.this, msg);
				onGuidePrizeReceived();
			}

			@Override
			public void fail(HttpTaskError error) {
				// On failure nothing is stored and onGuidePrizeReceived is not called.
				TipsToast.showTips(BaseActivity.this, error.getMessage());
			}
		});
	}

	/** 新手奖励领取完成后调用，子类接着处理 */
	protected void onGuidePrizeReceived() {
		LogUtils.i("=====onGuidePrizeReceived=");
	}

	/** 从相册选择图片，is_auto_up_heard 时上传为头像 */
	protected void handleSelectPicture() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, REQUEST_SELECT_PICTURE);
		} catch (Exception e) {
			TipsToast.showTips(this, "无法打开相册");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Uploads only when the pick succeeded, returned a content URI and the subclass has turned
		// is_auto_up_heard on.
		if (requestCode == REQUEST_SELECT_PICTURE && resultCode == Activity.RESULT_OK
				&& data != null && data.getData() != null && is_auto_up_heard) {
			uploadAvatar(data.getData());
		}
	}

	private void uploadAvatar(Uri uri) {
		String image;
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// The longer side is scaled to at most 300 px and smaller images are left as they are.
			// For example, 1200x800 gives a scale of 0.25 and a 300x200 result, while 200x150
			// gives min(1, 1.5) = 1 and no resize.
			float scale = Math.min(1f, (float) AVATAR_MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
			if (scale < 1f)
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
						Math.round(bitmap.getHeight() * scale), true);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			TipsToast.showTips(this, "图片读取失败");
			return;
		}
		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", PsPre.getString("LogInId"));
			obj.put("image", image);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpAsyncTask task = new HttpAsyncTask(this, "http://api.example/app/user/uploadAvatar");
		task.initPOST(false, obj, new DataTaskListener() {
			@Override
			public void success(String data, String msg) {
				try {
					String url = new JSONObject(data).optString("avatar_url");
					// The new URL is stored before updateImage runs so the hook and later screens
					// read the same value.
					PsPre.saveString("userimgurl", url);
					updateImage(url);
				} catch (Exception e) {
					e.printStackTrace();
					TipsToast.showTips(BaseActivity.this, "头像上传失败");
				}
			}

			@Override
			public void fail(HttpTaskError error) {
				TipsToast.showTips(BaseActivity.this, error.getMessage());
			}
		});
	}

	/** 头像已更新（image_url 为新地址），子类刷新显示 */
	protected void updateImage(String image_url) {
		LogUtils.i("=====updateImage=" + image_url);
	}
}
