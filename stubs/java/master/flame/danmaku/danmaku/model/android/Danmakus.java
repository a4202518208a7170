// Stand-in for DanmakuFlameMaster: a list of danmakus.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Keeps insertion order and duplicates, unlike the library's Danmakus, which sorts by time.
 */
public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> mItems = new ArrayList<>();

    public Danmakus() {
    }

    @Override
    public boolean addItem(BaseDanmaku item) {
        return mItems.add(item);
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return mItems;
    }
}
