/*
 * Shows a full-screen grid of VIP videos that reuses the fragment_video layout with its upload
 * button hidden. start opens it with a plain intent. onCreate binds the views, derives the version
 * values, creates the repository and then runs header setup, grid setup and the first load in that
 * order. The repository and version fields must exist before firstLoad, because it sends them.
 * Paging is driven through the base class's firstLoad and loadMore overrides, which call
 * getVipVideoShow, and onDestroy releases the repository.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.util.AppUtils;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.video.VipVideoRVAdapter;

import com.meituan.android.walle.WalleChannelReader;

public class VipVideoActivity extends BaseListLoadMoreActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, VipVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video);
        // The views must be bound before initHead and initRecyclerView use them.
        ButterKnife.bind(this);
        String channel = WalleChannelReader.getChannel(MyApplication.getInstance());
        // Same channel rule as the video list: only "offline" selects "Android-Offline", and any
        // other value, including null, gives "Android".
        versionType = "offline".equals(channel) ? "Android-Offline" : "Android";
        versionName = AppUtils.getAppVersionName(this, "cn.evmerix.xiaoliao");
        mVideoRepository = new VideoRepository();

        initHead();
        initRecyclerView();
        firstLoad();
    }

    private void initHead() {
        // The shared layout holds an upload button, which this screen does not offer.
        mUploadVideoBtn.setVisibility(View.GONE);
        getBaseHeadView().showTitle("VIP私密视频");
        // The back button in the header simply closes this activity.
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Each item gets 2 dp in pixels on every side, for example 6 px at density 3, so
        // neighbouring cells are 12 px apart.
        int spacing = (int) CommonUtil.convertDpToPixel(2, this);
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(spacing));
        mAdapter = new VipVideoRVAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        // The adapter and refresh layout are handed to the base class, which calls firstLoad and
        // loadMore.
        setRefreshLayout(mSwipeRefreshLayout);
    }

    String versionType;
    String versionName;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.upload_video_btn)
    ImageButton mUploadVideoBtn;

    private VipVideoRVAdapter mAdapter;

    private VideoRepository mVideoRepository;

    Unbinder unbinder;

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Same query as loadMore apart from the callback; the first-load callback here takes no
        // argument.
        mVideoRepository.getVipVideoShow(versionType, versionName, getPageNumber(), getPageLength(), getFirstLoadCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mVideoRepository.getVipVideoShow(versionType, versionName, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The repository is released after the base class has finished its own teardown.
        if (mVideoRepository != null) {
            mVideoRepository.onDestroy();
        }
    }

    /**
     * Insets each item by the same offset on all four sides; the second constructor takes the
     * offset from a dimension resource.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }
}
