/*
 * Turns the back key into a two-press exit: the first press shows a tip and records its time, and
 * a second press within 2000 ms closes every activity.
 */
package com.galrirex.tiantiancaiqiu.widget;

import android.app.Activity;
import android.view.KeyEvent;

import com.galrirex.tiantiancaiqiu.AppManager;
import com.galrirex.tiantiancaiqiu.util.TipsToast;

/**
 * 连按两次返回键退出：第一次提示，2 秒内再按一次退出
 */
public class DoubleClickExitHelper {

	private static final long EXIT_SPACE = 2000L;

	private final Activity mActivity;
	private long lastBackTime = 0;

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return false;
		long now = System.currentTimeMillis();
		// A time of zero means no first press is pending; it is reset on exit so the old press
		// cannot count again.
		if (lastBackTime > 0 && now - lastBackTime < EXIT_SPACE) {
			lastBackTime = 0;
			AppManager.getAppManager().finishAllActivity();
			mActivity.finish();
		} else {
			lastBackTime = now;
			TipsToast.showTips(mActivity, "再按一次退出程序");
		}
		return true;
	}
}
