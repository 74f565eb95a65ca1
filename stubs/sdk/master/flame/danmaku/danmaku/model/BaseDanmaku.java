// Stand-in for DanmakuFlameMaster: one danmaku (text shown over the video/live area).
package master.flame.danmaku.danmaku.model;

import android.graphics.Color;

public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int padding;
    /** 1 = always shown (e.g. the user's own danmaku). */
    public byte priority;
    public boolean isLive;
    /** Danmaku time (ms) at which it appears. */
    public long time;
    public float textSize;
    public int textColor = Color.WHITE;
    public int textShadowColor;

    private final int type;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
