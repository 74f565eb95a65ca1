/*
 * Keeps one shared countdown that ticks on a Handler and, each time it runs out, posts a
 * MatchTsEventBean on the default EventBus and restarts from max_time. startHandler must run
 * before reStartHandler, which uses the handler without a null check.
 */
package com.galrirex.tiantiancaiqiu;

import android.os.Handler;

import com.galrirex.tiantiancaiqiu.bean.event.MatchTsEventBean;

import de.greenrobot.event.EventBus;

public class MatchTsSingle {
	
	private static MatchTsSingle matchTsSingle = null;//访问赛事定时器
	
	private int max_time = 60;
	
	private int refresh_time = max_time;
	
	Handler handler ;
	
	/**获取单例对象*********/
	public static MatchTsSingle getInstance() {
		if (matchTsSingle == null) {
			matchTsSingle= new MatchTsSingle();
		}
		return matchTsSingle;
	}
	
	
	/***开启定时器******/
	public void startHandler(){
		if(handler==null){
			handler = new Handler();
		}
		// Removing first leaves at most one pending tick, so repeated starts do not speed up the
		// count.
		handler.removeCallbacks(runnable);
		handler.post(runnable);
	}
	
	/***重新开启定时器******/
	public void reStartHandler(){
		refresh_time = max_time;
		handler.removeCallbacks(runnable);
		handler.post(runnable);
	}
	
	/***停止定时器******/
	public void stopHandler(){
		if(handler!=null){
			handler.removeCallbacks(runnable);
		}
	}


	public int getRefresh_time() {
		return refresh_time;
	}

	public void setRefresh_time(int refresh_time) {
		this.refresh_time = refresh_time;
	}
	
	public void setMaxRefresh_time(){
		this.refresh_time = max_time;
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	
	Runnable runnable = new Runnable() {
		@Override
		public void run() {

			// 如果到0秒,则说明到规定时间,开始计时 ; 开始获取数据
			int refresTime = refresh_time;
			// Example with max_time 60: ticks a second apart store 59, 58 … 1; the tick that would
			// store 0 resets to 60, posts the event and re-posts at once, so events come about 59
			// seconds apart.
			refresTime--;
			// 重新赋值
			if (refresTime > 0) {
				refresh_time = refresTime;
				handler.postDelayed(runnable, 1000);
			} else {
				refresh_time = max_time;
				EventBus.getDefault().post(new MatchTsEventBean());
				handler.post(runnable);
			}
		}
	};


	public Runnable getRunnable() {
		return runnable;
	}


	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}
	
}
