/*
 * Application object that starts the two image libraries, keeps a static handle to itself and
 * holds app-wide state. That state is the seconds left until the next stamina point and two maps
 * of chat messages sent and acknowledged over the socket. initWs resets both maps before
 * connecting or going online again. userLogout tears the session down in a fixed order that ends
 * with closing every activity registered with AppManager.
 */
package com.galrirex.tiantiancaiqiu.base;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.codebutler.android_websockets.WebSocketClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.galrirex.tiantiancaiqiu.AppManager;
import com.galrirex.tiantiancaiqiu.VigourTsSingle;
import com.galrirex.tiantiancaiqiu.WebSocketSingle;
import com.galrirex.tiantiancaiqiu.bean.WsSendReceiveBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用入口：初始化图片加载（UIL、Fresco），保存全局状态（体力倒计时、聊天消息发送/回执表）
 */
public class AppContext extends Application {

	/**
	 * Set in onCreate, so getInstance returns null until the Application has been created.
	 */
	private static AppContext instance;

	/** 距下一点体力恢复的秒数 */
	private int pro_lenght;

	/** 已发送、等待回执的聊天消息（unique_id -> 消息） */
	private HashMap<String, WsSendReceiveBean> myWsSendMsg = new HashMap<String, WsSendReceiveBean>();
	/** 已收到回执（8001）的聊天消息 */
	private HashMap<String, WsSendReceiveBean> myWsReceiveMsg = new HashMap<String, WsSendReceiveBean>();

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Image loading threads run below normal priority, the LIFO queue loads the most recently
		// requested image first, and only one size of each image is cached in memory.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build());
		Fresco.initialize(this);
	}

	/**
	 * 图片显示参数：加载中、空地址、失败都显示 imageResId；cornerRadiusPx > 0 时为圆角
	 */
	public static DisplayImageOptions getOpetion(int imageResId, int cornerRadiusPx) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(imageResId)
				.showImageForEmptyUri(imageResId)
				.showImageOnFail(imageResId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888);
		// A radius of 0 or less keeps the default displayer, which gives square images.
		if (cornerRadiusPx > 0)
			builder.displayer(new RoundedBitmapDisplayer(cornerRadiusPx));
		return builder.build();
	}

	/** 图片第一次显示时淡入 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance and thread shares it. add returns
		 * true only the first time a URI is seen in this process, so each image fades in once,
		 * over 500 ms.
		 */
		static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && view instanceof ImageView) {
				if (displayedImages.add(imageUri)) {
					FadeInBitmapDisplayer.animate(view, 500);
				}
			}
		}
	}

	/** 建立 WebSocket 连接；已连接时（如双击退出后重新启动）不重复建立，重新上线 */
	public void initWs() {
		// The fresh maps drop every pending and acknowledged message from the previous session.
		myWsSendMsg = new HashMap<String, WsSendReceiveBean>();
		myWsReceiveMsg = new HashMap<String, WsSendReceiveBean>();
		WebSocketClient client = WebSocketSingle.getInstance().getmWebSocketClient();
		// A missing or dropped client triggers a new connection, while a live one only re-sends
		// the online frame.
		if (client == null || !client.isConnected()) {
			WebSocketSingle.getInstance().connectWebSocket();
		} else {
			WebSocketSingle.getInstance().online();
		}
	}

	public HashMap<String, WsSendReceiveBean> getMyWsSendMsg() {
		return myWsSendMsg;
	}

	public HashMap<String, WsSendReceiveBean> getMyWsReceiveMsg() {
		return myWsReceiveMsg;
	}

	/**
	 * 登录失效时退出账号：下线、停止体力计时、删除推送别名、清空用户数据、断开 WebSocket、关闭界面
	 */
	public void userLogout() {
		WebSocketClient client = WebSocketSingle.getInstance().getmWebSocketClient();
		// A send failure is printed and ignored so the rest of the logout still runs.
		try {
			if (client != null)
				client.send(AppConfig.downline_mes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		VigourTsSingle.getInstance().stopHandler();
		// The alias is removed using LogInId before clearUserData erases it.
		MiPushClient.unsetAlias(this, PsPre.getString("LogInId"), null);
		// 先清空 LogInId，断开后 WebSocketSingle 就不会重连
		PsPre.clearUserData(true);
		try {
			if (client != null && client.isConnected())
				client.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppManager.getAppManager().finishAllActivity();
	}

	public int getPro_lenght() {
		return pro_lenght;
	}

	public void setPro_lenght(int pro_lenght) {
		this.pro_lenght = pro_lenght;
	}
}
