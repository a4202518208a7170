/*
 * RecyclerView decoration that adds a gap below every item and paints it. getItemOffsets reserves
 * mSize pixels under each child. onDraw fills that strip, from the child's left edge to its right
 * edge, with the builder's colour. The Builder collects the size and colour, and build copies them
 * into a fixed Paint.
 */
package cn.evmerix.view.divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表横向分割线：每行下方留出 size 像素，并用 color 填充
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        mSize = builder.mSize;
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, including the last one.
        outRect.set(0, 0, 0, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin, which is where the reserved offset
            // begins.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(child.getLeft(), top, child.getRight(), top + mSize, mPaint);
        }
    }

    public static class Builder {
        private Context mContext;
        /**
         * Defaults: 1 pixel, light grey.
         */
        private int mColor = 0xFFEEEEEE;
        private int mSize = 1;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * A colour value (ARGB), not a resource id.
         */
        public Builder color(int color) {
            mColor = color;
            return this;
        }

        /**
         * Height in pixels.
         */
        public Builder size(int size) {
            mSize = size;
            return this;
        }

        /**
         * Values are copied at build time, so changing the builder afterwards does not affect a
         * decoration already built.
         */
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
