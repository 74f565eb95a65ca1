// Stand-in for DanmakuFlameMaster (0.3.x API): holds the Callback a DanmakuView reports to.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);
    }
}
