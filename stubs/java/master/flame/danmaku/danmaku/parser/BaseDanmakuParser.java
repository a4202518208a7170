// Stand-in for DanmakuFlameMaster: base of the parsers that turn a data source into danmakus.
package master.flame.danmaku.danmaku.parser;

import android.content.res.Resources;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * The view calls {@link #setConfig} and {@link #setDisplayer} in prepare, then {@link #getDanmakus},
 * which runs {@link #parse()} once and releases the data source. A subclass reads
 * {@code mDataSource} (from a Bilibili loader an {@code AndroidFileSource}, whose data() is the
 * InputStream) and makes danmakus with {@code mContext.mDanmakuFactory}.
 */
public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;
    protected DanmakuContext mContext;
    protected IDisplayer mDisp;
    private IDanmakus mDanmakus;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public BaseDanmakuParser setDisplayer(IDisplayer displayer) {
        mDisp = displayer;
        return this;
    }

    /** The screen set by the view; the device's screen before that. */
    public IDisplayer getDisplayer() {
        if (mDisp == null) {
            mDisp = new AndroidDisplayer(Resources.getSystem().getDisplayMetrics().density);
        }
        return mDisp;
    }

    public IDanmakus getDanmakus() {
        if (mDanmakus == null) {
            mDanmakus = parse();
            if (mDataSource != null) {
                mDataSource.release();
            }
        }
        return mDanmakus;
    }

    protected abstract IDanmakus parse();
}
