// Stand-in for DanmakuFlameMaster: a view that keeps the danmakus it is given and draws their text plainly, scrolling right to left.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * prepare() loads the parser's danmakus and then reports prepared() to the callback; start()
 * starts the view's clock. Each danmaku crosses the view from its time on, in 3.8 s times the
 * context's scroll speed factor, on a line picked by its order. addDanmaku may be called from any
 * thread.
 */
public class DanmakuView extends View {
    private static final long BASE_DURATION = 3800;
    private static final long FRAME_MS = 40;

    private final List<BaseDanmaku> mDanmakus = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext = DanmakuContext.create();
    private boolean mStarted;
    private long mStartTime;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /**
     * Takes the parser's danmakus and tells the callback it is prepared (on the main thread, after
     * this call returns).
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mContext = context;
        parser.setConfig(context);
        parser.setDisplayer(new AndroidDisplayer(getResources().getDisplayMetrics().density));
        synchronized (mDanmakus) {
            mDanmakus.addAll(parser.getDanmakus().getCollection());
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    /** Not drawn by this stand-in. */
    public void showFPS(boolean show) {
    }

    /** This stand-in draws the text directly; nothing to cache. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        mStarted = true;
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /** Ms since start(); 0 before it. */
    public long getCurrentTime() {
        return mStarted ? SystemClock.uptimeMillis() - mStartTime : 0;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (mDanmakus) {
            mDanmakus.add(danmaku);
        }
        postInvalidate();
    }

    /** Stops the clock and drops all danmakus. */
    public void release() {
        mStarted = false;
        mCallback = null;
        synchronized (mDanmakus) {
            mDanmakus.clear();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted || getWidth() == 0) {
            return;
        }
        long now = getCurrentTime();
        long duration = (long) (BASE_DURATION * mContext.getScrollSpeedFactor());
        float density = getResources().getDisplayMetrics().density;
        boolean pending = false;
        synchronized (mDanmakus) {
            for (int i = 0; i < mDanmakus.size(); i++) {
                BaseDanmaku danmaku = mDanmakus.get(i);
                long elapsed = now - danmaku.getTime();
                if (elapsed > duration || danmaku.text == null) {
                    continue;
                }
                pending = true;
                if (elapsed < 0) {
                    continue;
                }
                float size = (danmaku.textSize > 0 ? danmaku.textSize : 18 * density) * mContext.getScaleTextSize();
                mPaint.setTextSize(size);
                mPaint.setColor(danmaku.textColor);
                mPaint.setShadowLayer(2, 0, 0, danmaku.textShadowColor);
                float lineHeight = size + 2 * danmaku.padding;
                int lines = Math.max(1, (int) (getHeight() / lineHeight));
                Integer cap = mContext.getMaximumLines(danmaku.getType());
                if (cap != null && cap > 0) {
                    lines = Math.min(lines, cap);
                }
                String text = danmaku.text.toString();
                float textWidth = mPaint.measureText(text);
                float x = getWidth() - (getWidth() + textWidth) * elapsed / duration;
                float y = (i % lines) * lineHeight + danmaku.padding - mPaint.ascent();
                canvas.drawText(text, x, y, mPaint);
            }
        }
        if (pending) {
            postInvalidateDelayed(FRAME_MS);
        }
    }
}
