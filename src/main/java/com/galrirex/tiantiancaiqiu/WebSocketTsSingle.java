/*
 * Runs a repeating countdown on a Handler. The runnable lowers refresh_time once a second; at zero
 * it resets to max_time, calls the optional WebSocketConnectCallBack, and posts the next round at
 * once. With max_time 180, the first callback comes about 179 seconds after startHandler, and
 * later ones follow at the same spacing.
 */
package com.galrirex.tiantiancaiqiu;

import android.os.Handler;

import com.galrirex.tiantiancaiqiu.LogUtil.LogUtils;

public class WebSocketTsSingle {
	
	private static WebSocketTsSingle webSocketTsSingle = null;
	
	public static  WebSocketTsSingle getInstance(){
		if(webSocketTsSingle == null){
			webSocketTsSingle = new WebSocketTsSingle();
		} 
		return webSocketTsSingle;
	}
    //创建一个handler,用作线程监听
    Handler handler;
    public void startHandler() {
    	if(handler ==null){
    		// new Handler() binds to the calling thread's Looper, so the first startHandler call
    		// must run on a thread that has one.
    		handler = new Handler();
    	}
        // Removing first keeps only one pending copy, so repeated starts do not speed up the
        // countdown.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
        
    }
    public void reStartHandler(){
    	 // Restarts from the full count; handler must already exist, so startHandler has to run
    	 // first.
    	 refresh_time = max_time;
    	 handler.removeCallbacks(runnable);
         handler.post(runnable);
    }
    public void stopHandler(){
    	if(handler!=null){
    		 handler.removeCallbacks(runnable);
    	}
    	
    }
    //倒计时秒数，归零时回调连接检查
    private int max_time = 180;
    private int refresh_time = max_time;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
        	int pro_length=refresh_time;
        	pro_length--;
            if (pro_length > 0) {
                refresh_time = pro_length;
                handler.postDelayed(runnable, 1000);
            } else {
                // 否则，都置零，线程重新执行
            	LogUtils.i("==== else 否则，都置零，线程重新执行 ===="+pro_length);
                refresh_time = max_time;
                if (myConnectCallBack!=null) {
                	myConnectCallBack.getWebSocketConnect();
					}
                 handler.post(runnable);
            }
        }
    };
    
    
    public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Runnable getRunnable() {
		return runnable;
	}

	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}
	
	public interface WebSocketConnectCallBack{
		public void getWebSocketConnect();
	}
	private WebSocketConnectCallBack myConnectCallBack;

	public WebSocketConnectCallBack getMyConnectCallBack() {
		return myConnectCallBack;
	}

	public void setMyConnectCallBack(WebSocketConnectCallBack myConnectCallBack) {
		this.myConnectCallBack = myConnectCallBack;
	}
}
