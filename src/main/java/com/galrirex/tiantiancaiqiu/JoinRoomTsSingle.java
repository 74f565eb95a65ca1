/*
 * Keeps one shared countdown that is stepped once a second on the Handler's thread. Each time the
 * count runs out, it fires the registered MyJoinRoomBack and starts over. startHandler creates the
 * Handler on the calling thread and must run before reStartHandler. stopHandler halts the loop.
 */
package com.galrirex.tiantiancaiqiu;

import android.os.Handler;

public class JoinRoomTsSingle {
	private static JoinRoomTsSingle joinRoomTsSingle = null;

	private int max_time = 27;
	/**
	 * Counts down from max_time. A value of 1 means the next tick ends the round.
	 */
	private int refresh_time = max_time; // 倒计时剩余的时间
	Handler handler;
	/**
	 * Starting from 27, ticks take the count to 26, 25, and so on down to 1. The tick that would
	 * reach 0 instead resets the count to 27, fires the callback and reposts at once. So the
	 * callback fires about every 26 seconds.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			int pro_length = refresh_time;
			pro_length--;
			if (pro_length > 0) {
				refresh_time = pro_length;
				handler.postDelayed(runnable, 1000);
			} else {
				refresh_time = max_time;

				if (myJoinRoomBack != null) {
					myJoinRoomBack.getUserJoin();
				}

				handler.post(runnable);
			}
		}
	};

	/* 单例 */
	public static JoinRoomTsSingle getInstance() {
		if (joinRoomTsSingle == null)
			joinRoomTsSingle = new JoinRoomTsSingle();
		return joinRoomTsSingle;
	}

	/**
	 * Removing any pending tick before posting keeps repeated calls from running two loops. The
	 * remaining time is not reset here.
	 */
	public void startHandler() {
		if (handler == null)
			handler = new Handler();

		handler.removeCallbacks(runnable);
		handler.post(runnable);
	}

	/* 重新开始倒计时 */
	public void reStartHandler() {
		// Unlike startHandler, this also puts the count back to the full max_time.
		refresh_time = max_time;
		handler.removeCallbacks(runnable);
		handler.post(runnable);
	}

	/* 停止倒计时 */
	public void stopHandler() {
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public Runnable getRunnable() {
		return runnable;
	}

	/**
	 * Any runnable set here takes the place of the built-in tick for all later start, restart and
	 * stop calls.
	 */
	public void setRunnable(Runnable runnable) {
		this.runnable = runnable;
	}

	public interface MyJoinRoomBack {
		void getUserJoin();
	}

	private MyJoinRoomBack myJoinRoomBack;

	public MyJoinRoomBack getMyJoinRoomBack() {
		return myJoinRoomBack;
	}

	public void setMyJoinRoomBack(MyJoinRoomBack myJoinRoomBack) {
		this.myJoinRoomBack = myJoinRoomBack;
	}

}
