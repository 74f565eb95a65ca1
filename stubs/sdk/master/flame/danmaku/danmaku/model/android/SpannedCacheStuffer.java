// Stand-in for DanmakuFlameMaster: draws danmaku text with its spans (colours, sizes, images).
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {

    /**
     * This stub builds a new StaticLayout on every measure and draw call, whereas
     * DanmakuFlameMaster keeps the layout with the danmaku and reuses it.
     */
    private StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint)) + 1;
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
    }

    @Override
    public float measureWidth(BaseDanmaku danmaku, TextPaint paint) {
        return layout(danmaku, paint).getWidth() + 2 * danmaku.padding;
    }

    @Override
    public float measureHeight(BaseDanmaku danmaku, TextPaint paint) {
        return layout(danmaku, paint).getHeight() + 2 * danmaku.padding;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        canvas.save();
        canvas.translate(left + danmaku.padding, top + danmaku.padding);
        layout(danmaku, paint).draw(canvas);
        canvas.restore();
    }
}
