/*
 * Static helpers that read screen metrics, convert dp and sp to pixels, and return the app's
 * storage path, device model, OS release, Wi-Fi MAC and package name. None of them keep state.
 */
package com.galrirex.tiantiancaiqiu.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.galrirex.tiantiancaiqiu.base.AppContext;

import java.io.File;

/**
 * 屏幕、设备信息。不带 Context 的方法使用 AppContext
 */
public class DeviceUtil {

	public static int getScreenPixelsWidth() {
		return AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenPixelsHeight() {
		return AppContext.getInstance().getResources().getDisplayMetrics().heightPixels;
	}

	public static float getScreenDensity() {
		return AppContext.getInstance().getResources().getDisplayMetrics().density;
	}

	public static int dip2px(float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.5 gives
		// 15.5, which truncates to 15, and 3 dp gives 4.5 + 0.5 = 5.
		return (int) (dp * getScreenDensity() + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getStatusBarHeight(Context context) {
		// Looks up the system status_bar_height dimension by name and returns 0 when that resource
		// does not exist.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 应用可写的外部存储目录（没有时用内部目录） */
	public static String getSDPath() {
		File dir = AppContext.getInstance().getExternalFilesDir(null);
		if (dir == null)
			dir = AppContext.getInstance().getFilesDir();
		return dir.getAbsolutePath();
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getOSMainVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getMacAddr() {
		try {
			WifiManager wifi = (WifiManager) AppContext.getInstance().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			// Any failure, including a missing Wi-Fi service, returns an empty string instead of
			// throwing an exception.
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/** 本应用的包名（应用市场链接用） */
	public static String getTopPackageName() {
		return AppContext.getInstance().getPackageName();
	}
}
