// Stand-in for DanmakuFlameMaster: display settings of a danmaku view and the factory of its danmakus.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

/**
 * The view uses the scroll speed factor (a larger one scrolls slower), the text scale and the
 * per-type line caps; style, merging and overlap settings are kept only.
 */
public class DanmakuContext {
    public DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private float scrollSpeedFactor = 1.0f;
    private float scaleTextSize = 1.0f;
    private Map<Integer, Integer> maximumLines = new HashMap<>();
    private int mStyle;
    private float[] mStyleValues;
    private boolean mDuplicateMerging;
    private Map<Integer, Boolean> mOverlapping = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        mStyle = style;
        mStyleValues = values;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        mDuplicateMerging = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Most lines per danmaku type; types not in the map use the view's height. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        maximumLines = maxLines;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> overlapping) {
        mOverlapping = overlapping;
        return this;
    }

    /** Scroll speed factor (a larger one scrolls slower). */
    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    /** Line cap of a danmaku type, or null when uncapped. */
    public Integer getMaximumLines(int type) {
        return maximumLines == null ? null : maximumLines.get(type);
    }
}
