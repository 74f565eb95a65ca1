// Stand-in for DanmakuFlameMaster: supplies a view's initial danmaku (parse) and its displayer.
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {

    private IDisplayer mDisp;
    private Danmakus mDanmakus;

    protected abstract Danmakus parse();

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        mDisp = displayer;
        return this;
    }

    /** The displayer set by the view; before that, one with the system density. */
    public IDisplayer getDisplayer() {
        if (mDisp == null) {
            final float density = Resources.getSystem().getDisplayMetrics().density;
            mDisp = new IDisplayer() {
                @Override
                public float getDensity() {
                    return density;
                }
            };
        }
        return mDisp;
    }

    /** The parsed danmaku; parse() runs once. */
    public Danmakus getDanmakus() {
        if (mDanmakus == null) {
            mDanmakus = parse();
            if (mDanmakus == null) {
                mDanmakus = new Danmakus();
            }
        }
        return mDanmakus;
    }
}
