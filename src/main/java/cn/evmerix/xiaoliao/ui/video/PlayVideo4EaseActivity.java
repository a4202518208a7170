/*
 * Plays one video full screen with its owner's header, a like button, a follow checkbox and a
 * chat-room fragment underneath. onCreate reads roomId and videoId from the launching intent and
 * fetches the video details through VideoRepository. Only on success does it fill the header and
 * wire the VideoView, whose prepared, info, buffering, completion and error callbacks drive the
 * loading spinner, the shade image and the seek bar. A runnable reposted every 500 ms on mHandler
 * copies the play position into the seek bar as a percentage, and releasing the seek bar turns
 * that percentage back into milliseconds. An identification extra hides the avatar, menu and
 * follow controls, and onPause stores the position that onResume restores.
 */
package cn.evmerix.xiaoliao.ui.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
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
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.MyApplication;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.event.FollowEvent;
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;
import cn.evmerix.xiaoliao.ui.chatRoom.ChatRoomFragment;
import cn.evmerix.xiaoliao.ui.mine.setting.AdverseActivity;
import cn.evmerix.xiaoliao.view.CustomWidthVideoView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

public class PlayVideo4EaseActivity extends BaseHeadActivity {

    /**
     * Extra key for the launch mode. When its value equals KEY_IDENTIFICATION_CODE the screen
     * switches to the identification layout; plain launches leave it absent, so every read falls
     * back to -1.
     */
    private static final String KEY_IDENTIFICATION = "identification";
    /**
     * Marker compared only for equality against the extra, so the launcher and the checks must use
     * this same constant.
     */
    private static final int KEY_IDENTIFICATION_CODE = 0x021D;

    @BindView(R.id.customWidthVideoView)
    CustomWidthVideoView mVideoView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.pause)
    ImageView mPause;
    @BindView(R.id.layout)
    RelativeLayout mLayout;
    @BindView(R.id.shadeImg)
    SimpleDraweeView mShadeImg;
    @BindView(R.id.fl_shadeImg)
    FrameLayout mFlShadeImg;
    @BindView(R.id.loadIng)
    ProgressBar mLoadIng;
    @BindView(R.id.start)
    ImageView mStart;
    @BindView(R.id.replay)
    ImageView mReplay;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.messageList)
    FrameLayout mMessageList;
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.identificationTag)
    ImageView mIdentificationTag;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.cb_star)
    CheckBox mCbStar;
    @BindView(R.id.more)
    ImageButton mMore;
    @BindView(R.id.like)
    ImageView mLike;
    @BindView(R.id.star_operation)
    RelativeLayout mStarOperation;
    // 点击更多弹出的popwindows
    private PopupWindow mPopupWindow;
    /**
     * Carries the follow and unfollow requests of the checkbox listener and is released in
     * onDestroy.
     */
    private HostRepository mHostRepository = new HostRepository();
    /**
     * 当前视频总时长
     */
    private int mTotalDuration;
    /**
     * 监听视频播放进度的handler
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Nothing is handled here; the handler serves only as the target of postDelayed and
            // removeCallbacks for runnable.
            super.handleMessage(msg);
        }
    };
    /**
     * Polling loop: each run reposts itself after 500 ms, whether or not the video is playing, so
     * the chain ends only through removeCallbacks on completion, back press or destroy.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // While paused the seek bar keeps its last value, but the loop keeps ticking.
            if (mVideoView.isPlaying()) {
                // 当前位置
                int currentPosition = mVideoView.getCurrentPosition();
                // 视频总时长
                mTotalDuration = mVideoView.getDuration();
                // 算出比例
                int progress = currentPosition * 100 / mTotalDuration;
                System.out.println("mTotalDuration-->" + mTotalDuration);
                // Percent of the total, on the same 0–100 scale as the buffering percent and the
                // seek handler. For example, 45000 ms of 180000 ms gives 45000 * 100 / 180000 =
                // 25; integer division truncates, so 44999 ms gives 24.
                mSeekBar.setProgress(progress);
            }
            // 每隔0.5s 发送一个，handler
            mHandler.postDelayed(runnable, 500);
        }
    };
    /**
     * Position in ms saved by onPause. Zero means there is nothing to resume, so onResume acts
     * only when it is above zero and clears it afterwards.
     */
    int mPlayingPos = 0;
    /**
     * 当前视频详情
     */
    private VideoShowBean mVideoShowBean;
    /**
     * 聊天室id
     */
    private String mRoomId;

    /**
     * @param followingStatus true 已关注 false 未关注
     */
    public static void start(Context context, String roomId, int videoId, boolean followingStatus) {
        // Plain launch: it sets no identification extra, so the activity shows the normal header
        // and attaches the follow listener.
        Intent starter = new Intent(context, PlayVideo4EaseActivity.class);
        starter.putExtra("roomId", roomId);
        starter.putExtra("videoId", videoId);
        starter.putExtra("followingStatus", followingStatus);
        context.startActivity(starter);
    }

    public static void startForIdentification(Context context, String roomId, int videoId) {
        // Identification launch: it sets the marker extra and no followingStatus, which hides the
        // avatar, menu and follow area.
        Intent starter = new Intent(context, PlayVideo4EaseActivity.class);
        starter.putExtra("roomId", roomId);
        starter.putExtra("videoId", videoId);
        starter.putExtra(KEY_IDENTIFICATION, KEY_IDENTIFICATION_CODE);
        context.startActivity(starter);
    }

    /**
     * Created in onCreate; released by both onBackPressed and onDestroy.
     */
    private VideoRepository mVideoRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // Binding must follow setContentView and come before every init call below, since they all
        // touch the @BindView fields.
        ButterKnife.bind(this);
        mVideoRepository = new VideoRepository();
        // Must be read before initChatRoomLayout hands it to the chat fragment.
        mRoomId = getIntent().getStringExtra("roomId");
        // A missing videoId arrives here as -1. That shows a toast and calls finish, but the
        // remaining init calls still run in this pass, because finish only schedules the close.
        initData(getIntent().getIntExtra("videoId", -1));
        initHeadAndData();
        initPopupWindows();
        initHeadListener();
        initChatRoomLayout();
    }

    private void initHeadAndData() {
        // Identification launches show the tag and hide the avatar, overflow menu and follow area;
        // other launches keep the layout's default visibility.
        if (getIntent().getIntExtra(KEY_IDENTIFICATION, -1) == KEY_IDENTIFICATION_CODE) {
            mIdentificationTag.setVisibility(View.VISIBLE);
            mAvatarImg.setVisibility(View.GONE);
            mMore.setVisibility(View.GONE);
            mStarOperation.setVisibility(View.GONE);

        }
    }

    private void initHeadListener() {
        if (getIntent().getIntExtra(KEY_IDENTIFICATION, -1) == -1) {
            // Attached only when the extra is absent, so in identification mode toggling the
            // checkbox sends no follow request.
            mCbStar.setOnCheckedChangeListener(listener);
        }
        mMore.setOnClickListener(v -> {
            // mPopupWindow already exists here, because onCreate runs initPopupWindows before this
            // method.
            mPopupWindow.showAsDropDown(mMore);
        });
        // 点击like
        mLike.setOnClickListener(v -> {
            // The like request uses the videoId extra rather than the loaded bean, so it can run
            // before the details arrive; the dialog shown here is dismissed in onComplete.
            showProgressDialog();
            mVideoRepository.likeVideoShow(getIntent().getIntExtra("videoId", -1),
                    new DataCallBack<VideoLikeBean>() {
                        @Override
                        public void onSuccess(VideoLikeBean data) {
                            ToastHelper.ShowToast("点赞成功", PlayVideo4EaseActivity.this);
                            // Hiding the button keeps the video from being liked again from this
                            // screen; initData hides it as well when likeStatus is already true.
                            mLike.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(ApiErrorBean e) {
                            ToastHelper.ShowToast(e.getInfo(), PlayVideo4EaseActivity.this);
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
        });
    }

    private void initPopupWindows() {
        View popup = View.inflate(this, R.layout.popup, null);
        // The popup is 128 x 60 dp converted to pixels, and the last argument makes it focusable.
        mPopupWindow = new PopupWindow(popup, (int) CommonUtil.convertDpToPixel(128f, this), (int) CommonUtil.convertDpToPixel(60f, this), true);
        // The inflated layout has two buttons: the week_rank one is relabelled as the report
        // action and the day_rank one is hidden.
        Button reportBtn = (Button) popup.findViewById(R.id.week_rank);
        reportBtn.setText("举报");
        reportBtn.setOnClickListener(v -> {
            // 举报申述界面
            if (mVideoShowBean != null) {
                // Reporting needs the loaded video id, so before the details arrive a tap only
                // dismisses the popup.
                AdverseActivity.startForVideo(this, mVideoShowBean.id);
            }
            mPopupWindow.dismiss();
        });
        Button dayRankBtn = (Button) popup.findViewById(R.id.day_rank);
        dayRankBtn.setVisibility(View.GONE);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initData(int id) {
        // On the -1 path below the loading view is never hidden, because the activity finishes;
        // otherwise onComplete hides it.
        getBaseLoadingView().showLoading();
        // 如果id == -1 ，关闭视频播放窗口
        if (id == -1) {
            ToastHelper.ShowToast("网络错误或该视频不存在，请稍后重试", this);
            finish();
            return;
        }
        mVideoRepository.getVideoShowDetail(id, new DataCallBack<VideoShowBean>() {
            @Override
            public void onSuccess(VideoShowBean data) {
                // Stored so that the report button, the follow listener and againPlay can use it;
                // each of them checks for null first.
                mVideoShowBean = data;
                // 关注状态
                if (getIntent().getIntExtra(KEY_IDENTIFICATION, -1) == -1) {
                    // The listener is detached while the checkbox syncs to the server state, so
                    // this setChecked fires no follow or unfollow request; it is reattached right
                    // after.
                    mCbStar.setOnCheckedChangeListener(null);
                    mCbStar.setChecked(data.followingStatus);
                    mCbStar.setText(data.followingStatus ? "已关注" : "+ 关注");
                    mCbStar.setOnCheckedChangeListener(listener);
                    // When user is null, the name and avatar stay as the layout defines them.
                    if (mVideoShowBean.user != null) {
                        mName.setText(mVideoShowBean.user.getDisplayName());
                        FrescoLoadHelper.load(mAvatarImg, mVideoShowBean.user.avatarFull, 200);
                    }
                }
                // 点赞状态
                mLike.setVisibility(data.likeStatus ? View.GONE : View.VISIBLE);
                // 初始化videoView
                initVideoView(data);
            }

            @Override
            public void onError(ApiErrorBean e) {
                // On error the video view is never given a URI or listeners; the loading view
                // still hides through onComplete.
                ToastHelper.ShowToast(e.getInfo(), PlayVideo4EaseActivity.this);
            }

            @Override
            public void onComplete() {
                getBaseLoadingView().hideLoading();
            }
        });
    }

    private void initVideoView(VideoShowBean data) {
        // The preview image covers the video area until rendering starts, and then startAnimation
        // fades it out.
        FrescoLoadHelper.load(mShadeImg, data.previewFull, MyApplication.getScreenWidth(), MyApplication.getScreenHeight());
        mVideoView.setWidthHeight(MyApplication.getScreenWidth(), MyApplication.getScreenHeight());
        Uri uri = Uri.parse(data.urlFull);
        //得到媒体的控制条
        MediaController mediaController = new MediaController(this);//创建MediaController对象
        // The stock controller is hidden; the activity's own seek bar and the start, pause and
        // replay buttons serve as the controls.
        mediaController.setVisibility(View.GONE);
        mVideoView.setMediaController(mediaController);//绑定对象
        // Setting the URI begins loading. Shown code starts playback only through play, againPlay
        // or onResume.
        mVideoView.setVideoURI(uri);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //播放完成回调
                mHandler.removeCallbacks(runnable);
                System.out.println("onCompletion-->");
                playEnd();
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("setOnErrorListener", "what" + what);
                // Only MEDIA_ERROR_UNKNOWN is treated as handled, returning true after a network
                // toast; every other code returns false, leaving VideoView to apply its default
                // error handling.
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        ToastHelper.ShowToast("请检查网络", PlayVideo4EaseActivity.this);
                        return true;
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        break;
                    case MediaPlayer.MEDIA_ERROR_IO:
                        break;
                }
                return false;
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(final MediaPlayer mp) {
                // The duration is captured at prepare time, so a seek-bar release works even
                // before the poller has run once.
                mTotalDuration = mp.getDuration();
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        Log.d("videoViewInfo", String.valueOf(what));
                        // 拖动卡顿的处理存在一定问题，1、3，结合起来
                        switch (what) {
                            // An unknown info code shows the spinner; rendering start hides it and
                            // fades the shade image. Returning false leaves other handling
                            // unchanged.
                            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                                mLoadIng.setVisibility(View.VISIBLE);
                                break;
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                // 开始播放视频了，隐藏加载并淡出背景图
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
                        // The buffering percent is on the same 0–100 scale as the progress, so it
                        // serves directly as the secondary progress.
                        mSeekBar.setSecondaryProgress(percent);
                    }
                });
            }
        });
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap toggles the pause button only while the video plays; when paused, the
                // start button is shown instead.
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
            // 拖动过程中回调
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for changes made in code as well, since fromUser is ignored, so the
                // poller and playEnd pass through here. For example, progress 60 with 40 buffered
                // shows the spinner, and progress 30 with 40 buffered hides it.
                int secondaryProgress = seekBar.getSecondaryProgress();
                if (seekBar.getProgress() >= secondaryProgress) {
                    mLoadIng.setVisibility(View.VISIBLE);
                } else {
                    mLoadIng.setVisibility(View.GONE);
                }
                // At 100 the spinner is always hidden, even though the buffered amount may be
                // lower.
                if (progress == 100) {
                    mLoadIng.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Converts percent back to ms. For example, 180000 * 25 / 100 = 45000.
                // mTotalDuration is filled once prepared, then by the polling runnable while playing.
                int videoProgress = mTotalDuration * progress / 100;
                System.out.println("videoProgress-->" + videoProgress + "--progress-->" + progress + "--mTotalDuration-->" + mTotalDuration);
                // 视频跳转到制定位置播放
                mVideoView.seekTo(videoProgress);
                // Seeking on a paused or finished video also resumes it through play.
                if (!mVideoView.isPlaying()) {
                    play();
                }
            }
        });
    }

    private void initChatRoomLayout() {
        // The fragment is added to the messageList container with the tag "dialog" and receives
        // the room id read in onCreate.
        ChatRoomFragment chatRoomFragment = ChatRoomFragment.newInstance(mRoomId);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.messageList, chatRoomFragment, "dialog")
                .commit();
    }

    @OnClick({R.id.start, R.id.replay, R.id.back, R.id.pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pause:
                //暂停
                if (mVideoView != null) {
                    // Pausing keeps the current position; the start button appears so play can
                    // resume from it.
                    mVideoView.pause();
                    mStart.setVisibility(View.VISIBLE);
                    mPause.setVisibility(View.GONE);
                }
                break;
            case R.id.start:
                if (mVideoView != null) {
                    play();
                }
                break;
            case R.id.replay:
                if (mVideoView != null) {
                    // Replay seeks to 0, and then againPlay reloads the URI from the stored bean.
                    mVideoView.seekTo(0);
                    againPlay();
                }
                break;
            case R.id.back:
                this.finish();
                break;
        }
    }

    private void play() {
        // The spinner shown below stays until rendering starts or the seek handler hides it.
        mVideoView.start();
        mVideoView.requestFocus();
        mStart.setVisibility(View.GONE);
        mReplay.setVisibility(View.GONE);
        mPause.setVisibility(View.GONE);
        mLoadIng.setVisibility(View.VISIBLE);
        //开始启动handler.
        mHandler.postDelayed(runnable, 500);
    }
    /*
    * 再次播放
    * */

    private void againPlay() {
        // Without the loaded bean there is no URI, so replay does nothing.
        if (mVideoShowBean != null) {
            Uri uri = Uri.parse(mVideoShowBean.urlFull);
            mVideoView.setVideoURI(uri);
            mVideoView.start();
            mStart.setVisibility(View.GONE);
            mReplay.setVisibility(View.GONE);
            mLoadIng.setVisibility(View.VISIBLE);
            mPause.setVisibility(View.GONE);
            //开始启动handler.
            mHandler.postDelayed(runnable, 500);
        }
    }

    /**
     * 播放完毕显示重播
     */
    private void playEnd() {
        // Shows only the replay button and pins the seek bar at its end; the poller was already
        // removed by the completion callback.
        mReplay.setVisibility(View.VISIBLE);
        mStart.setVisibility(View.GONE);
        mLoadIng.setVisibility(View.GONE);
        mPause.setVisibility(View.GONE);
        mSeekBar.setProgress(100);
    }

    /**
     * 关闭背景图片的动画1秒
     */
    public static void startAnimation(final View view) {
        // Fades alpha from 1 to 0 over 1000 ms with deceleration. The listener is added after
        // start, yet it still receives the end event, because the animation runs over later
        // frames.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
        anim.setDuration(1000);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 不占位置
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    protected void onPause() {
        // Activity不可见时暂停，并记录当前视频播放位置
        if (mVideoView != null) {
            // Saves the position before pausing, so onResume can seek back to it.
            mPlayingPos = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        //如果你进入后台，再次进入应用之后，视频直接播放
        if (mPlayingPos > 0) {
            // Playback restarts and then seeks to the saved spot; the value is reset to 0, so a
            // later resume without a pause starts nothing.
            mLoadIng.setVisibility(View.VISIBLE);
            mVideoView.start();
            mVideoView.seekTo(mPlayingPos);
            mPlayingPos = 0;
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // 如果视频播放时，退出删除视频播放
        if (mVideoView != null) {
            // The poller must be removed before mVideoView is nulled, because runnable
            // dereferences it on every tick.
            mHandler.removeCallbacks(runnable);
            mVideoView.setFocusable(false);
            mVideoView.pause();
            mVideoView.stopPlayback();
            // Nulling the view makes onDestroy skip its own stop and poller removal.
            mVideoView = null;
        }
        if (mVideoRepository != null) {
            mVideoRepository.onDestroy();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poller is removed only inside this check; after a back press it was already removed
        // there.
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.stopPlayback();
            mVideoView = null;
            mHandler.removeCallbacks(runnable);
        }
        if (mVideoRepository != null) {
            mVideoRepository.onDestroy();
        }
        mHostRepository.onDestroy();
    }

    /**
     * 关注监听
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Until the details have loaded there is no owner to follow: the box goes back.
            if (mVideoShowBean == null) {
                compoundButton.setChecked(!isChecked);
                return;
            }
            if (isChecked) {
                // The checkbox is already checked when this runs; success only updates its label
                // and posts a FollowEvent.
                mHostRepository.addFollow(mVideoShowBean.userId, new DataCallBack<HostFollowBean>() {
                    @Override
                    public void onSuccess(HostFollowBean data) {
                        ToastHelper.ShowToast("已关注", PlayVideo4EaseActivity.this);
                        mCbStar.setText("已关注");
                        // 通知关注状态变化
                        EventBus.getDefault().post(new FollowEvent());
                    }

                    @Override
                    public void onError(ApiErrorBean e) {
                        ToastHelper.ShowToast(e.getInfo(), PlayVideo4EaseActivity.this);
                        // The box goes back to the state the server keeps.
                        mCbStar.setOnCheckedChangeListener(null);
                        // isChecked is captured from the toggle, so reverting it restores the
                        // earlier state; the listener is detached so that this revert sends no
                        // opposite request.
                        mCbStar.setChecked(!isChecked);
                        mCbStar.setOnCheckedChangeListener(listener);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            } else {
                // 取消关注
                mHostRepository.deleteFollow(mVideoShowBean.userId, new DataCallBack<HostFollowBean>() {
                    // Success only relabels the checkbox, which is already unchecked at this
                    // point, and posts a FollowEvent.
                    @Override
                    public void onSuccess(HostFollowBean data) {
                        ToastHelper.ShowToast("已取消关注", PlayVideo4EaseActivity.this);
                        mCbStar.setText("+ 关注");
                        // 通知关注状态变化
                        EventBus.getDefault().post(new FollowEvent());
                    }

                    @Override
                    public void onError(ApiErrorBean e) {
                        ToastHelper.ShowToast(e.getInfo(), PlayVideo4EaseActivity.this);
                        // The box goes back to the state the server keeps.
                        mCbStar.setOnCheckedChangeListener(null);
                        // This reverts the failed unfollow the same way as the follow path, with
                        // the listener detached so that no new request starts.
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
}
