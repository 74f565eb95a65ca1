/*
 * Keeps one shared WebSocket chat client. On each connect it sends an online message built from
 * the stored login id and token, posts an OutLineJoinRoomEventBean, and then notifies the optional
 * MyWebSocketSingleCallBack. Each text frame is parsed into a BaseMesBean and posted on EventBus
 * before the callback sees it. sendChatMes records each sent message in the app-wide send map, and
 * repeatSendMes checks the receive map for a matching receipt, resending once when none arrives. A
 * drop while a login id is stored reconnects through getContentClient.
 */
package com.galrirex.tiantiancaiqiu;

import android.content.Context;
import android.os.Handler;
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

public class WebSocketSingle{
	
	/**
	 * Created by getInstance on first use and again after SetWsSingleNull clears it; a fresh
	 * instance starts with no client.
	 */
	private static WebSocketSingle wsSingle=null;
	private WebSocketClient mWebSocketClient;
	//重复发送标示符
	boolean is_repeat=false;
	/**
	 * Id of the latest chat message, overwritten by every sendChatMes; the reconnect callback
	 * reads the field when it fires, and repeatSendMes copies it.
	 */
	String uniqueID;
	public static  WebSocketSingle getInstance(){
		if (wsSingle==null) {
			wsSingle = new WebSocketSingle();
		}
		return wsSingle;
	}
	
	
	/**
	 * Always builds a new client with a new listener and replaces mWebSocketClient; connect only
	 * starts the handshake, so sending must wait for onConnect. On a URISyntaxException the
	 * previous client stays in place.
	 */
	public void connectWebSocket() {
		try {
	        List<BasicNameValuePair> extraHeaders = Arrays.asList(
	        new BasicNameValuePair("Cookie", "session=abcd")
	        );
	        URI uri = new URI("ws://ws.service.example:8787/chat");
	        mWebSocketClient = new WebSocketClient(uri, new MyWSContentCallBack(), extraHeaders);
	        mWebSocketClient.connect();
        } catch (URISyntaxException e) {
        	e.printStackTrace();
        }
	}
	/**
	 * Shared reconnect path for onDisconnect and sendChatMes: it gives an existing client a fresh
	 * listener before connecting, or creates one when none exists, and returns this so calls can
	 * chain.
	 */
	public WebSocketSingle getContentClient(){
		if (mWebSocketClient!=null) {
			setWsClientListener();
			//重连已有的 client：正在连时不再另开一个，免得同一账号两次上线
			mWebSocketClient.connect();
		}else {
			connectWebSocket();
		}
		return this;
	}
	public void setWsClientListener(){
		if (mWebSocketClient!=null) {
			mWebSocketClient.removeListener();
			mWebSocketClient.setmListener(new MyWSContentCallBack());
		}else {
			LogUtils.i("====iiiii==mWebSocketClient==null==");
		}
	}

	public WebSocketClient getmWebSocketClient() {
		return mWebSocketClient;
	}

	public void setmWebSocketClient(WebSocketClient mWebSocketClient) {
		this.mWebSocketClient = mWebSocketClient;
	}

	/**
	 * Holds only one observer, so setting it replaces any earlier one; sendChatMes installs a
	 * one-shot resend callback here while reconnecting.
	 */
	private MyWebSocketSingleCallBack myWebSocketSingleCallBack;
	public interface MyWebSocketSingleCallBack{
		public void onConnectCallback();
		public void onDisconnectCallback(int code, String reason);
		public void onErrorCallback(final Exception error);
		public void onMessageCallback(String message);
	}
	
	public MyWebSocketSingleCallBack getMyWebSocketSingleCallBack() {
		return myWebSocketSingleCallBack;
	}


	public void setMyWebSocketSingleCallBack(
			MyWebSocketSingleCallBack myWebSocketSingleCallBack) {
		this.myWebSocketSingleCallBack = myWebSocketSingleCallBack;
	}
	public void SetWsSingleNull(){
		wsSingle=null;
	}



	/**
	 * Its callbacks arrive on the socket's thread, which is why repeatSendMes posts to the main
	 * Looper.
	 */
	public class MyWSContentCallBack implements WebSocketClient.Listener{

		@Override
		public void onConnect() {
			LogUtils.i("====WebSocket=Connected!"+mWebSocketClient.isConnected());
			// The online message goes out first, then the event, then the callback, so a chat
			// message resent from onConnectCallback follows the online message.
			online();
        	EventBus.getDefault().post(new OutLineJoinRoomEventBean());
			if (myWebSocketSingleCallBack!=null) {
				myWebSocketSingleCallBack.onConnectCallback();
			}
		}

		@Override
		public void onMessage(String message) {
			LogUtils.i("====WebSocket=Message==="+message);
        	try {
        		// A frame that is not a JSON object throws here and is only printed, so neither
        		// EventBus nor the callback sees it; missing fields take optInt's and optString's
        		// defaults.
        		JSONObject jobj = new JSONObject(message);
       		 	BaseMesBean bmBean=new BaseMesBean();
       		 	bmBean.setProt(jobj.optInt("prot"));
       		 	bmBean.setData(jobj.optString("data"));
       		 	EventBus.getDefault().post(bmBean);
       		 	if (myWebSocketSingleCallBack!=null) {
       		 		myWebSocketSingleCallBack.onMessageCallback(message);
       			}
       		 	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onMessage(byte[] data) {
			try {
				LogUtils.i(String.format("=====WebSocket=Got binary message! %s",new String(data, "UTF-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDisconnect(int code, String reason) {
			LogUtils.i("========="+String.format("====WebSocket=Disconnected! Code: %d Reason: %s", code, reason));
        	if (myWebSocketSingleCallBack!=null) {
				myWebSocketSingleCallBack.onDisconnectCallback(code, reason);
			}
        	//重连
        	if (!StringUtils.isEmpty(PsPre.getString("LogInId"))) {
				getContentClient();
			}
		}

		@Override
		public void onError(Exception error) {
			error.printStackTrace();
			LogUtils.i("=====WebSocket=Error===收到发生地发生地!");
			if (myWebSocketSingleCallBack!=null) {
				myWebSocketSingleCallBack.onErrorCallback(error);
			}
		}
	}
	
	
	 //上线操作
    public void online() {
    	// Nothing is sent without a login id. If send throws, for example because the client is
    	// null or closed, it connects instead, and the resulting onConnect calls online again.
    	String user_id=PsPre.getString("LogInId");
    	String token=PsPre.getString("Token");
    	if (!StringUtils.isEmpty(user_id))
		{
			String mes = String.format(AppConfig.online_mes, user_id,token);
			try {
				mWebSocketClient.send(mes);
				LogUtils.i("=====120重连后做的上线操作啊=");
			} catch (Exception e) {
				e.printStackTrace();
				
				if (mWebSocketClient!=null) {
					if (!mWebSocketClient.isConnected()) {
						mWebSocketClient.connect();
					}
				}else {
					connectWebSocket();
				}
			}

		}
    }
	
	/**
	 * 聊天发送消息
	 * @param mContext
	 * @param msg
	 */

	public void sendChatMes(final Context mContext,final String msg) {
		// No network shows a toast and sends nothing. With no client it only starts a connection,
		// and this message is neither queued nor resent. A disconnected client shows a toast, arms
		// a one-shot callback that sends on the next connect, and reconnects. Any exception is
		// printed and swallowed.
		try {
			// 连接失败提示
			NetworkManager networkManager = new NetworkManager();
			if (!networkManager.currentNetworkIsConnected()) {
				LogUtils.d("===sdfsdf=NetworkManager=" + networkManager.currentNetworkIsConnected());
				TipsToast.showTips(mContext, "网络请求失败，请检查您的网络！");
			} else {
				if (WebSocketSingle.getInstance().getmWebSocketClient() != null) {
					// 生成随机码
					uniqueID = StrUtil.getWSUniqueID();
					LogUtils.i("========websocke发送消息="
							+ WebSocketSingle.getInstance().getmWebSocketClient().isConnected());
					// 未连接上
					if (!WebSocketSingle.getInstance().getmWebSocketClient().isConnected()) {
						TipsToast.showTips(mContext, "网络异常，请稍后重试!");
						// 先设回调再连：连接在 socket 的线程上完成，可能早于下一句
						WebSocketSingle.getInstance().setMyWebSocketSingleCallBack
						 (new MyWebSocketSingleCallBack() {
						 @Override
						 public void onConnectCallback() {
							 // 只发这一次：之后再重连不再重发
							 WebSocketSingle.getInstance().setMyWebSocketSingleCallBack(null);
							 // 聊天发送
							 try {
								 String str = String.format(AppConfig.sendmes_mes, uniqueID, jsonText(msg));
								 // Decoding undoes jsonText's %25 and %2B so the frame carries the
								 // original characters; the direct path below formats the same
								 // way.
								 String strUTF8 = URLDecoder.decode(str, "UTF-8");
								 WebSocketSingle.getInstance().getmWebSocketClient().send(strUTF8);
								 // websocket==发送的和接收的都到websocket中，和前面的逻辑一模一样了
								 repeatSendMes(mContext, msg);
							 } catch (UnsupportedEncodingException e) {
								 e.printStackTrace();
							 }
						 }

						 @Override
						 public void onMessageCallback(String message) {
						 }

						 @Override
						 public void onDisconnectCallback(int code, String reason) {
						 }

						 @Override
						 public void onErrorCallback(Exception error) {
						 }
						 });
						// This message is not sent now; it goes out only from onConnectCallback
						// once the reconnect succeeds.
						WebSocketSingle.getInstance().getContentClient();
					} else {
						// 聊天发送
						String str = String.format(AppConfig.sendmes_mes, uniqueID, jsonText(msg));
						String strUTF8 = URLDecoder.decode(str, "UTF-8");
						WebSocketSingle.getInstance().getmWebSocketClient().send(strUTF8);
						//然后，进行websocket的Handler重复发送
						repeatSendMes(mContext, msg);
						// 连接正常的话给websocket重新付新的监听器
						WebSocketSingle.getInstance().getmWebSocketClient().setmListener(new MyWSContentCallBack() {
						});

					}
				} else {
					LogUtils.i("======websocket==WebSocketSingle.getInstance().getmWebSocketClient()== null 发送消息=");
					connectWebSocket();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//聊天内容放进 JSON 字符串：转义引号、换行等，% 和 + 编码后经 URLDecoder.decode 还原（MyWebSocketService 也用）
	static String jsonText(String msg) {
		String quoted = JSONObject.quote(msg);
		// For a"b+1% the quote step gives "a\"b+1%", the outer quotes are cut, and the
		// replacements give a\"b%2B1%25, which decode turns back into a\"b+1%. Percent is replaced
		// first so the %2B just written is not escaped again.
		return quoted.substring(1, quoted.length() - 1).replace("%", "%25").replace("+", "%2B");
	}

	//websocket的Handler方法，清除对象和变量的影响
	private void repeatSendMes(final Context myContext, final String msg){
		// 这条消息的 id：之后的发送会改写字段 uniqueID
		final String uniqueID = this.uniqueID;
		// 记下刚发出的消息，等回执（回执先到也无妨：先查的是回执）
		WsSendReceiveBean wsSendReceiveBean = new WsSendReceiveBean();
		// number_count starts at 1 and rises at each 500 ms check without a receipt, so the check
		// at about 1500 ms sees 3 and stops waiting.
		wsSendReceiveBean.setMes_content(msg);
		wsSendReceiveBean.setNumber_count(1);
		AppContext.getInstance().getMyWsSendMsg().put(uniqueID, wsSendReceiveBean);
		// 也会在 socket 的线程上调用（重连后发送），那里没有 Looper
		Handler handler = new Handler(Looper.getMainLooper());
		// The runnable reposts itself with the same handler, so one message is checked at most
		// three times before the resend decision.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LogUtils.i("====消息=Handler().postDelayed=run==");
				HashMap<String, WsSendReceiveBean> myWsReceiveMsg = AppContext.getInstance().getMyWsReceiveMsg();
				// A null receive map is treated like a missing receipt, except that this branch
				// never clears is_repeat.
				if(myWsReceiveMsg ==null){
					LogUtils.i("====消息=== myWsReceiveMsg= null ==");

					HashMap<String, WsSendReceiveBean> myWsSendMsg = AppContext.getInstance().getMyWsSendMsg();
					if((myWsSendMsg!=null) && (myWsSendMsg.get(uniqueID)!=null) && (myWsSendMsg.get(uniqueID).getNumber_count()<3)) {
						LogUtils.i("====消息=111== 累积等待次数 ==" + myWsSendMsg.get(uniqueID).getNumber_count());
						myWsSendMsg.get(uniqueID).setNumber_count(myWsSendMsg.get(uniqueID).getNumber_count()+1);
						handler.postDelayed(this, 500);
					}else{
						if(!is_repeat) {
							LogUtils.i("====消息=111== 重新发送==");
							// The resend goes through sendChatMes, which makes a new id and starts
							// its own tracking.
							sendChatMes(myContext, msg);
							is_repeat =true;
						}
					}
				}else if(myWsReceiveMsg.containsKey(uniqueID)){
					LogUtils.i("====消息=== 发送正常的反应 ==");
					AppContext.getInstance().getMyWsSendMsg().remove(uniqueID);
					AppContext.getInstance().getMyWsReceiveMsg().remove(uniqueID);
					is_repeat =false;
				}else{
					HashMap<String, WsSendReceiveBean> myWsSendMsg = AppContext.getInstance().getMyWsSendMsg();
					if((myWsSendMsg!= null) && (myWsSendMsg.get(uniqueID)!=null) && myWsSendMsg.get(uniqueID).getNumber_count()<3) {
						LogUtils.i("====消息=222== 累积等待次数 ==" +myWsSendMsg.get(uniqueID).getNumber_count());
						myWsSendMsg.get(uniqueID).setNumber_count(myWsSendMsg.get(uniqueID).getNumber_count()+1);
						handler.postDelayed(this, 500);
					}else{
						// is_repeat is shared by all pending messages, so only one resend happens
						// until a receipt arrives or a resent message also times out.
						if(!is_repeat) {
							LogUtils.i("====消息=== 重新发送==");
							sendChatMes(myContext, msg);
							is_repeat =true;
						}else {
							//重发的也没有回执：不再重发，下一条消息照样可以重发一次
							is_repeat =false;
						}
					}
				}
			}
		}, 500);
	}
}
