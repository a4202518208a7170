package cn.evmerix.xiaoliao.utils;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;

/**
 * 列表滑动时暂停Fresco加载图片，停下后再继续，滑动更流畅。
 */
public class FrescoInRecyclerViewUtils {

    /**
     * Pauses Fresco's image requests while the adapter's RecyclerView scrolls and resumes them
     * when it comes to rest.
     */
    public static void setShowOnIdle(RecyclerLoadMoreBaseAdapter adapter) {
        adapter.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();
                } else {
                    Fresco.getImagePipeline().pause();
                }
            }
        });
    }
}
