/*
 * Shows a short toast from any thread, posting it to the main looper when called from elsewhere; a
 * null context or empty text shows nothing.
 */
package com.galrirex.tiantiancaiqiu.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 短提示。不在主线程调用时（如 WebSocket 回调）转到主线程显示
 */
public class TipsToast {

	public static void showTips(final Context context, final String tips) {
		if (context == null || TextUtils.isEmpty(tips))
			return;
		// The toast and any posted task hold the application context, not the caller's context.
		final Context appContext = context.getApplicationContext();
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(appContext, tips, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appContext, tips, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
