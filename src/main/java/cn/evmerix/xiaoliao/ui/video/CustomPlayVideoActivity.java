/*
 * Plays one video full screen, with a comment list, an uploader header with a follow box, a like
 * button and a report popup. It has two launch paths. start passes only a video id, and the
 * details are fetched from VideoRepository before the player is built. startForIdentification
 * passes the preview and video URLs directly with a marker extra, hides the uploader and like
 * controls, and builds the player at once. onCreate binds views, reads the mode, then builds the
 * player or requests details, then the popup, listeners and comment fragment. mVideoShowBean stays
 * null until details arrive, and reporting, following and profile navigation all check it.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.video.VideoLikeBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.event.FollowEvent;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.ui.mine.setting.AdverseActivity;
import cn.evmerix.xiaoliao.view.video.CustomStandardGSYVideoPlayer;
import cn.evmerix.xiaoliao.view.video.SampleListener;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import org.greenrobot.eventbus.EventBus;

public class CustomPlayVideoActivity extends BaseHeadActivity {
    /**
     * Intent extra key for the mode marker; it is read in onCreate, initHeadAndData,
     * initHeadListener and initData.
     */
    private static final String KEY_IDENTIFICATION = "identification";
    /**
     * The value compared against to select identification mode; when the extra is absent, -1 is
     * read and normal mode follows.
     */
    private static final int KEY_IDENTIFICATION_CODE = 541;
    private String mRoomId;
    /**
     * -1 when the launching intent has no videoId extra, which makes initData show a toast and
     * finish.
     */
    private int mVideoId;
    /**
     * Taken from the videoFull extra in identification mode, or from the fetched details' urlFull
     * otherwise.
     */
    private String mVideoUrl;
    /**
     * Set in initHeadAndData; it decides which branch onCreate takes and the flag passed to
     * CommentFragment.
     */
    private int mType;

    @BindView(R.id.identificationTag)
    ImageView mIdentificationTag;
    @BindView(R.id.messageList)
    FrameLayout mMessageList;
    @BindView(R.id.customWidthVideoView)
    CustomStandardGSYVideoPlayer mVideoView;
    @BindView(R.id.like)
    ImageView mLike;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.layout)
    RelativeLayout mLayout;
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.cb_star)
    CheckBox mCbStar;
    @BindView(R.id.star_operation)
    RelativeLayout mStarOperation;
    @BindView(R.id.more)
    ImageButton mMore;

    private OrientationUtils mOrientationUtils;
    private boolean isPause;
    /**
     * Becomes true only in the player's onPrepared callback and gates release in onDestroy.
     */
    private boolean isPlay;
    private CommentFragment commentFragment;
    private HttpProxyCacheServer proxy;
    private PopupWindow mPopupWindow;
    /**
     * Null until getVideoShowDetail succeeds; in identification mode initData never runs, so it
     * stays null for the activity's life.
     */
    private VideoShowBean mVideoShowBean;
    private VideoRepository mVideoRepository;
    private UserProfilesRepository mUserProfilesRepository;
    /**
     * Created at field initialisation while the other two repositories are created in onCreate;
     * onDestroy destroys all three.
     */
    private HostRepository mHostRepository = new HostRepository();

    /**
     * Normal-mode launch: only the id is used to fetch details later, and the mode extra is left
     * absent so it reads as -1.
     */
    public static void start(Context context, String roomId, int id, boolean followingStatus) {
        Intent starter = new Intent(context, CustomPlayVideoActivity.class);
        starter.putExtra("roomId", roomId);
        starter.putExtra("videoId", id);
        starter.putExtra("followingStatus", followingStatus);
        context.startActivity(starter);
    }

    /**
     * Identification launch: the URLs travel in the intent, so no details request is made and the
     * player is built directly from them.
     */
    public static void startForIdentification(Context context, int videoId, String previewFull, String urlFull) {
        Intent starter = new Intent(context, CustomPlayVideoActivity.class);
        starter.putExtra("previewFull", previewFull);
        starter.putExtra("videoFull", urlFull);
        starter.putExtra("videoId", videoId);
        starter.putExtra(KEY_IDENTIFICATION, KEY_IDENTIFICATION_CODE);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_play_video);
        // Must come before initHeadAndData, which changes visibility on bound views that are null
        // until binding.
        ButterKnife.bind(this);
        mVideoRepository = new VideoRepository();
        mUserProfilesRepository = new UserProfilesRepository();
        mRoomId = getIntent().getStringExtra("roomId");
        mVideoId = getIntent().getIntExtra("videoId", -1);
        // Sets mType, so it has to run before the branch below reads it.
        initHeadAndData();
        if (mType == KEY_IDENTIFICATION_CODE) {
            String previewFull = getIntent().getStringExtra("previewFull");
            mVideoUrl = getIntent().getStringExtra("videoFull");
            // The preview and video URLs go straight to the player; mVideoShowBean is never filled
            // on this path.
            initVideoView(previewFull, mVideoUrl);
        } else {
            initData(mVideoId);
        }
        initPopupWindows();
        initHeadListener();
        // Runs last, once mType and mVideoId are set, because both are passed into the fragment.
        initChatRoomLayout();
    }

    private void initHeadAndData() {
        mType = getIntent().getIntExtra(KEY_IDENTIFICATION, -1);
        if (mType == KEY_IDENTIFICATION_CODE) {
            mIdentificationTag.setVisibility(View.VISIBLE);
            mAvatarImg.setVisibility(View.GONE);
            mMore.setVisibility(View.GONE);
            mStarOperation.setVisibility(View.GONE);
            mLike.setVisibility(View.GONE);
        }
        // Anchors lose the follow box and more button in either mode, on top of what
        // identification mode hides.
        if (AccountRepository.getUser().isAnchor()) {
            mCbStar.setVisibility(View.GONE);
            mMore.setVisibility(View.GONE);
        }
    }

    private void initHeadListener() {
        // The follow listener is attached only when the mode extra is absent; initData attaches it
        // again after setting the loaded state.
        if (getIntent().getIntExtra(KEY_IDENTIFICATION, -1) == -1) {
            mCbStar.setOnCheckedChangeListener(listener);
        }
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPopupWindow is built in initPopupWindows, which onCreate runs before this
                // listener is set.
                mPopupWindow.showAsDropDown(mMore);
            }
        });

        mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed in onComplete whether the like succeeds or fails.
                showProgressDialog();
                mVideoRepository.likeVideoShow(mVideoId, new DataCallBack<VideoLikeBean>() {
                    @Override
                    public void onSuccess(VideoLikeBean data) {
                        ToastHelper.ShowToast("点赞成功", CustomPlayVideoActivity.this);
                        // Hiding the button after success stops a second like request; initData
                        // likewise hides it when the details report likeStatus.
                        mLike.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ApiErrorBean error) {
                        ToastHelper.ShowToast(error.getInfo(), CustomPlayVideoActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    private void initPopupWindows() {
        View view = View.inflate(this, R.layout.popup, null);
        // 128 by 60 dp converted to pixels; the last argument makes the popup focusable.
        mPopupWindow = new PopupWindow(view, (int) CommonUtil.convertDpToPixel(128, this), (int) CommonUtil.convertDpToPixel(60, this), true);
        Button week_rank = (Button) view.findViewById(R.id.week_rank);
        // The popup layout's week_rank button is reused as the report action, and day_rank is
        // hidden below.
        week_rank.setText("举报");
        week_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to report until the details have loaded.
                if (mVideoShowBean != null) {
                    AdverseActivity.startForVideo(CustomPlayVideoActivity.this, mVideoShowBean.id);
                }
                // The popup closes even when nothing was reported.
                mPopupWindow.dismiss();
            }
        });
        Button day_rank = (Button) view.findViewById(R.id.day_rank);
        day_rank.setVisibility(View.GONE);
        // A transparent background together with outside touchable lets a touch outside the popup
        // dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initData(int videoId) {
        // Loading is shown before the -1 check; on that path finish ends the activity without
        // hiding it.
        getBaseLoadingView().showLoading();
        if (videoId == -1) {
            ToastHelper.ShowToast("网络错误或该视频不存在，请稍后重试", this);
            finish();
            return;
        }
        mVideoRepository.getVideoShowDetail(videoId, new DataCallBack<VideoShowBean>() {
            @Override
            public void onSuccess(VideoShowBean data) {
                mVideoShowBean = data;
                mVideoUrl = mVideoShowBean.urlFull;
                if (getIntent().getIntExtra(KEY_IDENTIFICATION, -1) == -1) {
                    // The listener is detached so that setChecked with the server state does not
                    // fire a follow or unfollow request, then reattached.
                    mCbStar.setOnCheckedChangeListener(null);
                    mCbStar.setChecked(data.followingStatus);
                    mCbStar.setText(data.followingStatus ? "已关注" : "+ 关注");
                    mCbStar.setOnCheckedChangeListener(listener);
                    // With no user in the details, the name and avatar keep their layout defaults.
                    if (mVideoShowBean.user != null) {
                        mName.setText(mVideoShowBean.user.getDisplayName());
                        FrescoLoadHelper.load(mAvatarImg, mVideoShowBean.user.avatarFull, 200);
                    }
                }
                // Example: likeStatus true hides the button, false shows it.
                mLike.setVisibility(data.likeStatus ? View.GONE : View.VISIBLE);
                // The player is built only after details arrive, so a failed request leaves it
                // without a URL.
                initVideoView(data.previewFull, data.urlFull);
            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), CustomPlayVideoActivity.this);
            }

            @Override
            public void onComplete() {
                // Runs after both success and error, so loading is always hidden once the request
                // ends.
                getBaseLoadingView().hideLoading();
            }
        });

    }

    private void initVideoView(String preUrl, String url) {
        GSYVideoType.setShowType(0);
        proxy = MyApplication.getProxy(this);
        // The HttpProxyCacheServer rewrites the remote URL to a local proxy URL, so playback reads
        // through its disk cache.
        String proxyUrl = proxy.getProxyUrl(url);
        // The preview image fills a thumbnail view at screen size and is shown in the player
        // before playback.
        final SimpleDraweeView imageView = new SimpleDraweeView(this);
        FrescoLoadHelper.load(imageView, preUrl, MyApplication.getScreenWidth(), MyApplication.getScreenHeight());
        GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
        // Touch gestures, auto rotation, full-screen locks and the full-screen animation are all
        // turned off, and the cache-with-play option is enabled.
        builder
                .setThumbImageView(imageView)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setSeekRatio(1)
                .setUrl(proxyUrl)
                .setBottomShowProgressBarDrawable(
                        ContextCompat.getDrawable(this, R.drawable.my_seek_bar),/* seekbar进度条progress样式*/
                        ContextCompat.getDrawable(this, R.drawable.seek_bar_thumb)/* seekbarthumb样式*/)
                .setCacheWithPlay(true)
                .setStandardVideoAllCallBack(new SampleListener() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        isPlay = true;
                    }
                }).build(mVideoView);
    }

    private void initChatRoomLayout() {
        // The boolean tells the fragment whether the activity is in identification mode.
        commentFragment = CommentFragment.newInstance(mVideoId, mType == KEY_IDENTIFICATION_CODE);
        getSupportFragmentManager().beginTransaction().add(R.id.messageList, commentFragment, "dialog").commit();
    }

    @Override
    protected void onPause() {
        // The player is paused before the framework's onPause, and in onResume it is resumed
        // before the framework's onResume.
        getCurPlay().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume();
        super.onResume();
        isPause = false;
    }

    private CustomStandardGSYVideoPlayer getCurPlay() {
        return mVideoView;
    }

    /**
     * Sends a follow or unfollow request for the uploader on every check change once the details
     * have loaded; a failed request puts the box back. The label changes and FollowEvent is posted
     * only when the request succeeds.
     */
    CheckBox.OnCheckedChangeListener listener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Until the details have loaded there is no uploader to follow: the box goes back.
            if (mVideoShowBean == null) {
                // The box returns to its previous state and no request is sent.
                buttonView.setChecked(!isChecked);
                return;
            }
            if (isChecked) {
                // The follow request is keyed by the details' userId, not by user.id.
                mHostRepository.addFollow(mVideoShowBean.userId, new DataCallBack<HostFollowBean>() {
                    @Override
                    public void onSuccess(HostFollowBean data) {
                        ToastHelper.ShowToast("已关注", CustomPlayVideoActivity.this);
                        // The label changes only on success; while the request is pending the box
                        // is checked but keeps its old label.
                        mCbStar.setText("已关注");
                        EventBus.getDefault().post(new FollowEvent());
                    }

                    @Override
                    public void onError(ApiErrorBean error) {
                        ToastHelper.ShowToast(error.getInfo(), CustomPlayVideoActivity.this);
                        // The box goes back to the state the server keeps.
                        mCbStar.setOnCheckedChangeListener(null);
                        // isChecked is the value from this listener call, so the box goes back to
                        // the state it had before the tap; detaching first keeps this from sending
                        // the opposite request.
                        mCbStar.setChecked(!isChecked);
                        mCbStar.setOnCheckedChangeListener(listener);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            } else {
                mHostRepository.deleteFollow(mVideoShowBean.userId, new DataCallBack<HostFollowBean>() {
                    @Override
                    public void onSuccess(HostFollowBean data) {
                        ToastHelper.ShowToast("已取消关注", CustomPlayVideoActivity.this);
                        // Mirrors the follow branch: the unfollow label is set and FollowEvent is
                        // posted only on success.
                        mCbStar.setText("+ 关注");
                        EventBus.getDefault().post(new FollowEvent());
                    }

                    @Override
                    public void onError(ApiErrorBean error) {
                        ToastHelper.ShowToast(error.getInfo(), CustomPlayVideoActivity.this);
                        // The box goes back to the state the server keeps.
                        mCbStar.setOnCheckedChangeListener(null);
                        mCbStar.setChecked(!isChecked);
                        mCbStar.setOnCheckedChangeListener(listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        }
    };

    @OnClick({R.id.back, R.id.avatar_img, R.id.star_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.avatar_img:
            case R.id.star_operation:
                gotoMaster();
                break;
        }
    }

    private void gotoMaster() {
        // Does nothing before details load, when the details carry no user, or in identification
        // mode, where details are never fetched.
        if (mVideoShowBean != null && mVideoShowBean.user != null) {
            showProgressDialog();
            // The user id is looked up to get a profile id; HostDetailActivity receives both that
            // profile id and the details' userId.
            mUserProfilesRepository.getUserProfilesByUserId(mVideoShowBean.user.id, new DataCallBack<UserProfileBean>() {
                @Override
                public void onSuccess(UserProfileBean data) {
                    HostDetailActivity.start(CustomPlayVideoActivity.this, data.id, mVideoShowBean.userId);
                }

                @Override
                public void onError(ApiErrorBean error) {
                    ToastHelper.ShowToast(error.getInfo(), CustomPlayVideoActivity.this);
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(runnable, 500);
        }
    };

    @Override
    protected void onDestroy() {
        // Releasing the player only after it was prepared avoids releasing a player that never
        // started. The repositories are destroyed afterwards.
        super.onDestroy();
        // getCurPlay is the single bound player, and isPlay is set only in its onPrepared
        // callback.
        if (isPlay)
            getCurPlay().release();
        // The repositories are destroyed after super.onDestroy and after the player release.
        mUserProfilesRepository.onDestroy();
        mVideoRepository.onDestroy();
        mHostRepository.onDestroy();
    }

}
