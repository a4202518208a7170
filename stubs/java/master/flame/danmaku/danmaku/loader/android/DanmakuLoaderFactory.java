// Stand-in for DanmakuFlameMaster: makes the loader for a danmaku data format.
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

public class DanmakuLoaderFactory {
    /** Bilibili XML comments. */
    public static String TAG_BILI = "bili";

    /** A loader for tag; null for formats other than Bilibili's. */
    public static ILoader create(String tag) {
        if (TAG_BILI.equalsIgnoreCase(tag)) {
            return new BiliDanmakuLoader();
        }
        return null;
    }
}
