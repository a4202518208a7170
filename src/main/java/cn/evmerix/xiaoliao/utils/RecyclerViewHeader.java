package cn.evmerix.xiaoliao.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 悬浮在纵向RecyclerView顶部的头布局：列表第一项上方留出头布局的高度，滚动时头布局跟着移动，
 * 第一项滚出屏幕后隐藏。在头布局上的竖向拖动交给列表处理。
 */
public class RecyclerViewHeader extends RelativeLayout {
    private RecyclerView recycler;
    private HeaderItemDecoration decoration;
    private boolean recyclerWantsTouch;
    private int downTranslation;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call after the layout manager and adapter are set on recycler. The header must sit on top
     * of the list in the same parent.
     */
    public void attachTo(@NonNull RecyclerView recycler) {
        this.recycler = recycler;
        decoration = new HeaderItemDecoration();
        recycler.addItemDecoration(decoration);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrollChanged();
            }
        });
        recycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                RecyclerViewHeader.this.recycler.post(new Runnable() {
                    @Override
                    public void run() {
                        onScrollChanged();
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * The header shows while item 0 is on screen, moved up by the list's scroll offset.
     */
    private void onScrollChanged() {
        boolean firstVisible = recycler.getChildCount() > 0
                && recycler.getChildAdapterPosition(recycler.getChildAt(0)) == 0;
        setVisibility(firstVisible ? VISIBLE : INVISIBLE);
        if (firstVisible) {
            setTranslationY(calculateTranslation());
        }
    }

    private int calculateTranslation() {
        return -recycler.computeVerticalScrollOffset();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && recycler != null) {
            decoration.height = getHeight();
            recycler.invalidateItemDecorations();
            onScrollChanged();
        }
    }

    /**
     * Drags the list would take (vertical moves) are passed to it; taps and horizontal swipes
     * stay with the header's own views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        recyclerWantsTouch = recycler != null && recycler.onInterceptTouchEvent(ev);
        if (recyclerWantsTouch && ev.getAction() == MotionEvent.ACTION_MOVE) {
            downTranslation = calculateTranslation();
        }
        return recyclerWantsTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerWantsTouch) {
            // The header moves with the list, so the event is shifted by how far it has moved.
            int scrollDiff = downTranslation - calculateTranslation();
            MotionEvent recyclerEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                    event.getAction(), event.getX(), event.getY() - scrollDiff, event.getMetaState());
            recycler.onTouchEvent(recyclerEvent);
            recyclerEvent.recycle();
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Leaves the header's height free above the first item.
     */
    private static class HeaderItemDecoration extends RecyclerView.ItemDecoration {
        private int height;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = height;
            }
        }
    }
}
