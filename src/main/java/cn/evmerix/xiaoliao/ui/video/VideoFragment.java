/*
 * Shows a two-column grid of videos with pull-to-refresh and paging, fetched from VideoRepository,
 * plus a header item that opens VIP videos after a balance check. onCreateView binds views,
 * derives the version type and name sent with requests, and creates the repositories. It then
 * replays the visible hint, so that setUserVisibleHint performs the setup and first load once per
 * view. firstLoad and loadMore send the same query with the base class's page number and length
 * and differ only in the callback. onDestroyView unbinds, resets the once-per-view flag and
 * releases both repositories.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.util.AppUtils;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.host.HostConfigBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.video.VideoRVAdapter;
import cn.evmerix.xiaoliao.dialog.BaseNiceDialog;
import cn.evmerix.xiaoliao.dialog.NiceAlertDialog;
import cn.evmerix.xiaoliao.ui.mine.RechargeActivity;
import cn.evmerix.xiaoliao.ui.mine.video.MyVideoActivity;

import com.meituan.android.walle.WalleChannelReader;

public class VideoFragment extends BaseListLoadMoreFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = setContentView(inflater.inflate(R.layout.fragment_video, container, false));
        unbinder = ButterKnife.bind(this, contentView);
        // Putting the constant first in equals means a null channel gives "Android" instead of
        // failing; only "offline" gives "Android-Offline".
        String channel = WalleChannelReader.getChannel(MyApplication.getInstance());
        versionType = "offline".equals(channel) ? "Android-Offline" : "Android";
        versionName = AppUtils.getAppVersionName(getActivity(), "cn.evmerix.xiaoliao");
        mVideoRepository = new VideoRepository();
        mMemberRepository = new MemberRepository();
        // A visible hint that came before the view is acted on now.
        setUserVisibleHint(getUserVisibleHint());
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Setup and the first load run once per view, on the first visible hint. Hints that arrive
        // before onCreateView has made the repository are skipped and leave isFirstLoad true.
        if (isVisibleToUser && isFirstLoad && mVideoRepository != null) {
            isFirstLoad = false;
            initHead();
            initStatus();
            initRecyclerView();
            firstLoad();
        }
    }

    private void initStatus() {
        // The upload button is shown only when the current account is an anchor; otherwise it is
        // GONE and takes no space.
        mIsHost = AccountRepository.getUser().isAnchor();
        mUploadVideoBtn.setVisibility(mIsHost ? View.VISIBLE : View.GONE);
    }

    private void initHead() {
        getBaseHeadView().showTitle("视频秀");
    }

    private void initRecyclerView() {
        // The spacing is 2 dp in pixels, for example 6 px at density 3, and every item gets it on
        // all four sides.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int spacing = (int) CommonUtil.convertDpToPixel(2, getActivity());
        mRecyclerView.addItemDecoration(new ItemOffsetDecoration(spacing));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new VideoRVAdapter(getActivity(), mRecyclerView);
        // One header position goes ahead of the videos; a click on it runs accountInfo.
        mAdapter.setHeadCount(1);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter and refresh layout are handed to the base class, which drives the firstLoad
        // and loadMore overrides below.
        setLoadMoreAdapter(mAdapter);
        setRefreshLayout(mSwipeRefreshLayout);
        mAdapter.setOnHeadClickListener(new VideoRVAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClickListener() {
                accountInfo();
            }
        });
    }

    private void accountInfo() {
        // The dialog opened here is closed only in onComplete, not in onSuccess or onError.
        showProgressDialog("获取个人账户信息");
        mMemberRepository.getAccountInfo(new DataCallBack<AccountBean>() {
            @Override
            public void onSuccess(AccountBean data) {
                HostConfigBean freConfig = AccountRepository.getFreConfig();
                if (freConfig != null) {
                    // A balance equal to vipFee is enough: with vipFee 100, a balance of 100 opens
                    // VipVideoActivity, while a balance of 99 shows the recharge prompt.
                    if (freConfig.vipFee > data.getAvailable()) {
                        new NiceAlertDialog().init()
                                .setTitle("VIP权限")
                                .setContent("充值后才可以查看VIP私密视频")
                                .setLeftButton("残忍拒绝", new NiceAlertDialog.LeftListener() {
                                    @Override
                                    public void onListener(BaseNiceDialog dialog) {
                                        dialog.dismiss();
                                    }
                                })
                                .setRightButton("充值", new NiceAlertDialog.RightListener() {
                                    @Override
                                    public void onListener(BaseNiceDialog dialog) {
                                        // The recharge screen is started before the dialog is
                                        // dismissed.
                                        RechargeActivity.start(getActivity());
                                        dialog.dismiss();
                                    }
                                })
                                .show(getChildFragmentManager());
                    } else {
                        VipVideoActivity.start(getActivity());
                    }
                }else {
                    // A missing fee configuration blocks entry and shows a toast instead.
                    ToastHelper.ShowToast("费用信息读取失败", getActivity());
                }
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                // The server's error text is shown as it is.
                ToastHelper.ShowToast(apiErrorBean.getInfo(), getActivity());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Both values are set in onCreateView and sent with every page request.
     */
    String versionType;
    String versionName;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.upload_video_btn)
    ImageButton mUploadVideoBtn;

    private VideoRVAdapter mAdapter;

    private VideoRepository mVideoRepository;
    private MemberRepository mMemberRepository;
    private boolean mIsHost;

    /**
     * Assigned by ButterKnife.bind in onCreateView and released in onDestroyView, once per view.
     */
    Unbinder unbinder;
    /**
     * Stays true until the first visible hint after a view exists; onDestroyView sets it back.
     */
    private boolean isFirstLoad = true;

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Same query as loadMore; the first-load callback here is obtained with the argument 1.
        mVideoRepository.getVideoShow(versionType, versionName, getPageNumber(), getPageLength(), getFirstLoadCallback(1));
    }

    @Override
    public void loadMore() {
        super.loadMore();
        mVideoRepository.getVideoShow(versionType, versionName, getPageNumber(), getPageLength(), getLoadMoreCallback());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields, so nothing may touch mRecyclerView or the button
        // until the next onCreateView binds them again.
        unbinder.unbind();
        // A new view needs its setup and first load again.
        isFirstLoad = true;
        // The released repositories are replaced with new ones in the next onCreateView.
        if (mVideoRepository != null) {
            mVideoRepository.onDestroy();
        }
        if (mMemberRepository != null) {
            mMemberRepository.onDestroy();
        }
    }

    @OnClick(R.id.upload_video_btn)
    public void onViewClicked() {
        // Reachable only by anchors, because initStatus hides the button for other users.
        MyVideoActivity.start(getActivity());
    }


    /**
     * Pads every item by the same amount on all sides, so two neighbouring cells are twice the
     * offset apart, while the outer edges get the offset once.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Reads the offset from a dimension resource as a pixel size instead of taking raw pixels.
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
}
