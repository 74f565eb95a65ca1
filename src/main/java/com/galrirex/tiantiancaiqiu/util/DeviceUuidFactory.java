/*
 * Gives the app one random UUID per install, kept in private SharedPreferences. The first
 * constructor call loads it, or creates and stores it, into a static field shared by all
 * instances, so every instance's getDeviceUuid returns the same value.
 */
package com.galrirex.tiantiancaiqiu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrirex.tiantiancaiqiu.base.AppContext;

import java.util.UUID;

/**
 * 设备标识：首次生成随机 UUID 并保存，之后每次返回同一个
 */
public class DeviceUuidFactory {

	private static final String PREFS_FILE = "device_id";
	private static final String PREFS_DEVICE_ID = "device_id";
	private static UUID uuid;

	public DeviceUuidFactory(Context context) {
		if (uuid == null) {
			synchronized (DeviceUuidFactory.class) {
				if (uuid == null) {
					// A null context falls back to the application instance.
					Context ctx = context != null ? context : AppContext.getInstance();
					SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					String id = prefs.getString(PREFS_DEVICE_ID, null);
					if (id != null) {
						uuid = UUID.fromString(id);
					} else {
						uuid = UUID.randomUUID();
						prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
					}
				}
			}
		}
	}

	public UUID getDeviceUuid() {
		return uuid;
	}
}
