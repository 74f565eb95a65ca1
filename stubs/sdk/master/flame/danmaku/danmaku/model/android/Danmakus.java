// Stand-in for DanmakuFlameMaster: the list of danmaku a view shows.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus {

    private final List<BaseDanmaku> items = new ArrayList<BaseDanmaku>();

    public Danmakus() {
    }

    public synchronized void addItem(BaseDanmaku item) {
        items.add(item);
    }

    /** A copy, in the order added. */
    public synchronized List<BaseDanmaku> getItems() {
        return new ArrayList<BaseDanmaku>(items);
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
    }
}
