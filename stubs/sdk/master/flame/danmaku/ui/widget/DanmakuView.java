// Stand-in for DanmakuFlameMaster (0.3.x API): a plain View that holds the danmaku added to it
// (getDanmakus, for tests) and draws their text, scrolling right to left (TYPE_SCROLL_RL) or
// centred on top (TYPE_FIX_TOP), on its own clock that start/pause/resume drive.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    /** How long one danmaku stays on screen at speed factor 1. */
    private static final long DURATION = 3800;

    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private DrawHandler.Callback mCallback;
    private Danmakus mDanmakus = new Danmakus();
    private boolean mPrepared, mStarted, mPaused, mShowFps;
    private long mStartAt, mPausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /** Takes the parser's danmaku, then reports prepared() on the main thread. */
    public void prepare(BaseDanmakuParser parser) {
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        // In this stub the parser runs here, on the calling thread, before prepare returns;
        // DanmakuFlameMaster parses on its own drawing thread.
        mDanmakus = parser.getDanmakus();
        mPrepared = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mPrepared && mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        mStartAt = SystemClock.uptimeMillis();
        postInvalidate();
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mPaused = true;
            mPausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (mStarted && mPaused) {
            mStartAt += SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
            postInvalidate();
        }
    }

    public void release() {
        mPrepared = false;
        mStarted = false;
        mPaused = false;
        mDanmakus.clear();
        postInvalidate();
    }

    public void showFPS(boolean show) {
        mShowFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        // In this stub this only switches the View's own drawing cache; in DanmakuFlameMaster the
        // flag turns on its cache of per-danmaku bitmaps.
        setDrawingCacheEnabled(enable);
    }

    /** Danmaku time in ms since start(), standing still while paused. */
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return (mPaused ? mPausedAt : SystemClock.uptimeMillis()) - mStartAt;
    }

    public void addDanmaku(BaseDanmaku item) {
        mDanmakus.addItem(item);
        postInvalidate();
    }

    /** The danmaku held, in the order added. */
    public List<BaseDanmaku> getDanmakus() {
        return mDanmakus.getItems();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted) {
            return;
        }
        long now = getCurrentTime();
        mTimer.update(now);
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        DanmakuGlobalConfig config = DanmakuGlobalConfig.DEFAULT;
        BaseCacheStuffer stuffer = config.cacheStuffer != null ? config.cacheStuffer : new SpannedCacheStuffer();
        long duration = (long) (DURATION / (config.scrollSpeedFactor > 0 ? config.scrollSpeedFactor : 1f));
        float density = getResources().getDisplayMetrics().density;
        int scrollRow = 0, topRow = 0;
        boolean more = false;
        for (BaseDanmaku d : mDanmakus.getItems()) {
            if (now < d.time) {
                more = true;
                continue;
            }
            if (now >= d.time + duration) {
                continue;
            }
            more = true;
            mPaint.setTextSize((d.textSize > 0 ? d.textSize : 25 * density) * config.scaleTextSize);
            mPaint.setColor(d.textColor);
            mPaint.setShadowLayer(d.textShadowColor != 0 ? 2 * density : 0, 0, 0, d.textShadowColor);
            float w = stuffer.measureWidth(d, mPaint);
            float h = stuffer.measureHeight(d, mPaint);
            boolean scroll = d.getType() == BaseDanmaku.TYPE_SCROLL_RL;
            Integer max = config.maximumLines.get(d.getType());
            // Rows go by list order and wrap modulo the type's maximum lines, so danmaku can
            // overlap; DanmakuFlameMaster instead places each danmaku in a free row.
            int row = scroll ? scrollRow++ : topRow++;
            if (max != null && max > 0) {
                row %= max;
            }
            float x = scroll ? getWidth() - (getWidth() + w) * (now - d.time) / duration : (getWidth() - w) / 2;
            stuffer.drawDanmaku(d, canvas, x, row * h, mPaint);
        }
        if (mShowFps) {
            mPaint.setTextSize(12 * density);
            mPaint.setShadowLayer(0, 0, 0, 0);
            // This stub draws the number of danmaku held, where DanmakuFlameMaster shows frames
            // per second.
            canvas.drawText("danmaku " + mDanmakus.size(), 4 * density, getHeight() - 4 * density, mPaint);
        }
        if (more && !mPaused) {
            postInvalidateOnAnimation();
        }
    }
}
