/*
 * Shows one host's profile: a square banner of the host's video thumbnail and pictures, popularity
 * and follow counts, a paged list of the host's video shows, scrolling danmaku comments, and
 * bottom buttons for text chat or a paid one-to-one video call. onCreate builds the views once,
 * and every onResume calls initData, which fetches host details and reloads the first video page.
 * The detail callback then fills the banner, the counts and the danmaku feed. mMasterBean holds
 * the latest details, and the message, menu and main call buttons check it for null until the
 * first fetch succeeds. A video call passes a balance check, an IM login check and a startLive
 * request before the call screen opens, and an outgoing-call-failure event ends that live session
 * on the server.
 */
package cn.evmerix.xiaoliao.ui.index;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.helper.MoneyHelper;
import cn.evmerix.base.util.AppUtils;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreActivity;
import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.barrage.BarrageBean;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.host.HostBlockBean;
import cn.evmerix.data.data.bean.host.HostConfigBean;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.host.IntroPicsBean;
import cn.evmerix.data.data.bean.live.LiveBean;
import cn.evmerix.data.data.bean.video.VideoLikeBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.barrage.BarrageRepository;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.live.LiveRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.video.HostVideoRVAdapter;
import cn.evmerix.xiaoliao.dialog.BaseNiceDialog;
import cn.evmerix.xiaoliao.dialog.NiceAlertDialog;
import cn.evmerix.xiaoliao.event.FollowEvent;
import cn.evmerix.xiaoliao.event.OutGoingCallFailedEven;
import cn.evmerix.xiaoliao.event.RefreshVideoRecordEvent;
import cn.evmerix.xiaoliao.helper.BiliDanmukuParser;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;
import cn.evmerix.xiaoliao.ui.mine.RechargeActivity;
import cn.evmerix.xiaoliao.ui.mine.setting.AdverseActivity;
import cn.evmerix.xiaoliao.ui.video.CustomPlayVideoActivity;
import cn.evmerix.xiaoliao.utils.RecyclerViewHeader;
import cn.evmerix.xiaoliao.yunxincall.base.CommonAVChatActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.android.walle.WalleChannelReader;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.friend.FriendService;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播详情
 */
public class HostDetailActivity extends BaseListLoadMoreActivity {

    /**
     * Attached to mRecyclerView at the end of initRecyclerView, after the layout manager and
     * adapter are set and one header slot has been declared to the adapter.
     */
    @BindView(R.id.header)
    RecyclerViewHeader mHeader;
    /**
     * Not bound by ButterKnife; initView looks it up by id. Its text is either the per-minute fee
     * or the host-is-chatting label that initInfo sets.
     */
    private TextView mVideoChatTitle;

    @BindView(R.id.headArea)
    RelativeLayout mHeadArea;
    @BindView(R.id.headRightButton)
    ImageButton mHeadRightButton;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll)
    RelativeLayout mLL;
    @BindView(R.id.bannerView)
    ConvenientBanner mBannerView;
    @BindView(R.id.star_cb)
    CheckBox mStarCb;
    @BindView(R.id.popular)
    TextView mPopular;
    @BindView(R.id.fans_num)
    TextView mFansNum;
    @BindView(R.id.stars_num)
    TextView mStarsNum;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.DanmakuView)
    DanmakuView mDanmakuView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.send_message)
    ImageButton mSendMessage;
    /**
     * This button, did_not_open_btn and btn form the bottom row. For a viewer who is not an
     * anchor, initInfo always leaves exactly one of the three visible, chosen by the host's status
     * flags.
     */
    @BindView(R.id.dont_brother_btn)
    FrameLayout mDontBrotherBtn;
    @BindView(R.id.did_not_open_btn)
    FrameLayout mDidNotOpenBtn;
    @BindView(R.id.btn)
    FrameLayout mBottomBtn;
    /**
     * Built once in initDialog. accountInfo replaces its content with the required fee each time
     * before showing it.
     */
    private NiceAlertDialog mNiceDialog;
    /**
     * Recreated by initPopupWindows on every menu click, so each popup reflects the current
     * blacklistStatus.
     */
    private PopupWindow mPopupWindow;
    /**
     * From the "hostUserId" extra, or -1 if absent. It is used only as the owner id in the
     * video-show page requests.
     */
    private int mHostUserId;
    /**
     * From the "id" extra, or -1 if absent. It is the key for every host-detail request; -1 makes
     * initData return before any request.
     */
    private int mMasterId;
    /**
     * Null until the first detail fetch succeeds. Each resume replaces it, while refreshHostData
     * only patches followStatus on the existing object.
     */
    private HostBean mMasterBean;
    private HostRepository mHostRepository = new HostRepository();
    private BarrageRepository mBarrageRepository = new BarrageRepository();
    /**
     * Created in onCreate rather than at declaration. onDestroy releases it through its onDestroy
     * method, as it does mMemberRepository.
     */
    private LiveRepository mLiveRepository;
    private VideoRepository mVideoRepository = new VideoRepository();
    private MemberRepository mMemberRepository;
    private HostVideoRVAdapter mAdapter;
    private Button mBtnBlack;
    private DanmakuContext mDanmakuContext;
    /**
     * Single-thread executor that feeds danmaku. Each successful barrage fetch replaces it after
     * shutting the previous one down, and onDestroy shuts down the last one.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * Parser built from the raw comments resource. addDanmaku reads its displayer density to size
     * the text.
     */
    private BaseDanmakuParser mParser;
    /**
     * Copied from blockStatus on each detail load and flipped by the block and unblock success
     * callbacks. btnBlackListener reads it only when a popup is built.
     */
    private boolean blacklistStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_detail);
        ButterKnife.bind(this);
        // The Walle channel picks the version type: "offline" gives "Android-Offline", and any
        // other channel, including a missing one, gives "Android". Both version fields go with
        // every video-show page request.
        versionType = "offline".equals(WalleChannelReader.getChannel(MyApplication.getInstance()))?"Android-Offline":"Android";
        versionName = AppUtils.getAppVersionName(this, "cn.evmerix.xiaoliao");
        // Registration lets onMessage receive call-failure events. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mLiveRepository = new LiveRepository();
        mMemberRepository = new MemberRepository();
        mHostUserId = getIntent().getIntExtra("hostUserId", -1);
        mMasterId = getIntent().getIntExtra("id", -1);
        // mAdapter is created in initRecyclerView, which must run before initListener registers
        // the like handler on it. No data is requested here; onResume starts the first load.
        initToolBar();
        initView();
        setAutoEmptyView(false);
        initBanner();
        initDanmuView();
        initRecyclerView();
        initStarListener();
        initListener();
        initDialog();
    }

    private void initView() {
        mVideoChatTitle = (TextView) findViewById(R.id.videoChatTitle);
        // initInfo calls this again on each load. That resets the title to the fee text before it
        // decides whether to replace it with the chatting label.
        mVideoChatTitle.setText(String.format("一对一视频聊天（%s元/分钟）", MoneyHelper.format(AccountRepository.getFreConfig().matchFee)));
    }

    private void initToolBar() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_left_return_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initBanner() {
        mBannerView.setPageIndicator(new int[]{R.drawable.ic_indicator_normal, R.drawable.ic_indeicator_selected});//设置指示器
        mBannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Adds 50 dp of bottom padding to the page indicator through setIndicatorPadding, which
        // reaches the banner's private indicator container.
        setIndicatorPadding(0, 0, 0, 50);
        ViewGroup.LayoutParams layoutParams = mBannerView.getLayoutParams();
        // Banner height equals screen width, which makes it square. It matches mLL in
        // initRecyclerView and the width and height passed to Fresco in the banner holder.
        layoutParams.height = MyApplication.getScreenWidth();
        mBannerView.setLayoutParams(layoutParams);

        // An anchor viewing a host gets no follow box, message button, call buttons or menu.
        // initInfo also hides the whole bottom layout for anchors.
        if (AccountRepository.getUser().isAnchor()) {
            mStarCb.setVisibility(View.GONE);
            mSendMessage.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.GONE);
            mDontBrotherBtn.setVisibility(View.GONE);
            mDidNotOpenBtn.setVisibility(View.GONE);
            mHeadRightButton.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A 5 dp divider with color 0, which is fully transparent, so it acts only as spacing
        // between video items.
        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .size((int) CommonUtil.convertDpToPixel(5, this))
                        .color(0)
                        .build());
        mAdapter = new HostVideoRVAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        setLoadMoreAdapter(mAdapter);
        // One header slot is declared to the adapter, matching the single RecyclerViewHeader
        // attached below.
        mAdapter.setHeadCount(1);//设置头布局数量
        // mLL is sized to screen width by screen width, the same square as the banner.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLL.getLayoutParams();
        layoutParams.width = MyApplication.getScreenWidth();
        layoutParams.height = MyApplication.getScreenWidth();
        mLL.setLayoutParams(layoutParams);// 设置宽高，与头布局图片统一
        mHeader.attachTo(mRecyclerView);
    }

    private void initDialog() {
        // The left button only dismisses. The right button dismisses and opens RechargeActivity.
        // The content set here is replaced with the fee message in accountInfo before each show.
        mNiceDialog = new NiceAlertDialog().init()
                .setTitle("提示")
                .setContent("你确定要放弃充值码？充值后可以跟小姐姐们一起亲密互动哦~")
                .setLeftButton("取消", new NiceAlertDialog.LeftListener() {
                    @Override
                    public void onListener(BaseNiceDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("充值", new NiceAlertDialog.RightListener() {
                    @Override
                    public void onListener(BaseNiceDialog dialog) {
                        dialog.dismiss();
                        RechargeActivity.start(HostDetailActivity.this);
                    }
                });
    }

    /**
     * Reads the banner's private "loPageTurningPoint" field by reflection. Each argument is
     * converted from dp to pixels with the system display metrics; for example, bottom 50 on a
     * 3.0-density screen becomes 150 px. If the field lookup fails, the stack trace is printed and
     * no padding is applied.
     */
    public void setIndicatorPadding(int left, int top, int right, int bottom) {
        Class bannerClass = mBannerView.getClass();
        ViewGroup loPageTurningPoint = null;
        try {
            // getDeclaredField searches only the exact runtime class, not its superclasses, so the
            // field must be declared directly on ConvenientBanner's class.
            Field loPageTurningPointField = bannerClass.getDeclaredField("loPageTurningPoint");
            loPageTurningPointField.setAccessible(true);
            loPageTurningPoint = (ViewGroup) loPageTurningPointField.get(mBannerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int leftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, Resources.getSystem().getDisplayMetrics());
        int rightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, Resources.getSystem().getDisplayMetrics());
        int topPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, Resources.getSystem().getDisplayMetrics());
        int bottomPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottom, Resources.getSystem().getDisplayMetrics());
        if (loPageTurningPoint != null) {
            // setPadding takes left, top, right, bottom, so topPx and rightPx are placed in that
            // order.
            loPageTurningPoint.setPadding(leftPx, topPx, rightPx, bottomPx);
        }
    }

    /**
     * The loading view is shown first. With an id of -1 the method returns before any request, so
     * neither the detail callback nor firstLoad runs and nothing hides the loading view.
     */
    private void initData() {
        getBaseLoadingView().showLoading();
        if (mMasterId == -1) {
            return;
        }

        // mMasterBean is assigned before the other steps because initBannerData, initInfo and the
        // block state all read it.
        mHostRepository.getHostDeatail(mMasterId, new DataCallBack<HostBean>() {
            @Override
            public void onSuccess(HostBean bean) {
                mMasterBean = bean;
                blacklistStatus = mMasterBean.blockStatus;//初始化主播拉黑监听状态
                // 初始化banner视频
                initBannerData();
                initInfo(bean);
                // Danmaku are fetched only when the profile is present, keyed by the profile id
                // rather than the user id.
                if (bean.userProfile!=null){
                    initDanmuData(bean.userProfile.id);
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), HostDetailActivity.this);
            }

            @Override
            public void onComplete() {
                // Runs after success or error, so the loading view is hidden either way.
                getBaseLoadingView().hideLoading();
            }
        });
        // Runs right after the detail request is sent, without waiting for its reply. The video
        // pages depend only on mHostUserId.
        firstLoad();
    }

    /**
     * 主播详情 状态刷新
     */
    private void refreshHostData() {
        // Refetches full details but copies only followStatus and the fan count. The checkbox is
        // not set here, so its listener does not fire again.
        mHostRepository.getHostDeatail(mMasterId, new DataCallBack<HostBean>() {
            @Override
            public void onSuccess(HostBean bean) {
                mMasterBean.followStatus = bean.followStatus;
                mAdapter.setFollowStatus(bean.followStatus);
                mFansNum.setText(String.format("粉丝 %s",bean.followedCount));
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), HostDetailActivity.this);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Index 0 always stands for the video: it holds the thumbnail, or an empty entry when there is
     * none, because the holder treats position 0 as the play page. Index 1 is the main image,
     * followed by any intro pictures. For example, no thumbnail and two intro pictures give four
     * pages, and the first still shows the play and certification icons.
     */
    private void initBannerData() {
        ArrayList<String> list = new ArrayList<>();
        if (mMasterBean.videoThumbnailFull != null) {
            list.add(mMasterBean.videoThumbnailFull);
        } else {
            list.add("");
        }
        list.add(mMasterBean.imageFull);
        if (mMasterBean.introPics != null) {
            for (IntroPicsBean bean : mMasterBean.introPics) {
                list.add(bean.imageFull);
            }
        }
        mBannerView.setPages(new CBViewHolderCreator<HomeBannerHolderVew>() {
            @Override
            public HomeBannerHolderVew createHolder() {
                return new HomeBannerHolderVew();
            }
        }, list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details and the first video page reload on every resume, so returning from a call,
        // recharge or report screen shows the current status.
        initData();
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // Page number and length come from the base class. The base first-load callback receives
        // the results.
        mVideoRepository.getVideoShowByHostId(versionType, versionName, getPageNumber(), getPageLength(), mHostUserId, getFirstLoadCallback(1));
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Same endpoint and arguments as firstLoad, but results go to the base load-more callback.
        // super.loadMore runs before the page number is read.
        mVideoRepository.getVideoShowByHostId(versionType, versionName, getPageNumber(), getPageLength(), mHostUserId, getLoadMoreCallback());
    }
    /**
     * Set in onCreate before any load request reads them.
     */
    String versionType;
    String versionName;

    /**
     * Sets the adapter's host data and follow state, the bottom buttons and the counts. The status
     * checks run in the order chatting, do-not-disturb, robot, and each later true flag overrides
     * the visibility set before it. For example, chatStatus and robotStatus both true leave only
     * did_not_open_btn visible, while the title keeps the chatting label.
     */
    private void initInfo(HostBean bean) {

        setHostData(bean);
        mAdapter.setFollowStatus(mMasterBean.followStatus);

        if (AccountRepository.getUser().isAnchor()) {
            mLayoutBottom.setVisibility(View.GONE);
        } else {
            mLayoutBottom.setVisibility(View.VISIBLE);
            // Each load starts from the layout's buttons and initView's fee title, so no state of
            // an earlier load is kept.
            mDontBrotherBtn.setVisibility(View.GONE);
            mDidNotOpenBtn.setVisibility(View.GONE);
            mBottomBtn.setVisibility(View.VISIBLE);
            initView();
            if (bean.userProfile.chatStatus) {
                mDontBrotherBtn.setVisibility(View.GONE);
                mDidNotOpenBtn.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.VISIBLE);
                // This replaces the fee title set in initView until a load where the host is not
                // chatting.
                mVideoChatTitle.setText("主播在聊中");
            }
            if(bean.userProfile.disturbStatus){
                mDontBrotherBtn.setVisibility(View.VISIBLE);
                mDidNotOpenBtn.setVisibility(View.GONE);
                mBottomBtn.setVisibility(View.GONE);
            }
            if(bean.userProfile.robotStatus){
                mDontBrotherBtn.setVisibility(View.GONE);
                mDidNotOpenBtn.setVisibility(View.VISIBLE);
                mBottomBtn.setVisibility(View.GONE);
            }
        }
        long giftCount = bean.giftCount;
        // Counts above 10000 are shown in units of ten thousand using integer division, so 25000
        // shows as 2 and 19999 as 1. Exactly 10000 is shown in full.
        mPopular.setText(String.format(giftCount>10000?"人气值 %s万":"人气值 %s",giftCount>10000?giftCount/10000:giftCount));
        mFansNum.setText(String.format("粉丝 %s",bean.followedCount));
        mStarsNum.setText(String.format("关注 %s",bean.followingCount));
        // The listener is removed while the server's follow state is applied, so setting the box
        // from code does not send an addFollow or deleteFollow request. It is attached again right
        // after.
        mStarCb.setOnCheckedChangeListener(null);
        mStarCb.setChecked(bean.followStatus);
        mStarCb.setOnCheckedChangeListener(listener);
    }

    /**
     * Null guard only; a null bean leaves the adapter's previous host data in place.
     */
    private void setHostData(HostBean bean) {
        if (bean != null) {
            mAdapter.setHostData(bean);
        }
    }

    /**
     * Attached once in onCreate. initInfo detaches it and attaches it again around each
     * programmatic setChecked.
     */
    private void initStarListener() {
        mStarCb.setOnCheckedChangeListener(listener);
    }

    /**
     * Checking the box follows the host's userId and unchecking unfollows it. On success,
     * refreshHostData updates the fan count and a FollowEvent is posted for other subscribers. On
     * error only a toast is shown, and the box keeps the state the user chose until the next load
     * resets it.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {

                mHostRepository.addFollow(mMasterBean.userId, new DataCallBack<HostFollowBean>() {
                    @Override
                    public void onSuccess(HostFollowBean bean) {
                        ToastHelper.ShowToast("已关注",HostDetailActivity.this);
                        refreshHostData();
                        EventBus.getDefault().post(new FollowEvent());
                    }

                    @Override
                    public void onError(ApiErrorBean bean) {
                        ToastHelper.ShowToast(bean.getInfo(), HostDetailActivity.this);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                mHostRepository.deleteFollow(mMasterBean.userId, new DataCallBack<HostFollowBean>() {
                    @Override
                    public void onSuccess(HostFollowBean bean) {
                        ToastHelper.ShowToast("已取消关注",HostDetailActivity.this);
                        refreshHostData();
                        EventBus.getDefault().post(new FollowEvent());
                    }

                    @Override
                    public void onError(ApiErrorBean bean) {
                        ToastHelper.ShowToast(bean.getInfo(), HostDetailActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    };

    private void initListener() {
        mAdapter.setOnSupportClickListener(new HostVideoRVAdapter.onSupportClickListener() {
            @Override
            public void onClick(VideoShowBean bean, int position) {
                // After a like succeeds, firstLoad reloads the first page so the list shows the
                // new like count.
                mVideoRepository.likeVideoShow(bean.id, new DataCallBack<VideoLikeBean>() {
                    @Override
                    public void onSuccess(VideoLikeBean bean) {
                        ToastHelper.ShowToast("成功点赞视频", HostDetailActivity.this);
                        firstLoad();
                    }

                    @Override
                    public void onError(ApiErrorBean bean) {
                        ToastHelper.ShowToast(bean.getInfo(), HostDetailActivity.this);

                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            }
        });
        // Nested scrolling is turned off on the list.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.btn, R.id.headRightButton, R.id.did_not_open_btn, R.id.dont_brother_btn, R.id.send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.send_message://私聊
                if (mMasterBean != null) {
                    // Compares user names to block a session with oneself. The same check is
                    // repeated in chat for the video-call path.
                    if (mMasterBean.user.userName.equals(AccountRepository.getUser().userName)) {
                        ToastHelper.ShowToast("无法与自己聊天", this);
                        return;
                    }
                    NimUIKitImpl.startP2PSession(this, mMasterBean.user.userName,true,mMasterBean.userProfile.id,mMasterBean.user.id);
                }
                break;
            case R.id.headRightButton:
                if (mMasterBean != null) {
                    // The popup is rebuilt on each click so the block button's label and action
                    // match blacklistStatus at that moment.
                    initPopupWindows();
                    mPopupWindow.showAsDropDown(mHeadRightButton);
                }
                break;
            case R.id.btn:
                if (mMasterBean != null) {
                    // While the host is already chatting, the main button opens the busy dialog
                    // offering text chat instead of starting a call.
                    if (mMasterBean.userProfile.chatStatus) {
                        chat4Me();
                    } else {
                        chat();
                    }
                }

                break;
            // Both status buttons lead to the same busy dialog, since neither host state allows a
            // call.
            case R.id.did_not_open_btn:
                chat4Me();
                break;
            case R.id.dont_brother_btn:
                chat4Me();
                break;
        }
    }

    /**
     * 提示对方现在没空
     * 确定 私聊
     * 取消 关闭dialog
     */
    private void chat4Me() {
        // A new dialog is built and shown on each call. Its right button opens a plain text
        // session and reads mMasterBean at click time.
        new NiceAlertDialog()
                .setTitle("提示")
                .setContent(("对方现在没空\n可以先文字聊天勾搭一下"))
                .setLeftButton("取消", new NiceAlertDialog.LeftListener() {
                    @Override
                    public void onListener(BaseNiceDialog dialog) {
                        dialog.dismiss();
                    }
                }).setRightButton("勾搭一下", new NiceAlertDialog.RightListener() {
            @Override
            public void onListener(BaseNiceDialog dialog) {
                dialog.dismiss();
                NimUIKitImpl.startP2PSession(HostDetailActivity.this, mMasterBean.user.userName,null);
            }
        }).init().show(getSupportFragmentManager());
    }

    /**
     * A null mMasterBean means details never loaded, which is reported as a network problem.
     * Otherwise the self-chat check runs before the balance fetch.
     */
    private void chat() {
        if (mMasterBean != null) {
            if (mMasterBean.user.userName.equals(AccountRepository.getUser().userName)) {
                ToastHelper.ShowToast("无法与自己聊天", this);
                return;
            }
            accountInfo();
        } else {
            ToastHelper.ShowToast("请检查网络", this);
        }
    }

    /**
     * Fetches the account balance, then compares it with matchFee from the cached config. For
     * example, a fee of 2 with 1.5 available shows the recharge dialog with the shortfall fee,
     * while an equal balance proceeds. A missing config stops the flow with a toast.
     */
    private void accountInfo() {
        showProgressDialog("获取个人账户信息");
        mMemberRepository.getAccountInfo(new DataCallBack<AccountBean>() {
            @Override
            public void onSuccess(AccountBean bean) {
                HostConfigBean freConfig = AccountRepository.getFreConfig();
                if(freConfig==null){
                    ToastHelper.ShowToast("费用信息读取失败",HostDetailActivity.this);
                    return;
                }
                if (freConfig.matchFee > bean.getAvailable()) {
                    mNiceDialog.setContent(String.format("费用不足%s元", freConfig.matchFee));
                    mNiceDialog.show(getSupportFragmentManager());
                } else {
                    // Checked before startLive, so no live session is requested while the IM
                    // client is not logged in.
                    if (NIMClient.getStatus() != StatusCode.LOGINED) {
                        ToastHelper.ShowToast("视频聊天系统登录失败，无法聊天", HostDetailActivity.this);
                        return;
                    }
                    startLive();
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), HostDetailActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Asks the server to create a live session with the host. On success the IM login state and
     * host ids are checked again before the video call screen opens. On error the server message
     * is shown, followed by the busy dialog.
     */
    private void startLive() {
        if (mMasterBean != null) {
            showProgressDialog("创建中...");
            mLiveRepository.startLive(mMasterBean.user.id, new DataCallBack<LiveBean>() {
                @Override
                public void onSuccess(LiveBean bean) {
                    if (NIMClient.getStatus() != StatusCode.LOGINED) {
                        ToastHelper.ShowToast("视频聊天系统登录失败，无法聊天", HostDetailActivity.this);
                        return;
                    }
                    // A user id of -1 or 0 is treated as missing, the same as a null bean or user.
                    if (mMasterBean == null || mMasterBean.user == null || mMasterBean.user.id == -1 || mMasterBean.user.id == 0) {
                        ToastHelper.ShowToast("请检查网络", HostDetailActivity.this);
                    } else {
                        CommonAVChatActivity.launch(HostDetailActivity.this,
                                mMasterBean.user.userName,
                                AVChatType.VIDEO.getValue(), 1, mMasterBean.user.id);
                        Log.d("main", "发起通话");
                    }
                }

                @Override
                public void onError(ApiErrorBean bean) {
                    ToastHelper.ShowToast(bean.getInfo(), HostDetailActivity.this);
                    // A refused session is handled like a busy host: the user is offered text
                    // chat.
                    chat4Me();
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Builds a focusable 128 by 110 dp popup from the shared popup layout. Its two buttons are
     * repurposed: week_rank becomes the block toggle and day_rank becomes the report button.
     */
    private void initPopupWindows() {
        View view = View.inflate(this, R.layout.popup, null);
        mPopupWindow = new PopupWindow(view, (int) CommonUtil.convertDpToPixel(128, this),
                (int) CommonUtil.convertDpToPixel(110, this), true);
        mBtnBlack = (Button) view.findViewById(R.id.week_rank);
        btnBlackListener();
        Button btnReport = (Button) view.findViewById(R.id.day_rank);
        btnReport.setText("举报");
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen receives the detail id of mMasterBean, not the host's user id.
                AdverseActivity.startForHost(HostDetailActivity.this, mMasterBean.id);
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // A background drawable is set so outside touches can dismiss the window on platform
        // versions that need one. Color 0 keeps it invisible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Chooses the label and action from blacklistStatus once, when the popup is built. The server
     * call uses the host's user id, while the IM blacklist uses the user name. Each success flips
     * blacklistStatus, so the next popup offers the opposite action.
     */
    private void btnBlackListener() {
        if (blacklistStatus) {
            mBtnBlack.setText("取消拉黑");
            mBtnBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    mHostRepository.deleteBlock(mMasterBean.user.id, new DataCallBack<HostBlockBean>() {
                        @Override
                        public void onSuccess(HostBlockBean bean) {
                            blacklistStatus = false;
                            ToastHelper.ShowToast("已取消", HostDetailActivity.this);
                            // The NIM blacklist is updated only after the server accepts the
                            // change. A NIM failure or exception leaves the two out of sync, and
                            // only a toast reports it.
                            NIMClient.getService(FriendService.class).removeFromBlackList(mMasterBean.user.userName).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    Log.d("main", "移除黑名单成功");
                                }

                                @Override
                                public void onFailed(int code) {
                                    // Code 408 is reported as network unavailable; any other
                                    // failure code is shown raw.
                                    if (code == 408) {
                                        Toast.makeText(HostDetailActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(HostDetailActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    Toast.makeText(HostDetailActivity.this, "on exception:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onError(ApiErrorBean bean) {
                            ToastHelper.ShowToast(bean.getInfo(), HostDetailActivity.this);
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
                    // The popup closes as soon as the request is sent; the outcome is shown later
                    // by toast.
                    mPopupWindow.dismiss();
                }
            });
        } else {
            mBtnBlack.setText("拉黑");
            mBtnBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog();
                    // Mirror of the unblock branch: the server block comes first, and only its
                    // success adds the user name to the IM blacklist.
                    mHostRepository.addBlock(mMasterBean.user.id, new DataCallBack<HostBlockBean>() {
                        @Override
                        public void onSuccess(HostBlockBean bean) {
                            blacklistStatus = true;
                            ToastHelper.ShowToast("已拉黑该主播", HostDetailActivity.this);
                            NIMClient.getService(FriendService.class).addToBlackList(mMasterBean.user.userName).setCallback(new RequestCallback<Void>() {
                                @Override
                                public void onSuccess(Void param) {
                                    Log.d("main", "加入黑名单成功");
                                }

                                @Override
                                public void onFailed(int code) {
                                    if (code == 408) {
                                        Toast.makeText(HostDetailActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(HostDetailActivity.this, "on failed：" + code, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onException(Throwable exception) {
                                    Toast.makeText(HostDetailActivity.this, "on exception:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onError(ApiErrorBean bean) {
                            ToastHelper.ShowToast(bean.getInfo(), HostDetailActivity.this);
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
                    mPopupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Both extras are needed. A missing id stops initData, and a missing hostUserId makes the
     * video requests use -1.
     */
    public static void start(Context context, int id,int hostUserId) {
        Intent intent = new Intent(context, HostDetailActivity.class);

        intent.putExtra("id", id);
        intent.putExtra("hostUserId", hostUserId);
        context.startActivity(intent);
    }

    /**
     * Banner page holder. createView inflates the page layout and keeps its views. UpdateUI loads
     * the image as a screen-width square and uses the page position to decide the icons and the
     * click action.
     */
    public class HomeBannerHolderVew implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private SimpleDraweeView mImageBanner;
        private RelativeLayout mLayout;
        private ImageView mImgCert;
        private ImageView mImgPlayVideo;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_host_banner, null);
            mLayout = (RelativeLayout) view.findViewById(R.id.layout_host_banner);
            mImageBanner = (SimpleDraweeView) view.findViewById(R.id.imageBanner);
            mImgCert = (ImageView) view.findViewById(R.id.img_cert);
            mImgPlayVideo = (ImageView) view.findViewById(R.id.img_play_video);
            return view;
        }

        @Override
        public void UpdateUI(final Context context, final int position, String data) {
            FrescoLoadHelper.load(mImageBanner, data, MyApplication.getScreenWidth(), MyApplication.getScreenWidth());
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first page reacts to clicks, opening the player with the video
                    // fields read from mMasterBean at click time.
                    if (position == 0) {
                        //播放视频
                        CustomPlayVideoActivity.startForIdentification(HostDetailActivity.this, mMasterBean.userProfile.id, mMasterBean.videoThumbnailFull, mMasterBean.videoFull);
                    }
                }
            });
            // Both branches set the icons, so each page's icons depend only on its position.
            if (position == 0) {
                mImgCert.setVisibility(View.VISIBLE);
                mImgPlayVideo.setVisibility(View.VISIBLE);
            } else {
                mImgCert.setVisibility(View.GONE);
                mImgPlayVideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the danmaku context, then prepares the view with a parser for the raw comments
     * resource. Playback starts only from the prepared callback. Items added later by the feed are
     * timed from the view's current time.
     */
    private void initDanmuView() {

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // At most four lines of scrolling danmaku are shown at once.
        maxLinesPair.put(1, 4); // 滚动弹幕最大显示4行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(6, false);
        overlappingEnablePair.put(4, true);

        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(2, 3) // 描边
                .setDuplicateMergingEnabled(false)//重复合并过滤
                .setScrollSpeedFactor(2)// 滚动速度
                .setScaleTextSize(1.0f)// 文字缩放
                .setMaximumLines(maxLinesPair)// 最大显示行数
                .preventOverlapping(overlappingEnablePair);// 重叠


        if (mDanmakuView != null) {
            mParser = createParser(getResources().openRawResource(R.raw.comments));
            mDanmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void prepared() {
                    mDanmakuView.start();
                }
            });
            // prepare must follow setCallback; otherwise the prepared callback that calls start
            // would not be in place.
            mDanmakuView.prepare(mParser, mDanmakuContext);
            mDanmakuView.showFPS(false);
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * Fetches profile-type barrage entries for the given profile id and hands the list to a fresh
     * single-thread feed.
     */
    private void initDanmuData(int userId) {
        mBarrageRepository.getBarrage(BarrageRepository.BARRAGE_TYPE.HostProfile, userId, new DataListCallBack<BarrageBean>() {
            @Override
            public void onSuccess(ListData<BarrageBean> data) {
                List<BarrageBean> list = data.getList();

                // Danmaku are fed from a single background thread, so the sleeps between items
                // never block the UI thread. The first item appears after a one-second delay. The
                // feed of an earlier load is stopped, so each resume leaves one feed and one thread.
                if (mScheduledExecutorService != null) {
                    mScheduledExecutorService.shutdownNow();
                }
                mScheduledExecutorService = new ScheduledThreadPoolExecutor(1);
                // An empty list makes the runnable's loop exit at once, so nothing is shown.
                mScheduledExecutorService.schedule(new MyRunnable(list), 1, TimeUnit.SECONDS);

            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(String.format("弹幕装填失败:%s", bean.getInfo()), HostDetailActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs on the feed thread. Each entry becomes a right-to-left scrolling danmaku timed 1200 ms
     * after the view's current time, so it enters about 1.2 seconds later. A null danmaku from the
     * factory skips the entry.
     */
    private void addDanmaku(boolean islive, BarrageBean barrageBean) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // Read once, since onDestroy nulls the field on the main thread while the feed runs.
        DanmakuView danmakuView = mDanmakuView;
        if (danmaku == null || danmakuView == null) {
            return;
        }
        danmaku.text = barrageBean.content;
        danmaku.padding = 5;
        danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
        danmaku.isLive = islive;
        danmaku.setTime(danmakuView.getCurrentTime() + 1200);
        // Text size scales with screen density: at density 3.0 it is 25 × 2.4 = 60.
        danmaku.textSize = 25 * (mParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = ContextCompat.getColor(this, R.color.main_red_1);
        danmaku.textShadowColor = Color.WHITE;
        danmaku.borderColor = Color.TRANSPARENT;
        danmakuView.addDanmaku(danmaku);

    }

    /**
     * A null stream yields a parser that returns an empty collection. Otherwise the loader reads
     * the stream; a parse failure is only printed, and the parser is still built from whatever
     * data source the loader holds.
     */
    private BaseDanmakuParser createParser(InputStream stream) {

        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        parser.load(loader.getDataSource());
        return parser;

    }

    /**
     * Walks the fetched list once in order, with no repeat. After each item it pauses a random 0
     * to 900 ms in 100 ms steps, since nextInt(10) gives 0 to 9; for example, 5 gives a 500 ms
     * pause.
     */
    private class MyRunnable implements Runnable {
        private List<BarrageBean> list = new ArrayList<>();

        private MyRunnable(List<BarrageBean> list) {
            this.list = list;
        }

        @Override
        public void run() {
            // SystemClock.sleep keeps the interrupt flag of shutdownNow, which ends the loop.
            for (int i = 0; i < list.size() && !Thread.currentThread().isInterrupted(); i++) {
                addDanmaku(true, list.get(i));
                SystemClock.sleep(new Random().nextInt(10) * 100);
            }
        }
    }

    /**
     * Delivered on the main thread. Any outgoing-call failure ends the live session that startLive
     * created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(OutGoingCallFailedEven event) {
        startEndLive();
    }

    private void startEndLive() {
        // Ends the session between the current user and the host's user id, reading mMasterBean
        // directly. Success posts RefreshVideoRecordEvent so call records can reload; errors are
        // ignored.
        mLiveRepository.endLive(AccountRepository.getUser().id, mMasterBean.user.id, new DataCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean bean) {
                EventBus.getDefault().post(new RefreshVideoRecordEvent());
                Log.d("main", "结束直播");
            }

            @Override
            public void onError(ApiErrorBean bean) {

            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Unregisters from EventBus, releases the danmaku view and nulls the field so addDanmaku finds
     * no view, interrupts the feed thread, then releases the live and member repositories.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 弹幕销毁
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdownNow();
        }
        if (mLiveRepository != null) {
            mLiveRepository.onDestroy();
        }
        mMemberRepository.onDestroy();
    }
}
