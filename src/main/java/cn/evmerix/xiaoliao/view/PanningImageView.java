/*
 * Fills the view with its drawable scaled to cover it, then pans the image back and forth along
 * the axis where the scaled image overhangs. A size change recomputes the scale and range and
 * replaces the running animator. Each animation frame rebuilds the image matrix from the same
 * scale and a fraction of the range. cancelAnimator() stops the panning, and the next size change
 * starts it again.
 */
package cn.evmerix.xiaoliao.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * 登录页背景图：图片按比例铺满控件，再沿多出的方向缓慢来回平移。
 */
public class PanningImageView extends ImageView {
    /**
     * Pan speed: milliseconds per pixel of travel, so a 600 px overhang takes 15 s one way.
     */
    private static final int MILLIS_PER_PIXEL = 25;

    private ValueAnimator mAnimator;

    public PanningImageView(Context context) {
        this(context, null);
    }

    public PanningImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanningImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The MATRIX scale type is required, or the matrix set by applyMatrix is ignored.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * The pan range depends on the view size, so the animation (re)starts whenever the size
     * changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        startPanning(w, h);
    }

    private void startPanning(int width, int height) {
        cancelAnimator();
        Drawable drawable = getDrawable();
        // With no drawable or a zero size there is nothing to pan; the previous animator is
        // already cancelled, so the view stays still.
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Scale to cover the view (like centerCrop); the overhang on one axis is the pan range.
        final float scale = Math.max((float) width / drawable.getIntrinsicWidth(),
                (float) height / drawable.getIntrinsicHeight());
        // Because the scale covers both sides, one range is zero and the other is the overhang; a
        // 1000x500 image in a 500x500 view gets scale 1, rangeX 500 and rangeY 0.
        final float rangeX = drawable.getIntrinsicWidth() * scale - width;
        final float rangeY = drawable.getIntrinsicHeight() * scale - height;
        applyMatrix(scale, 0, 0);
        float range = Math.max(rangeX, rangeY);
        // With less than one pixel of overhang (the image has the view's aspect ratio), the image
        // stays fixed at the top-left.
        if (range < 1) return;

        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration((long) (range * MILLIS_PER_PIXEL));
        mAnimator.setInterpolator(new LinearInterpolator());
        // REVERSE with infinite repeats runs 0 to 1 and back to 0 without end, so the image slides
        // to the far end and returns.
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Negative offsets shift the image left or up, so fraction 1 shows its right or
                // bottom edge.
                applyMatrix(scale, -rangeX * fraction, -rangeY * fraction);
            }
        });
        mAnimator.start();
    }

    private void applyMatrix(float scale, float dx, float dy) {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /**
     * 停止平移动画；页面销毁时调用，避免动画一直持有控件。
     */
    public void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
