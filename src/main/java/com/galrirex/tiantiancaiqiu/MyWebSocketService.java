/*
 * Runs an Android service that owns one WebSocketClient to the chat server, opened in onCreate and
 * rebuilt from onDisconnect while a login id is stored. On each connect the listener sends the
 * online message, posts OutLineJoinRoomEventBean and notifies the optional single callback. Each
 * text frame is parsed into a BaseMesBean and posted on the default EventBus. sendChatMes formats
 * and sends chat text, or holds it until the next connect. Every send goes to repeatSendMes, which
 * records it in AppContext's send map and polls the receive map for a receipt before resending
 * once.
 */
package com.galrirex.tiantiancaiqiu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.codebutler.android_websockets.WebSocketClient;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.base.AppConfig;
import com.galrirex.tiantiancaiqiu.base.AppContext;
import com.galrirex.tiantiancaiqiu.bean.BaseMesBean;
import com.galrirex.tiantiancaiqiu.bean.WsSendReceiveBean;
import com.galrirex.tiantiancaiqiu.bean.event.OutLineJoinRoomEventBean;
import com.galrirex.tiantiancaiqiu.http.NetworkManager;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StrUtil;
import com.galrirex.tiantiancaiqiu.util.StringUtils;
import com.galrirex.tiantiancaiqiu.util.TipsToast;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyWebSocketService extends Service {

	/**
	 * Rebuilt by every initWebSocket call; onDestroy nulls it only when it was connected.
	 */
	private WebSocketClient mWebSocketClient; // 唯一的长连接
	private final String TAG = "MyWebSocketService";
	private final IBinder mBinder = new MyWebSocketClientBinder();
	/**
	 * At most one hook; every listener event is forwarded to it, and sendChatMes swaps in a
	 * one-shot hook while the socket is down.
	 */
	private MyWebSocketSingleCallBack myWebSocketSingleCallBack;

	
	// 发送消息的唯一标识id
	String uniqueID;
	
	
	/**
	 * Shared by all pending messages: set after a resend so only one resend is outstanding,
	 * cleared when a receipt arrives or when the resend also gets none.
	 */
	boolean is_repeat = false ;

	public class MyWebSocketClientBinder extends Binder {
		public MyWebSocketService getService() {
			return MyWebSocketService.this;
		}
		public void sendMsg(String mes) {
			
		}
	}
 
	@Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        LogUtils.i("=====MyWebSocketService.onCreate()=======");
        initWebSocket();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.i("=====MyWebSocketService.onStartCommand()=======");
        // START_STICKY lets the system recreate the service after killing it, and onCreate then
        // opens a new connection.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
		LogUtils.i("=====MyWebSocketService.onDestroy()=======");
        if(mWebSocketClient != null){
			if(mWebSocketClient.isConnected()){
				// 服务已销毁：断开后不再由监听器重连
				mWebSocketClient.removeListener();
				mWebSocketClient.disconnect();
				mWebSocketClient = null ;
			}
        }
        super.onDestroy();
    }
	
	/**
	 * 初始化WebSocket
	 */
	public void initWebSocket() {
		try {
			List<BasicNameValuePair> extraHeaders = Arrays.asList( 
				    new BasicNameValuePair("Cookie", "session=abcd")
				);
				URI uri = new URI("ws://chat.gameserver.example:8787/chat");
				// Each client gets its own listener instance; connection results are reported
				// through that listener, not by connect.
				mWebSocketClient = new WebSocketClient(uri, new MyWSContentCallBack(), extraHeaders);
			mWebSocketClient.connect();
		} catch (URISyntaxException e) {
			// On a bad URI no client is built and mWebSocketClient keeps its previous value.
			e.printStackTrace();
		}
	}

	/**
	 * 上线操作
	 */
	protected void online() {
		String user_id = PsPre.getString("LogInId");

		String token = PsPre.getString("Token");

		// Nothing is sent when no login id is stored; the token is not checked.
		if (!StringUtils.isEmpty(user_id)) {
			String mes = String.format(AppConfig.online_mes, user_id, token);

			try {
				mWebSocketClient.send(mes);
				LogUtils.i("=====120重连后做的上线操作啊=");
			} catch (Exception e) {
				// A failed send starts a reconnect or a fresh client; the resulting onConnect
				// calls online again, which retries the message.
				e.printStackTrace();
				if (mWebSocketClient != null) {
					if (!mWebSocketClient.isConnected()) {
						mWebSocketClient.connect();
					}
				} else {
					initWebSocket();
				}

			}

		}

	}


	/**发送聊天消息**/
	public void sendChatMes(final Context mContext , String msg) {
		try {
			
			NetworkManager networkManager = new NetworkManager();
			// Without a network the message is dropped after a toast, and no retry is recorded.
			if(!networkManager.currentNetworkIsConnected()){
				LogUtils.d("===sdfsdf=NetworkManager="+networkManager.currentNetworkIsConnected());
				TipsToast.showTips(mContext, "网络请求失败，请检查您的网络！");
				return ;
			}
			
			// 判断WebSocket是否连接
			if (mWebSocketClient != null) {
				// A new id for each attempt, resends included; it is kept in the field because the
				// deferred send and repeatSendMes read it from there.
				uniqueID = StrUtil.getWSUniqueID();
				LogUtils.i("========websocke发送消息=" + mWebSocketClient.isConnected());
				if (!mWebSocketClient.isConnected() ) {
					TipsToast.showTips(mContext, "网络异常，请稍后重试!");
					
					// Nothing here reconnects: the send waits for whichever reconnect next fires
					// onConnect, and this hook replaces any earlier one.
					setMyWebSocketSingleCallBack(new MyWebSocketSingleCallBack() {
						@Override
						public void onMessageCallback(String jsonString) {
						}
						@Override
						public void onErrorCallback(Exception e) {
						}
						@Override
						public void onDisconnectCallback(int code, String reason) {
						}
						@Override
						public void onConnectCallback() {
							// 只发这一次：之后再重连不再重发
							setMyWebSocketSingleCallBack(null);
							try {
								String sendmsg = String.format(AppConfig.sendmes_mes, uniqueID, WebSocketSingle.jsonText(msg));
								// 把中文输入发送出去，需要先URL解析成字节，在转化为uft字符串再发送出去
								String parsed = URLDecoder.decode(sendmsg, "UTF-8");
				                mWebSocketClient.send(parsed);
				                
				                repeatSendMes(mContext , msg);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					String sendmsg = String.format(AppConfig.sendmes_mes, uniqueID, WebSocketSingle.jsonText(msg));
					// 把中文输入发送出去，需要先URL解析成字节，在转化为uft字符串再发送出去
					String parsed = URLDecoder.decode(sendmsg, "UTF-8");
	                mWebSocketClient.send(parsed);
	                repeatSendMes(mContext , msg);
					
					// After a live send the client gets a new listener of the same class, so later
					// events keep the same handling.
					mWebSocketClient.setmListener(new MyWSContentCallBack() {
					});
				}

			} else {
				LogUtils.i("======websocket==WebSocketSingle.getInstance().getmWebSocketClient()== null 发送消息=");
				// With no client the message is neither sent nor held; only a connection is
				// started.
				initWebSocket();
			}

		} catch (Exception e) {
			// Any failure, including formatting or decoding, is logged and the message is dropped.
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Every client built by initWebSocket gets its own instance, and each acts on the service's
	 * current client and hook.
	 */
	public class MyWSContentCallBack implements WebSocketClient.Listener {
	
		@Override
		public void onConnect() {
			LogUtils.i("====WebSocket=Connected!" + mWebSocketClient.isConnected());
			//这边需要判断是否有用户ID,有的话再去发其他的 .这边上个步奏 onDisconnect 加了个用户是否未登录的判断 ,致使现在这边只要 未登录就不触发上线用户的csv
			online();
			//重连上之后, 让之前的srollview页面继续获取
			EventBus.getDefault().post(new OutLineJoinRoomEventBean());
			if(myWebSocketSingleCallBack!=null){
				myWebSocketSingleCallBack.onConnectCallback();
			}
		}

		@Override
		public void onMessage(String message) {
				LogUtils.i("====WebSocket=Message===" + message);
			// 向其他emit解析该message
			try {
				// Expects a JSON object: optInt gives 0 for a missing prot and optString an empty
				// string for missing data; text that is not a JSON object throws, is only logged,
				// and reaches neither EventBus nor the hook.
				JSONObject jobj = new JSONObject(message);
				BaseMesBean bmBean = new BaseMesBean();
				bmBean.setProt(jobj.optInt("prot"));
				bmBean.setData(jobj.optString("data"));
				EventBus.getDefault().post(bmBean);
				
				if(myWebSocketSingleCallBack != null ){
					myWebSocketSingleCallBack.onMessageCallback(message);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onMessage(byte[] data) {
			// Binary frames are only logged; they are neither posted nor forwarded.
			try {
				LogUtils.i(String.format("=====WebSocket=Got binary message! %s", new String(data, "UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDisconnect(int code, String reason) {
			LogUtils.i("=========" + String.format("====WebSocket=Disconnected! Code: %d Reason: %s", code, reason));
			if(myWebSocketSingleCallBack != null ){
				myWebSocketSingleCallBack.onDisconnectCallback(code, reason);
			}
			
			// Reconnects only while a login id is stored, so a logged-out user stays disconnected;
			// each reconnect builds a new client.
			if (!StringUtils.isEmpty(PsPre.getString("LogInId"))) {
				initWebSocket();
			}
		}

		@Override
		public void onError(Exception error) {
			// This method starts no reconnect; it only logs and forwards the error.
			error.printStackTrace();
			LogUtils.i("=====service===WebSocket=Error===收到发生地发生地!");
			if(myWebSocketSingleCallBack != null ){
				myWebSocketSingleCallBack.onErrorCallback(error);
			}
		}

	}
	
	
	/**发送消息重复机制*/
	private void repeatSendMes( final Context myContext ,  final  String msg){
		// 这条消息的 id：之后的发送会改写字段 uniqueID
		final String uniqueID = this.uniqueID;
		// 记下刚发出的消息，等回执（回执先到也无妨：先查的是回执）
		WsSendReceiveBean wsMes = new WsSendReceiveBean() ;
		wsMes.setMes_content(msg);
		wsMes.setNumber_count(1);
		// Stored with a wait count of 1, so the first check sees 1.
		AppContext.getInstance().getMyWsSendMsg().put(uniqueID, wsMes);
		// 也会在 socket 的线程上调用（重连后发送），那里没有 Looper
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Example without a receipt: the checks at 500 ms (count 1 to 2) and 1000 ms (2 to
				// 3) re-post; the check at 1500 ms finds 3, not below 3, and resends through
				// sendChatMes, which starts a new id and its own round of checks.
				LogUtils.i("====消息=Handler().postDelayed=run==");
				
				HashMap<String, WsSendReceiveBean> myWsReceiveMsg  = AppContext.getInstance().getMyWsReceiveMsg();
				
				// A missing receive map is handled the same as no receipt for this id.
				if(myWsReceiveMsg == null ){
					LogUtils.i("====消息=== myWsReceiveMsg= null ==");
					
					HashMap<String, WsSendReceiveBean> sendMsgMap  = AppContext.getInstance().getMyWsSendMsg();
					
					if(sendMsgMap != null  && sendMsgMap.get(uniqueID) != null && sendMsgMap.get(uniqueID).getNumber_count() < 3 ){
						LogUtils.i("====消息=111== 累积等待次数 =="+sendMsgMap.get(uniqueID).getNumber_count());
						sendMsgMap.get(uniqueID).setNumber_count(sendMsgMap.get(uniqueID).getNumber_count()+1);
						new Handler(Looper.getMainLooper()).postDelayed(this, 500);
					}else{
						// Resends only if no resend is outstanding; in this branch is_repeat is
						// not cleared.
						if(!is_repeat){
							LogUtils.i("====消息=111== 重新发送==");
							sendChatMes(myContext , msg);
							is_repeat = true ;
						}
					}
				}else{
					// Receipt found: both entries are removed and is_repeat is cleared, so the
					// next unanswered message may be resent.
					if(myWsReceiveMsg.containsKey(uniqueID)){
						LogUtils.i("====消息=== 发送正常的反应 ==");
						AppContext.getInstance().getMyWsSendMsg().remove(uniqueID);
						AppContext.getInstance().getMyWsReceiveMsg().remove(uniqueID);
						is_repeat = false ;
					}else{
						HashMap<String, WsSendReceiveBean> sendMsgMap  = AppContext.getInstance().getMyWsSendMsg();
						if(sendMsgMap != null  && sendMsgMap.get(uniqueID) != null && sendMsgMap.get(uniqueID).getNumber_count() < 3){
							LogUtils.i("====消息=222== 累积等待次数 =="+sendMsgMap.get(uniqueID).getNumber_count());
							sendMsgMap.get(uniqueID).setNumber_count(sendMsgMap.get(uniqueID).getNumber_count()+1);
							new Handler(Looper.getMainLooper()).postDelayed(this, 500);
						}else{
							if(!is_repeat){
								LogUtils.i("====消息=== 重新发送==");
								sendChatMes(myContext , msg);
								is_repeat = true ;
							}else {
								//重发的也没有回执：不再重发，下一条消息照样可以重发一次
								is_repeat = false ;
							}
						}
					}
				}
			}
		}, 500);
	}
	

	public MyWebSocketSingleCallBack getMyWebSocketSingleCallBack() {
		return myWebSocketSingleCallBack;
	}

	public void setMyWebSocketSingleCallBack(MyWebSocketSingleCallBack myWebSocketSingleCallBack) {
		this.myWebSocketSingleCallBack = myWebSocketSingleCallBack;
	}
	
	/**websocket 回调*/
	public interface MyWebSocketSingleCallBack{
			
		/**消息回调*/
		public void onMessageCallback(String jsonString);


		/**异常回调*/
		public void onErrorCallback(Exception e);
		
		/**断开回调*/
		public void onDisconnectCallback(int code, String reason);
		
		/**连接成功回调*/
		public void onConnectCallback();
	}


	public WebSocketClient getmWebSocketClient() {
		return mWebSocketClient;
	}

	public void setmWebSocketClient(WebSocketClient mWebSocketClient) {
		this.mWebSocketClient = mWebSocketClient;
	}
	
}
