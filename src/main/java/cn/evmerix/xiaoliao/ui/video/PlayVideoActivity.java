/*
 * Plays one video full screen and lets the viewer like it, follow or report its owner, and read
 * comments. In identification mode it instead plays a preview and a video URL taken from the
 * intent, with those social controls hidden. onCreate reads the extras and sets the mode. In
 * normal mode it loads the video details first and builds the player only when they arrive; in
 * identification mode it builds the player at once. The player reads through the shared caching
 * proxy, starts itself when prepared and drives a 500 ms ticker that maps position onto a 0–100
 * seek bar. The lifecycle methods save and restore the position, stop playback and release the
 * repositories.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.host.HostFollowBean;
import cn.evmerix.data.data.bean.video.VideoLikeBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.event.FollowEvent;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;
import cn.evmerix.xiaoliao.ui.mine.setting.AdverseActivity;
import cn.evmerix.xiaoliao.view.CustomWidthVideoView;

import com.danikula.videocache.HttpProxyCacheServer;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

public class PlayVideoActivity extends BaseHeadActivity {
    @BindView(R.id.layout)
    RelativeLayout mLayout;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.cb_star)
    CheckBox mCbStar;
    @BindView(R.id.like)
    ImageView mLike;
    @BindView(R.id.more)
    ImageButton mMore;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.shadeImg)
    SimpleDraweeView mShadeImg;
    @BindView(R.id.replay)
    ImageView mReplay;
    @BindView(R.id.customWidthVideoView)
    CustomWidthVideoView mVideoView;
    @BindView(R.id.start)
    ImageView mStart;
    @BindView(R.id.pause)
    ImageView mPause;
    @BindView(R.id.loadIng)
    ProgressBar mLoadIng;
    @BindView(R.id.messageList)
    FrameLayout mMessageList;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.fl_shadeImg)
    FrameLayout mFlShadeImg;
    @BindView(R.id.star_operation)
    RelativeLayout mStarOperation;
    @BindView(R.id.identificationTag)
    ImageView mIdentificationTag;
    /**
     * Duration in milliseconds, refreshed by the ticker on each tick while playing. It stays 0
     * until the first tick, and seeking uses it to turn a 0–100 progress value into milliseconds.
     */
    private int mTotalDuration;
    /**
     * Set in initVideoView. againPlay relies on it, which holds because mVideoUrl is only filled
     * just before initVideoView runs.
     */
    private HttpProxyCacheServer proxy;
    private CommentFragment commentFragment;
    private VideoRepository mVideoRepository;
    private HostRepository mHostRepository = new HostRepository();
    private String mRoomId;
    /**
     * Null until the detail request succeeds, and always null in identification mode. The report
     * button and the follow listener both check it before use.
     */
    private VideoShowBean mVideoShowBean;
    /**
     * -1 when the extra is missing; initData treats -1 as a failed launch.
     */
    private int mVideoId;

    /**
     * The plain video URL, not the proxy URL; againPlay builds the proxy URL from it again.
     */
    private String mVideoUrl;
    private PopupWindow mPopupWindow;
    private static final String KEY_IDENTIFICATION = "identification";
    /**
     * Only this value marks identification mode. Any other value, including the default -1, means
     * normal mode.
     */
    private static final int KEY_IDENTIFICATION_CODE = 541;
    /**
     * Set by initHeadAndData. It must be set before the mode check in onCreate and before
     * initChatRoomLayout passes the mode to the comment fragment.
     */
    private int mType;



    /**
     * Normal-mode launch: the video id drives the detail request. The identification extra is
     * absent, so mType reads as -1.
     */
    public static void start(Context context, String roomId, int videoId, boolean isFollowing){
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("videoId", videoId);
        intent.putExtra("followingStatus", isFollowing);
        context.startActivity(intent);
    }

    /**
     * Identification-mode launch: the preview and video URLs come in directly, so no detail
     * request is made.
     */
    public static void startForIdentification(Context context, int videoId, String previewFull, String urlFull){
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("previewFull", previewFull);
        intent.putExtra("videoFull", urlFull);
        intent.putExtra("videoId", videoId);
        intent.putExtra(KEY_IDENTIFICATION, KEY_IDENTIFICATION_CODE);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // Binding has to come first, because every later step touches the bound views.
        ButterKnife.bind(this);
        mVideoRepository = new VideoRepository();
        mRoomId = getIntent().getStringExtra("roomId");
        mVideoId = getIntent().getIntExtra("videoId", -1);
        // Sets mType, which the branch below reads.
        initHeadAndData();
        if(mType == KEY_IDENTIFICATION_CODE){
            String previewFull = getIntent().getStringExtra("previewFull");
            mVideoUrl = getIntent().getStringExtra("videoFull");
            initVideoView(previewFull,mVideoUrl);
        }else {
            // Here the player is set up only inside the detail callback, once the URL is known.
            initData(mVideoId);
        }
        initPopupWindows();
        initHeadListener();
        initChatRoomLayout();
    }

    /**
     * In identification mode this hides the avatar, the more button, the follow group and the like
     * button, and shows the tag. An anchor user also loses the follow box and the more button,
     * whichever mode is active.
     */
    private void initHeadAndData() {
        mType = getIntent().getIntExtra(KEY_IDENTIFICATION,-1);
        if(mType == KEY_IDENTIFICATION_CODE){
            mIdentificationTag.setVisibility(View.VISIBLE);
            mAvatarImg.setVisibility(View.GONE);
            mMore.setVisibility(View.GONE);
            mStarOperation.setVisibility(View.GONE);
            mLike.setVisibility(View.GONE);
        }
        if (AccountRepository.getUser().isAnchor()) {//主播
            mCbStar.setVisibility(View.GONE);
            mMore.setVisibility(View.GONE);
        }
    }

    private void initHeadListener() {
        // The follow listener is attached only when the identification extra is absent (-1).
        // initData detaches and reattaches it when it syncs the box with the server.
        if(getIntent().getIntExtra(KEY_IDENTIFICATION,-1) == -1){
            mCbStar.setOnCheckedChangeListener(listener);
        }
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.showAsDropDown(mMore);
            }
        });
        mLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until onComplete. After a success the like button is hidden
                // so it cannot be tapped again here; after an error it stays visible so the user
                // can retry.
                showProgressDialog();
                mVideoRepository.likeVideoShow(mVideoId, new DataCallBack<VideoLikeBean>() {
                    @Override
                    public void onSuccess(VideoLikeBean data) {
                        ToastHelper.ShowToast("点赞成功", PlayVideoActivity.this);
                        mLike.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ApiErrorBean apiErrorBean) {
                        ToastHelper.ShowToast(apiErrorBean.getInfo(), PlayVideoActivity.this);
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
        //包装一个布局控件
        View contentView = View.inflate(this, R.layout.popup, null);
        //实例化一个popupWindow
        mPopupWindow = new PopupWindow(contentView, (int) CommonUtil.convertDpToPixel(128, this), (int) CommonUtil.convertDpToPixel(60, this), true);
        // The shared popup layout has two buttons. The first is relabelled as the report action
        // and the second is hidden.
        Button week_rank = (Button) contentView.findViewById(R.id.week_rank);
        week_rank.setText("举报");
        week_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting needs the loaded video id. Before the details arrive, a tap only
                // closes the popup.
                if (mVideoShowBean != null) {
                    AdverseActivity.startForVideo(PlayVideoActivity.this,mVideoShowBean.id);
                }
                mPopupWindow.dismiss();
            }
        });
        Button day_rank = (Button) contentView.findViewById(R.id.day_rank);
        day_rank.setVisibility(View.GONE);
        //点击popupWindow区域之外的地方,popupWindow自动消失
        mPopupWindow.setOutsideTouchable(true);
        //弹出popupwindow的动画
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }


    /**
     * The loading view is shown before the id check. A -1 id ends the screen with a toast and
     * returns before any request is made.
     */
    private void initData(int videoId) {
        getBaseLoadingView().showLoading();
        if(videoId == -1){
            ToastHelper.ShowToast("网络错误或该视频不存在，请稍后重试", this);
            finish();
            return;
        }
        mVideoRepository.getVideoShowDetail(videoId, new DataCallBack<VideoShowBean>() {
            @Override
            public void onSuccess(VideoShowBean data) {
                mVideoShowBean = data;
                mVideoUrl = mVideoShowBean.urlFull;
                // Only normal mode syncs the follow box, name and avatar; in identification mode
                // those views are hidden.
                if(getIntent().getIntExtra(KEY_IDENTIFICATION,-1) == -1){
                    mCbStar.setOnCheckedChangeListener(null);//设置选中状态时不触发关注监听
                    mCbStar.setChecked(data.followingStatus);
                    mCbStar.setText(data.followingStatus ? "已关注" : "+ 关注");
                    mCbStar.setOnCheckedChangeListener(listener);
                    if (mVideoShowBean.user != null) {
                        mName.setText(mVideoShowBean.user.getDisplayName());
                        FrescoLoadHelper.load(mAvatarImg, mVideoShowBean.user.avatarFull, 200);
                    }
                }
                // The like button is shown only when the server says this video is not liked yet.
                mLike.setVisibility(data.likeStatus ? View.GONE : View.VISIBLE);
                initVideoView(data.previewFull,data.urlFull);
            }

            @Override
            public void onError(ApiErrorBean apiErrorBean) {
                // The loading view is still hidden in onComplete, but no player is built, so the
                // screen stays without a video.
                ToastHelper.ShowToast(apiErrorBean.getInfo(), PlayVideoActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    /**
     * The preview image covers the video until the first frame renders, then fades out. The player
     * is given the cache proxy's local URL instead of the raw URL, so the stream is read through
     * the proxy cache.
     */
    private void initVideoView(String previewFull,String url) {
        FrescoLoadHelper.load(mShadeImg, previewFull, MyApplication.getScreenWidth(), MyApplication.getScreenHeight());
        mVideoView.setWidthHeight(MyApplication.getScreenWidth(), MyApplication.getScreenHeight());
        proxy = MyApplication.getProxy(this);
        String proxyUrl = proxy.getProxyUrl(url);
        // The stock controller is hidden because the custom start, pause, replay and seek views
        // control playback.
        MediaController mc = new MediaController(this);
        mc.setVisibility(View.GONE);
        mVideoView.setMediaController(mc);
        mVideoView.setVideoPath(proxyUrl);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops the ticker so it does not overwrite the 100 that playEnd sets.
                mHandler.removeCallbacks(runnable);
                System.out.println("onCompletion-->");
                playEnd();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("setOnErrorListener", "what" + what);
                // Only MEDIA_ERROR_UNKNOWN is handled here, with a network toast and true. Every
                // other code returns false and is left to VideoView's own handling.
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        ToastHelper.ShowToast("请检查网络", PlayVideoActivity.this);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts by itself as soon as the source is prepared.
                play();
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        Log.d("videoViewInfo", String.valueOf(what));
                        // Buffering start and unknown info show the spinner, and buffering end
                        // hides it. Rendering start also hides the spinner and begins fading the
                        // preview overlay.
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                // 开始缓存，暂停播放
                                mLoadIng.setVisibility(View.VISIBLE);
                                break;
                            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                // 缓存完成，继续播放
                                mLoadIng.setVisibility(View.GONE);
                                break;
                            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                                mLoadIng.setVisibility(View.VISIBLE);
                                break;
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                mLoadIng.setVisibility(View.GONE);
                                startAnimation(mFlShadeImg);
                                break;
                        }

                        return false;
                    }
                });
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // The buffering percent is on the same 0–100 scale as the seek bar, so the
                        // secondary progress shows how much has buffered.
                        mSeekBar.setSecondaryProgress(percent);
                    }
                });

            }
        });

        // A tap while playing toggles the pause button; while not playing, a tap does nothing.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    if (mPause.getVisibility() == View.GONE) {
                        mPause.setVisibility(View.VISIBLE);
                    } else {
                        mPause.setVisibility(View.GONE);
                    }
                }
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // playEnd sets progress to 100, so this also hides the spinner at the end of the
                // video.
                if (progress == 100) {
                    mLoadIng.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Converts the released position to milliseconds: with a 60000 ms duration and
            // progress 25, the seek goes to 60000 × 25 / 100 = 15000 ms. While mTotalDuration is
            // still 0 the seek goes to 0. If the video was paused or ended, play() restarts it.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //当拖动停止的时候
                //获取拖动停止的时候的进度
                int progress = seekBar.getProgress();
                //拖动到某一点m==总时间*进度/100
                int m = mTotalDuration * progress / 100;
                //视频跳转到指定的毫秒值所在的位置
                mVideoView.seekTo(m);
                //如果当前视屏不是正在播放的状态的话
                if (!mVideoView.isPlaying()) {
                    //就让他播放
                    play();
                }
            }
        });
    }


    /**
     * Adds the comment panel into the messageList container with the tag "dialog", passing the
     * video id and whether identification mode is active.
     */
    private void initChatRoomLayout() {
        commentFragment = CommentFragment.newInstance(mVideoId,mType == KEY_IDENTIFICATION_CODE);
        getSupportFragmentManager().beginTransaction().add(R.id.messageList, commentFragment, "dialog").commit();
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Each tick turns position into a percent: at 15000 ms of 60000 ms, progress = 15000 × 100 /
     * 60000 = 25. It posts itself again even when not playing, so it keeps running until
     * removeCallbacks is called on completion, back press or destroy.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mVideoView.isPlaying()) {
                int position = mVideoView.getCurrentPosition();
                mTotalDuration = mVideoView.getDuration();
                int progress = position * 100 / mTotalDuration;
                mSeekBar.setProgress(progress);
            }
            mHandler.postDelayed(runnable, 500);
        }
    };

    /**
     * Pause shows the start button in its place. Replay seeks to 0 and reloads the source through
     * againPlay. Start resumes through play().
     */
    @OnClick({R.id.back, R.id.pause, R.id.replay, R.id.start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pause:
                if (mVideoView != null) {
                    mVideoView.pause();
                    mStart.setVisibility(View.VISIBLE);
                    mPause.setVisibility(View.GONE);
                }
                break;
            case R.id.replay:
                if (mVideoView != null) {
                    mVideoView.seekTo(0);
                    againPlay();
                }
                break;
            case R.id.start:
                if (mVideoView != null) {
                    play();
                }
                break;
        }
    }

    /**
     * Called when the video is prepared, when start is tapped and when a seek ends. It hides all
     * three overlay buttons and schedules the ticker.
     */
    private void play() {
        mVideoView.start();
        mVideoView.requestFocus();
        mStart.setVisibility(View.GONE);
        mReplay.setVisibility(View.GONE);
        mPause.setVisibility(View.GONE);
        mHandler.postDelayed(runnable, 500);
    }

    /**
     * Setting the path again makes the VideoView prepare anew, so onPrepared later calls play()
     * once more. Nothing happens if no URL has been stored.
     */
    private void againPlay() {
        if (mVideoUrl != null) {
            String proxyUrl = proxy.getProxyUrl(mVideoUrl);
            mVideoView.setVideoPath(proxyUrl);
            mVideoView.start();
            mStart.setVisibility(View.GONE);
            mReplay.setVisibility(View.GONE);
            mPause.setVisibility(View.GONE);
            mHandler.postDelayed(runnable, 500);
        }
    }

    /**
     * Leaves only the replay button visible. Setting progress to 100 also hides the spinner
     * through the seek bar listener.
     */
    private void playEnd() {
        mReplay.setVisibility(View.VISIBLE);
        mStart.setVisibility(View.GONE);
        mLoadIng.setVisibility(View.GONE);
        mPause.setVisibility(View.GONE);
        mSeekBar.setProgress(100);

    }

    /**
     * Fades the view from alpha 1 to 0 over 1000 ms with deceleration, then sets it GONE so it no
     * longer takes space or touches. The listener is added after start(), but the end event still
     * arrives because the animation runs on later frames.
     */
    public static void startAnimation(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Position saved in onPause. 0 means there is nothing to restore, so a pause at exactly 0 ms
     * is not resumed.
     */
    int mPlayingPos = 0;

    @Override
    protected void onPause() {
        if(mVideoView != null){
            // The position is read before pausing so that onResume can seek back to it.
            mPlayingPos = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // On the first resume after creation this is 0 and nothing happens; autoplay then comes
        // from onPrepared. The spinner shows until the buffering-end or render-start info hides
        // it. The value is reset to 0 so that a later resume does not seek again.
        if(mPlayingPos >0){
            mLoadIng.setVisibility(View.VISIBLE);
            mVideoView.start();
            mVideoView.seekTo(mPlayingPos);
            mPlayingPos = 0;
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Stops the ticker and playback and nulls the view, so onDestroy skips its player block
        // and the null checks in onViewClicked stop late taps.
        if(mVideoView != null){
            mHandler.removeCallbacks(runnable);
            mVideoView.setFocusable(false);
            mVideoView.pause();
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        if(mVideoRepository != null){
            mVideoRepository.onDestroy();
        }
        super.onBackPressed();
    }

    /**
     * A single instance is shared by every caller. It is detached and reattached around each
     * programmatic setChecked so those changes do not send follow requests.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Until the details have loaded there is no owner to follow: the box goes back.
            if (mVideoShowBean == null) {
                buttonView.setChecked(!isChecked);
                return;
            }
            if (isChecked) {
                // Follows the video's owner, taken from the loaded details. On success the label
                // is updated and a FollowEvent is posted for other screens.
                mHostRepository.addFollow(mVideoShowBean.userId, new DataCallBack<HostFollowBean>() {
                    @Override
                    public void onSuccess(HostFollowBean data) {
                        ToastHelper.ShowToast("已关注", PlayVideoActivity.this);
                        mCbStar.setText("已关注");
                        EventBus.getDefault().post(new FollowEvent());
                    }

                    @Override
                    public void onError(ApiErrorBean apiErrorBean) {
                        ToastHelper.ShowToast(apiErrorBean.getInfo(), PlayVideoActivity.this);
                        // The box goes back to the state the server keeps.
                        mCbStar.setOnCheckedChangeListener(null);
                        // isChecked is the value from this change, so !isChecked puts the box back
                        // to its state before the tap.
                        mCbStar.setChecked(!isChecked);
                        mCbStar.setOnCheckedChangeListener(listener);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            } else {
                // Unfollows the same owner. Success and error handling mirror the follow branch.
                mHostRepository.deleteFollow(mVideoShowBean.userId, new DataCallBack<HostFollowBean>() {
                    @Override
                    public void onSuccess(HostFollowBean data) {
                        ToastHelper.ShowToast("已取消关注", PlayVideoActivity.this);
                        mCbStar.setText("+ 关注");
                        EventBus.getDefault().post(new FollowEvent());
                    }

                    @Override
                    public void onError(ApiErrorBean apiErrorBean) {
                        ToastHelper.ShowToast(apiErrorBean.getInfo(), PlayVideoActivity.this);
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

    @Override
    protected void onDestroy() {
        // super runs first; after that the player is stopped if a back press has not already done
        // it, and both repositories are released.
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.stopPlayback();
            mVideoView = null;
            mHandler.removeCallbacks(runnable);
        }
        if(mVideoRepository != null){
            mVideoRepository.onDestroy();
        }
        mHostRepository.onDestroy();
    }
}
