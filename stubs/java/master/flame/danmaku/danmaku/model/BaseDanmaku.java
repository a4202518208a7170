// Stand-in for DanmakuFlameMaster: one danmaku (comment) with its text, looks and show time.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    /** Text size in pixels; 0 lets the view pick one. */
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;

    private final int mType;
    /** When it enters, in ms of the view's clock. */
    private long mTime;

    public BaseDanmaku(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }
}
