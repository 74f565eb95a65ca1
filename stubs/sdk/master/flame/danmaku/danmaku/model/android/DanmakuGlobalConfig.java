// Stand-in for DanmakuFlameMaster (0.3.x): the process-wide danmaku settings DanmakuView reads.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuGlobalConfig {

    public static final DanmakuGlobalConfig DEFAULT = new DanmakuGlobalConfig();

    /**
     * DanmakuView in this stub never reads danmakuStyle, danmakuStyleValues,
     * duplicateMergingEnabled or overlappingPrevented, so setting them changes nothing on screen;
     * in DanmakuFlameMaster these set the text stroke or shadow, merge repeated danmaku and keep a
     * type from overlapping.
     */
    public int danmakuStyle = IDisplayer.DANMAKU_STYLE_DEFAULT;
    public float[] danmakuStyleValues = new float[0];
    public boolean duplicateMergingEnabled;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    public Map<Integer, Integer> maximumLines = new HashMap<Integer, Integer>();
    public Map<Integer, Boolean> overlappingPrevented = new HashMap<Integer, Boolean>();

    public DanmakuGlobalConfig setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        danmakuStyleValues = values;
        return this;
    }

    public DanmakuGlobalConfig setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuGlobalConfig setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuGlobalConfig setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuGlobalConfig setCacheStuffer(BaseCacheStuffer stuffer) {
        cacheStuffer = stuffer;
        return this;
    }

    /** Lines per danmaku type; null = no limit. */
    public DanmakuGlobalConfig setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines = lines == null ? new HashMap<Integer, Integer>() : lines;
        return this;
    }

    /** true per type = that type never overlaps; null = overlapping allowed. */
    public DanmakuGlobalConfig preventOverlapping(Map<Integer, Boolean> prevented) {
        overlappingPrevented = prevented == null ? new HashMap<Integer, Boolean>() : prevented;
        return this;
    }
}
