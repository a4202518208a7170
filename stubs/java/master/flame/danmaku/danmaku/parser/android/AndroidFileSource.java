// Stand-in for DanmakuFlameMaster: danmaku data held as an InputStream.
package master.flame.danmaku.danmaku.parser.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class AndroidFileSource implements IDataSource<InputStream> {
    private InputStream mStream;

    public AndroidFileSource(InputStream stream) {
        mStream = stream;
    }

    @Override
    public InputStream data() {
        return mStream;
    }

    /** Closes the stream. */
    @Override
    public void release() {
        if (mStream != null) {
            try {
                mStream.close();
            } catch (IOException e) {
                // Nothing more to read anyway.
            }
            mStream = null;
        }
    }
}
