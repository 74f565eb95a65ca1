// Stand-in for DanmakuFlameMaster: the danmaku clock handed to DrawHandler.Callback.updateTimer.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    /** Danmaku time in milliseconds since the view started. */
    public long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}
