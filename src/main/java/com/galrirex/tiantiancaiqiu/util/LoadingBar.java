/*
 * Shows a black full-screen overlay with a progress layout inflated from resources and centred,
 * and it consumes every touch so nothing beneath reacts while it is shown. It also holds the
 * geometry and colours for a row of step bars. A step counter, advanced by handler messages,
 * cycles through 15 positions. drawRect and getColor size and colour bar i by comparing it with
 * that counter. All bar sizes are fractions of the screen size, fixed in the one-argument
 * constructor.
 */
package com.galrirex.tiantiancaiqiu.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrirex.tiantiancaiqiu.R;

public class LoadingBar extends RelativeLayout {
	private float progresswidth;
	private float topMargin;
	private float dotheight;
	private float progressTop;
	private float progressLeft;
	private Thread animationThread;
	private boolean stopped = true;

	private int currentStep = 0;
	private ImageView logoIv;
	private int count = 7;
	/**
	 * Created on the constructing thread's looper, so each message it receives advances
	 * currentStep on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Wraps at count * 2 + 1 = 15, so the step runs 0..14: from 14, the pre-increment
			// gives 15 and 15 % 15 = 0.
			currentStep = ++currentStep % (count * 2 + 1);
			super.handleMessage(msg);
		}
	};

	public LoadingBar(Context context) {
		super(context.getApplicationContext());
		setEnabled(false);
		setBackgroundColor(Color.BLACK);
		// Sizes come from the screen, not the view. With a 1080 x 1920 screen the bar row is about
		// 203.8 px wide, each bar at most about 45 px tall, and the row starts about 71.9 px below
		// centre.
		progresswidth = DeviceUtil.getScreenPixelsWidth() / 5.3f;
		dotheight = DeviceUtil.getScreenPixelsHeight() / 42.7f;
		topMargin = DeviceUtil.getScreenPixelsHeight() / 26.7f;

		prepareLayout();
	}

	public LoadingBar(Context context, AttributeSet attrb) {
		// Inflation-time constructor: it computes no sizes and adds no child, so the size fields
		// stay 0.
		super(context, attrb);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent pEvent) {
		// Returning true without calling super ends dispatch here, so children and onTouchEvent
		// never get the event and the touch is swallowed.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Schedules another draw from inside the draw, so each frame requests the next; nothing is
		// painted here.
		invalidate();
	}

	private void drawRect(Canvas canvas, int i) {
		Paint paint = new Paint();
		paint.setColor(getColor(i));
		paint.setStyle(Paint.Style.FILL);
		float left;
		float top;
		float right;
		float bottom;
		// Origin is recomputed on each call from the current view size: centred horizontally, and
		// topMargin below the vertical centre.
		progressLeft = getWidth() / 2f - progresswidth / 2f;
		progressTop = getHeight() / 2f + topMargin;
		// Every bar is progresswidth / 15 wide at an x step of progresswidth / 8. The current bar
		// gets the full dotheight. The bar just behind it gets 4/5 of the height inset by 1/10.
		// All others get 3/5 inset by 1/5. For example, with step 4, bar 3 is the 4/5 one.
		if (currentStep == i) {
			left = progressLeft + progresswidth * i / 8f;
			top = progressTop;
			right = left + progresswidth / (count * 2 + 1);
			bottom = top + dotheight;
		} else if (currentStep < i) {
			left = progressLeft + progresswidth * i / 8f;
			top = progressTop + dotheight / 5f;
			right = left + progresswidth / (count * 2 + 1);
			bottom = top + dotheight * 3f / 5f;
		} else {
			if (currentStep - i == 1) {
				left = progressLeft + progresswidth * i / 8f;
				top = progressTop + dotheight / 10f;
				right = left + progresswidth / (count * 2 + 1);
				bottom = top + dotheight * 4f / 5f;
			} else {
				left = progressLeft + progresswidth * i / 8f;
				top = progressTop + dotheight / 5f;
				right = left + progresswidth / (count * 2 + 1);
				bottom = top + dotheight * 3f / 5f;
			}
		}
		canvas.drawRect(left, top, right, bottom, paint);
	}

	public void dismiss() {
	}

	private int getColor(int i) {
		if (currentStep == i) {
			return Color.rgb(0, 150, 200);
		} else if (currentStep < i) {
			// Color.alpha(0) is the alpha byte of 0, which is 0, a fully transparent colour, so
			// bars ahead of the step are invisible.
			return Color.alpha(0);
		} else {
			if (currentStep - i == 1) {
				// The current bar and the one before it share the accent colour; bars further
				// behind are white.
				return Color.rgb(0, 150, 200);
			} else {
				return Color.rgb(255, 255, 255);
			}
		}
	}

	@SuppressLint("ResourceAsColor")
	private void prepareLayout() {
		// Inflating with a null root drops the XML root's layout params, so the child is added
		// with explicit wrap_content params and centred via gravity.
		View progressBar = LayoutInflater.from(getContext()).inflate(
				R.layout.progressbar_layout, null);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		setGravity(Gravity.CENTER);
	}

	public void startAnimation() {
	}

}
