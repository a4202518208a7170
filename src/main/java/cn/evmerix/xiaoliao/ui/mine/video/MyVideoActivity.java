/*
 * Shows the current user's videos in a two-column grid, with paging, pull-to-refresh and load-more
 * handled by BaseListLoadMoreActivity. Each page is fetched from VideoRepository by user id,
 * together with a channel-based version type and the app version name. The header button toggles
 * an edit mode, which switches the adapter's head count and edit flag and reloads from the first
 * page. In edit mode, delete clicks from the adapter are confirmed in a dialog, sent to the
 * repository, and followed by a reload on success. A result with code 115 and RESULT_OK also
 * triggers a reload.
 */
package cn.evmerix.xiaoliao.ui.mine.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.AppUtils;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.mine.MyVideoRVAdapter;
import cn.evmerix.xiaoliao.dialog.BaseNiceDialog;
import cn.evmerix.xiaoliao.dialog.NiceAlertDialog;

import com.meituan.android.walle.WalleChannelReader;

public class MyVideoActivity extends BaseListLoadMoreActivity{
    public static void start(Context context) {
        Intent starter = new Intent(context, MyVideoActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MyVideoRVAdapter mAdapter;
    /**
     * False, the starting state, is normal mode with a head count of 1; true is edit mode with a
     * head count of 0.
     */
    private boolean isEdited;

    private VideoRepository mVideoRepository = new VideoRepository();
    private HostRepository mHostRepository = new HostRepository();

    String versionType, versionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        ButterKnife.bind(this);
        // The "offline" channel maps to "Android-Offline" and any other channel to "Android";
        // calling equals on the literal also handles a null channel.
        versionType = ("offline".equals(WalleChannelReader.getChannel(MyApplication.getInstance())) ? "Android-Offline" : "Android");
        versionName = AppUtils.getAppVersionName(this, "cn.evmerix.xiaoliao");
        initHead();
        initRecyclerView();
        firstLoad();
        initListener();
    }

    private void initHead() {
        getBaseHeadView().showTitle("我的视频");
        getBaseHeadView().showBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showHeadRightImageButton(R.drawable.ic_setting, headRightButtonListener);
    }

    View.OnClickListener headRightButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toEdit();
        }
    };

    /**
     * Each call flips the mode, swaps the header button and head count, and then reloads, because
     * the adapter's layout depends on both.
     */
    private void toEdit() {
        if(!isEdited){
            isEdited = true;
            getBaseHeadView().replaceRightButton(0,"确定", R.drawable.ic_setting, R.color.main_red_1, this, headRightButtonListener);
            mAdapter.setHeadCount(0);

        }else {
            isEdited = false;
            getBaseHeadView().replaceRightButton(1,"确定", R.drawable.ic_setting, R.color.main_red_1, this, headRightButtonListener);
            mAdapter.setHeadCount(1);
        }

        mAdapter.setEditMode(isEdited);
        firstLoad();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The 2dp offset is converted to pixels; at density 3 that is 6 px on every side, so two
        // neighbouring cells sit 12 px apart.
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration((int) CommonUtil.convertDpToPixel(2, this)));
        mAdapter = new MyVideoRVAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
        mAdapter.setHeadCount(1);
        setAutoEmptyView(false);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Both modes run the same query; only the first-load callback differs, and it follows the
        // same split as the head count set in toEdit.
        if(isEdited){
            mVideoRepository.getVideoShowByHostId(versionType, versionName, getPageNumber(), getPageLength(), AccountRepository.getUser().id, getFirstLoadCallback());
        }else {
            mVideoRepository.getVideoShowByHostId(versionType, versionName, getPageNumber(), getPageLength(), AccountRepository.getUser().id, getFirstLoadCallback(1));
        }

    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Load-more repeats the query with the page number the base class advanced.
        mVideoRepository.getVideoShowByHostId(versionType, versionName,getPageNumber(), getPageLength(), AccountRepository.getUser().id, getLoadMoreCallback());
    }

    /**
     * Pads every item by the same offset on all four sides.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Alternative constructor that reads the offset in pixels from a dimension resource.
         */
        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }

    private void initListener() {
        mAdapter.setOnDeleteButtonClickListener(new MyVideoRVAdapter.OnDeleteButtonClickListener() {
            @Override
            public void onDelete(final int hostId, final int position) {
                // The id from the adapter is what deleteVideoShow receives.
                new NiceAlertDialog().init()
                        .setContent("确定删除此视频？")
                        .setTitle("提示")
                        .setLeftButton("取消", new NiceAlertDialog.LeftListener() {
                            @Override
                            public void onListener(BaseNiceDialog dialog) {
                                dialog.dismiss();
                            }
                        }).setRightButton("删除", new NiceAlertDialog.RightListener() {
                    @Override
                    public void onListener(BaseNiceDialog dialog) {
                        // The confirm dialog closes before the progress dialog opens; a successful
                        // delete reloads from the first page.
                        dialog.dismiss();
                        showProgressDialog();
                        mVideoRepository.deleteVideoShow(hostId, new DataCallBack<VideoShowBean>() {
                            @Override
                            public void onSuccess(VideoShowBean data) {
                                ToastHelper.ShowToast("成功删除视频",MyVideoActivity.this);
                                MyVideoActivity.this.firstLoad();
                            }

                            @Override
                            public void onError(ApiErrorBean error) {
                                ToastHelper.ShowToast(error.getInfo(),MyVideoActivity.this);
                            }

                            @Override
                            public void onComplete() {
                                dismissProgressDialog();
                            }
                        });
                    }
                }).show(getSupportFragmentManager());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a result with code 115 comes back as RESULT_OK.
        if (requestCode == 115 && resultCode == Activity.RESULT_OK) {
            firstLoad();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both repositories get their teardown call with the activity.
        if (mHostRepository != null) {
            mHostRepository.onDestroy();
        }
        if (mVideoRepository != null) {
            mVideoRepository.onDestroy();
        }
    }
}
