/*
 * Adapts Android's CountDownTimer to a listener interface: each tick's remaining milliseconds and
 * the final expiry are forwarded to the callback if one is set.
 */
package com.galrirex.tiantiancaiqiu.util;

import android.os.CountDownTimer;

public class MyCountDown extends CountDownTimer {
	private MyCountDownCallBack myCountDownCallBack;

	public MyCountDown(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		// The callback is checked on every event, so it can be set or cleared after start(); with
		// none set, events are ignored.
		if (myCountDownCallBack != null) {

			myCountDownCallBack.myOnFinish();
		}
	}

	@Override
	public void onTick(long istime) {
		if (myCountDownCallBack != null) {
			myCountDownCallBack.myOnTick(istime);
		}
	}

	public MyCountDownCallBack getMyCountDownCallBack() {
		return myCountDownCallBack;
	}

	public void setMyCountDownCallBack(MyCountDownCallBack myCountDownCallBack) {
		this.myCountDownCallBack = myCountDownCallBack;
	}

	public interface MyCountDownCallBack {
		public void myOnTick(long istime);

		public void myOnFinish();
	}
}
