// Stand-in for DanmakuFlameMaster: measures and draws one danmaku's text.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    public abstract float measureWidth(BaseDanmaku danmaku, TextPaint paint);

    public abstract float measureHeight(BaseDanmaku danmaku, TextPaint paint);

    public abstract void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint);
}
