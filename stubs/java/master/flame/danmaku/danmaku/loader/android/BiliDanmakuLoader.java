// Stand-in for DanmakuFlameMaster: keeps a Bilibili XML danmaku stream for the app's parser.
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.AndroidFileSource;

public class BiliDanmakuLoader implements ILoader {
    private AndroidFileSource mDataSource;

    @Override
    public void load(InputStream stream) throws IllegalDataException {
        if (stream == null) {
            throw new IllegalDataException("no danmaku data");
        }
        mDataSource = new AndroidFileSource(stream);
    }

    /** The loaded stream as an AndroidFileSource; null before load. */
    @Override
    public AndroidFileSource getDataSource() {
        return mDataSource;
    }
}
