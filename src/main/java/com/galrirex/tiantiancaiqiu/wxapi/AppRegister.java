/*
 * Broadcast receiver that, on each broadcast it receives, creates a WeChat API instance and
 * registers the app id with WeChat.
 */
package com.galrirex.tiantiancaiqiu.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 
 * 微信终端和平台间通信的接口实现
 *
 */
public class AppRegister extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		//将该app注册到微信
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("YOUR_WX_APP_ID");
	}

}
