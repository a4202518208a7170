// Stand-in for DanmakuFlameMaster: the device screen as an IDisplayer.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDisplayer;

public class AndroidDisplayer implements IDisplayer {
    private final float mDensity;

    public AndroidDisplayer(float density) {
        mDensity = density;
    }

    @Override
    public float getDensity() {
        return mDensity;
    }
}
