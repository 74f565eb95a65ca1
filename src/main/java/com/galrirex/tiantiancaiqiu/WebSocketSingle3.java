/*
 * Holds one shared WebSocket client whose anonymous listener, on connect, sends an online message
 * carrying only the stored login id, posts OutLineJoinRoomEventBean, and then notifies the
 * optional callback. Text frames are parsed into a BaseMesBean posted on EventBus before the
 * callback gets the raw text, and binary frames are only logged. Disconnects and errors go only to
 * the callback; within this class, a connect is started again only when the online send throws.
 */
package com.galrirex.tiantiancaiqiu;

import com.codebutler.android_websockets.WebSocketClient;
import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;
import com.galrirex.tiantiancaiqiu.bean.BaseMesBean;
import com.galrirex.tiantiancaiqiu.bean.event.OutLineJoinRoomEventBean;
import com.galrirex.tiantiancaiqiu.util.PsPre;
import com.galrirex.tiantiancaiqiu.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class WebSocketSingle3{
	
	private static WebSocketSingle3 wsSingle=null;
	private WebSocketClient mWebSocketClient;
	
	public static  WebSocketSingle3 getInstance(){
		if (wsSingle==null) {
			wsSingle = new WebSocketSingle3();
		}
		return wsSingle;
	}
	
	
	/**
	 * Replaces any existing client and starts connecting. The listener reads mWebSocketClient and
	 * myWebSocketSingleCallBack when events arrive, so a callback set after this call still takes
	 * effect.
	 */
	public void connectWebSocket() {
		try {
	        List<BasicNameValuePair> extraHeaders = Arrays.asList(
	        new BasicNameValuePair("Cookie", "session=abcd")
	        );
	        URI uri = new URI("ws://ws.service.example:8787/chat");
	        mWebSocketClient = new WebSocketClient(uri, new WebSocketClient.Listener() {
	            @Override
	            public void onConnect() {
	            	LogUtils.i("====WebSocket=Connected!"+mWebSocketClient.isConnected());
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
	            		 // A frame that is not a JSON object throws here and is only printed, so
	            		 // subscribers and the callback never see it.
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
	            		LogUtils.i(String.format("=====WebSocket=Got binary message! %s", new String(data, "UTF-8")));
	            	} catch (UnsupportedEncodingException e) {
	            		e.printStackTrace();
	            	}
	            }

	            @Override
	            public void onDisconnect(int code, String reason) {
	            	LogUtils.i(String.format("====WebSocket=Disconnected! Code: %d Reason: %s", code, reason));
	            	if (myWebSocketSingleCallBack!=null) {
	    				myWebSocketSingleCallBack.onDisconnectCallback(code, reason);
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
	        }, extraHeaders);
	        mWebSocketClient.connect();
        } catch (URISyntaxException e) {
        	e.printStackTrace();
        }
	}
	public interface MyWebSocketSingleCallBack{
		public void onConnectCallback();
		public void onDisconnectCallback(int code, String reason);
		public void onErrorCallback(final Exception error);
		public void onMessageCallback(String message);
	}
	
	 //上线操作
    protected void online() {
    	// Does nothing without a login id; unlike WebSocketSingle.online, no token is sent.
    	String user_id=PsPre.getString("LogInId");
    	if (!StringUtils.isEmpty(user_id)) {
			// Built by concatenation, with the user id placed straight into the JSON text.
			String mes = "{\"prot\":1000,\"data\":{\"user_id\":\"" + user_id + "\"}}";
			try {
				mWebSocketClient.send(mes);
				LogUtils.i("=====120重连后做的上线操作啊=");
			} catch (Exception e) {
				e.printStackTrace();
				
				// A send failure connects again only when the client exists and is not connected,
				// or creates one when it is null; the resulting onConnect calls online again.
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
 
	
	public WebSocketClient getmWebSocketClient() {
		return mWebSocketClient;
	}

	public void setmWebSocketClient(WebSocketClient mWebSocketClient) {
		this.mWebSocketClient = mWebSocketClient;
	}

	/**
	 * Read at event time, so it can be set or cleared whenever needed; null means nobody is
	 * notified.
	 */
	private MyWebSocketSingleCallBack myWebSocketSingleCallBack;

	public MyWebSocketSingleCallBack getMyWebSocketSingleCallBack() {
		return myWebSocketSingleCallBack;
	}


	public void setMyWebSocketSingleCallBack(
			MyWebSocketSingleCallBack myWebSocketSingleCallBack) {
		this.myWebSocketSingleCallBack = myWebSocketSingleCallBack;
	}
	/**
	 * The next getInstance starts with no client, so connectWebSocket must run before
	 * getmWebSocketClient returns one.
	 */
	public void SetWsSingleNull(){
		wsSingle=null;
	}
}
