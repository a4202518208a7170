/*
 * Collects an intro photo, a video and an introduction text, uploads them through
 * OssUploadsService in a fixed chain, and then submits an anchor application. The submit click
 * validates the input first. checkInviteCode then binds an invite relation when there is a code to
 * bind: a typed code after a server check, or a stored deep-link code whose isHost flag is set.
 * After that, the first upload starts. Each upload success starts the next upload in the order
 * photo (UPLOAD_IMG), video preview image (UPLOAD_VIDEO_IMAGE), then video (UPLOAD_VIDEO), and the
 * last success calls toUpload to post the collected OSS paths. The service is bound in onCreate
 * and unbound in onDestroy, and mOssUploadsService stays null until the connection callback runs.
 */
package cn.evmerix.xiaoliao.ui.mine.anchor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.deepLink.DeepLinkBean;
import cn.evmerix.data.data.bean.host.DistUserInfoBean;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.host.postBean.HostApplyPostBean;
import cn.evmerix.data.data.bean.user.InvitesCodeBean;
import cn.evmerix.data.data.bean.user.postBean.BindInvitesCodePostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libOss.oss.OssUploadBean;
import cn.evmerix.libOss.oss.OssUploadType;
import cn.evmerix.libOss.oss.OssUploadsService;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.bean.MediaBean;
import cn.evmerix.xiaoliao.helper.ImageLoaderHelper;
import cn.evmerix.xiaoliao.photo.PhotoPickerHelper;
import cn.evmerix.xiaoliao.photo.impl.BoxingGlideLoader;
import cn.evmerix.xiaoliao.photo.impl.BoxingUcrop;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.IOException;
import java.util.List;

/**
 * 功能:申请主播界面
 */
public class ApplyToBeAnchorActivity extends BaseHeadActivity
{ // 图片选择
    /**
     * Request codes passed to the picker and compared again in onActivityResult to tell an image
     * pick from a video pick.
     */
    private static final int CHOOSE_PHOTO = 603;
    private static final int CHOOSE_VIDEO = 197;
    // 申请图片
    private static final int UPLOAD_IMG = 84;
    /**
     * Request codes for the three chained uploads; the service passes each back to its callbacks,
     * which use it to pick the next step and the progress label.
     */
    private static final int UPLOAD_VIDEO = 216;
    private static final int UPLOAD_VIDEO_IMAGE = 217;

    @BindView(R.id.upload_my_video)
    ImageView mUploadMyVideo;
    @BindView(R.id.upload_my_photo)
    ImageView mUploadMyPhoto;
    @BindView(R.id.tips_bottom)
    TextView mTipsBottom;
    @BindView(R.id.imageButton)
    ImageButton mImageButton;
    @BindView(R.id.edi)
    EditText mEdi;
    @BindView(R.id.edit_ini_code)
    EditText mEditIniCode;

    /**
     * Local paths of the picked video and its preview; the submit check only needs videoPath to be
     * non-empty, while the uploads read the same paths from mVideoAndSetPreview.
     */
    private String videoPath = "";
    private String previewPath = "";
    /**
     * Local path of the picked intro photo; it stays null until a photo is picked, and submission
     * is refused while it is null.
     */
    private String mIntroImg;
    /**
     * OSS paths filled by the upload chain in order: mNewIntroImg, then videoThumbnail, then
     * video; toUpload reads all three.
     */
    private String mNewIntroImg;
    private String video;
    private String videoThumbnail;
    /**
     * Also carries the listener that drives the whole upload chain, installed once when the
     * connection is made.
     */
    private OssUploadsService mOssUploadsService;
    private UserRepository mUserRepository = new UserRepository();
    private HostRepository mHostRepository = new HostRepository();
    /**
     * Result of the last video pick, holding the video path and its preview path that the second
     * and third uploads read.
     */
    private MediaBean mVideoAndSetPreview;

    /**
     * The context is cast to Activity so the result can come back through startActivityForResult;
     * passing any other Context throws ClassCastException.
     */
    public static void start(Context activity, int requestCode)
    {
        Intent intent = new Intent(activity, ApplyToBeAnchorActivity.class);
        ((Activity) activity).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_to_be_anchor);
        ButterKnife.bind(this);
        // BIND_AUTO_CREATE creates the upload service if needed; the same connection object is
        // used to unbind in onDestroy.
        Intent intent = new Intent(this, OssUploadsService.class);
        bindService(intent, connection, BIND_AUTO_CREATE);
        initMediaLoader();
        initHead();
    }

    /**
     * Sets the image loader and cropper that the Boxing picker uses; this runs in onCreate, before
     * any click can open the picker.
     */
    private void initMediaLoader()
    {
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        BoxingCrop.getInstance().init(new BoxingUcrop());
    }

    private void initHead()
    {
        // 初始化头部
        getBaseHeadView().showTitle("申请当主播");
        getBaseHeadView().showBackButton(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // Both upload views receive the same LayoutParams object, sized to the intrinsic size of
        // the photo view's current drawable, so the video slot matches the photo slot;
        // adjustViewBounds keeps the aspect ratio of images loaded later.
        ViewGroup.LayoutParams layoutParams = mUploadMyPhoto.getLayoutParams();
        layoutParams.height = mUploadMyPhoto.getDrawable().getIntrinsicHeight();
        layoutParams.width = mUploadMyPhoto.getDrawable().getIntrinsicWidth();
        mUploadMyPhoto.setLayoutParams(layoutParams);
        mUploadMyVideo.setLayoutParams(layoutParams);
        mUploadMyPhoto.setAdjustViewBounds(true);
        mUploadMyVideo.setAdjustViewBounds(true);

        // Pre-fills the introduction with the account's existing intro, if there is one, so the
        // user edits it rather than retyping it.
        String intro = AccountRepository.getUser().intro;
        if (!TextUtils.isEmpty(intro))
        {
            mEdi.setText(intro);
        }
    }

    /**
     * Handles both upload slots; each opens the picker with its own request code, the photo slot
     * without cropping in single-image mode and the video slot in video mode.
     */
    @OnClick({R.id.upload_my_photo, R.id.upload_my_video})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.upload_my_photo:        //上传图片
                PhotoPickerHelper.chooseMediaWithoutCrop(this, CHOOSE_PHOTO, 1, PhotoPickerHelper.Mode.SINGLE_IMG);
                break;
            case R.id.upload_my_video:        // 上传视频
                PhotoPickerHelper.chooseMedia(this, CHOOSE_VIDEO, 1, PhotoPickerHelper.Mode.VIDEO);
                break;
        }
    }

    /**
     * Submit button: checks in order that a photo was picked, that a video was picked and that the
     * trimmed introduction is not empty; the first failure shows a toast and stops, and only when
     * all three pass does the invite-code and upload chain begin.
     */
    @OnClick(R.id.imageButton)
    public void onViewClicked()
    {
        if (mIntroImg == null)
        {
            ToastHelper.ShowToast("请选择认证图片", this);
            return;
        }
        if (TextUtils.isEmpty(videoPath))
        {
            ToastHelper.ShowToast("请选择认证视频", this);
            return;
        }
        if (TextUtils.isEmpty(mEdi.getText().toString().trim()))
        {
            ToastHelper.ShowToast("请输入介绍", this);
            return;
        }
        showProgressDialog();
        checkInviteCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CHOOSE_VIDEO && intent != null)
        {
            try
            {
                // Stores the picked media and draws its preview into mUploadMyVideo; if this
                // throws IOException, the stack trace is printed and any earlier value of
                // mVideoAndSetPreview is kept.
                mVideoAndSetPreview = PhotoPickerHelper.getVideoAndSetPreview(Boxing.getResult(intent), this, mUploadMyVideo, 32);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            if (mVideoAndSetPreview != null)
            {
                // Copying the path here is what lets the submit check pass for the video.
                videoPath = mVideoAndSetPreview.urlPath;
                previewPath = mVideoAndSetPreview.previewPath;
            }
        }

        if (requestCode == CHOOSE_PHOTO && intent != null)
        {
            // Only the first returned item is used, matching the single-image pick; its path is
            // shown in the photo slot with bg_upload_2 as the placeholder.
            List<BaseMedia> imageItems = Boxing.getResult(intent);
            mIntroImg = imageItems.get(0).getPath();
            ImageLoaderHelper.loadLargerImage(this, mIntroImg, mUploadMyPhoto, R.drawable.bg_upload_2);
        }
    }

    /**
     * The success, progress and failure handlers post their work through runOnUiThread, so views
     * are touched and the next upload is started on the UI thread.
     */
    ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            mOssUploadsService = ((OssUploadsService.MyBinder) service).getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener()
            {
                @Override
                public void onFinal(List<OssUploadBean> ossPaths, int requestCode)
                {
                    // Only logs the OSS paths as JSON; the chain advances from onSuccess instead.
                    Log.d("tag", GsonUtil.objectToJson(ossPaths));
                }

                @Override
                public void onSuccess(int index, final OssUploadBean bean, final int requestCode)
                {
                    Log.d("tag", "index:" + index + "\n" + GsonUtil.objectToJson(bean));
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Each success stores its OSS path and starts the next upload under
                            // the account id: the photo leads to the video preview uploaded as an
                            // image, the preview leads to the video, and the video leads to
                            // submission.
                            if (requestCode == UPLOAD_IMG)
                            {
                                mNewIntroImg = bean.ossPath;
                                mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id), new String[]{
                                        mVideoAndSetPreview.previewPath
                                }, OssUploadType.IMAGE, UPLOAD_VIDEO_IMAGE);
                            } else if (requestCode == UPLOAD_VIDEO_IMAGE)
                            {
                                videoThumbnail = bean.ossPath;
                                mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id), new String[]{
                                        mVideoAndSetPreview.urlPath
                                }, OssUploadType.VIDEO, UPLOAD_VIDEO);
                            } else if (requestCode == UPLOAD_VIDEO)
                            {
                                video = bean.ossPath;
                                // Final step: all three OSS paths are now set, so the application
                                // can be posted.
                                toUpload();
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int index, final float progress, final int requestCode)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Maps the step to its label; for example, progress 42.7 during the
                            // video upload becomes (int) 42 and shows "42%(3/3)".
                            if (requestCode == UPLOAD_IMG)
                            {
                                showProgressDialog(((int) progress) + "%(1/3)");
                            } else if (requestCode == UPLOAD_VIDEO_IMAGE)
                            {
                                showProgressDialog(((int) progress) + "%(2/3)");
                            } else if (requestCode == UPLOAD_VIDEO)
                            {
                                showProgressDialog(((int) progress) + "%(3/3)");
                            }
                        }
                    });
                }

                @Override
                public void onFail(int index, final String message, int requestCode)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // A failure at any step shows a toast and closes the progress dialog.
                            // The following uploads are not started and nothing is submitted.
                            ToastHelper.ShowToast("上传失败", ApplyToBeAnchorActivity.this);
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    };

    //检查邀请码
    private void checkInviteCode()
    {
        // The trimmed code decides the branch: an empty code falls back to the deep-link data, and
        // any other code is checked with the server first.
        final String inviteCode = mEditIniCode.getText().toString().trim();
        if (StringUtils.isEmpty(inviteCode))
        {//先检查有无邀请码
            DeepLinkBean deepLinkData = AccountRepository.getDeepLinkData();
            // With no typed code, a stored deep-link code is bound only when its isHost flag is
            // set; otherwise uploading starts at once with no binding.
            if (deepLinkData != null && deepLinkData.isHost)
            {//如果不为空,并且是主播,先建立邀请关系
                showProgressDialog("处理中...");
                replaceInviteCode(deepLinkData.code);
            } else
            {//否则直接上传照片
                mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id), new String[]{
                        mIntroImg
                }, OssUploadType.IMAGE, UPLOAD_IMG);
            }
        } else
        {
            showProgressDialog("邀请码验证中...");
            mUserRepository.checkDistCode(inviteCode, new DataCallBack<DistUserInfoBean>()
            {
                @Override
                public void onSuccess(DistUserInfoBean data)
                {
                    // A null result counts as an unknown code, so the user is told and nothing is
                    // uploaded; a non-null result binds the typed code before uploading.
                    if (data != null)
                    {
                        replaceInviteCode(inviteCode);
                    } else
                    {
                        ToastHelper.ShowToast("邀请码不正确", ApplyToBeAnchorActivity.this);
                    }
                }

                @Override
                public void onError(ApiErrorBean error)
                {
                    ToastHelper.ShowToast(error.getInfo(), ApplyToBeAnchorActivity.this);
                }

                @Override
                public void onComplete()
                {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Binds the current user to the given parent code; the first upload starts only after the bind
     * succeeds, and an error only shows its message, so nothing is uploaded or submitted.
     */
    private void replaceInviteCode(String code)
    {
        BindInvitesCodePostBean bindInvitesCodePostBean = new BindInvitesCodePostBean();
        bindInvitesCodePostBean.parentCode = code;
        bindInvitesCodePostBean.userId = AccountRepository.getUser().id;
        mUserRepository.replaceInviteCodeBind(bindInvitesCodePostBean, new DataCallBack<InvitesCodeBean>()
        {
            @Override
            public void onSuccess(InvitesCodeBean data)
            {//关系绑定成功,上传照片
                mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id), new String[]{
                        mIntroImg
                }, OssUploadType.IMAGE, UPLOAD_IMG);
            }

            @Override
            public void onError(ApiErrorBean error)
            {
                ToastHelper.ShowToast(error.getInfo(), ApplyToBeAnchorActivity.this);
            }

            @Override
            public void onComplete()
            {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the application with the introduction text, the invite field as typed (not trimmed),
     * the three OSS paths from the upload chain and the user id.
     */
    private void toUpload()
    {
        showProgressDialog("提交中");
        HostApplyPostBean hostApplyPostBean = new HostApplyPostBean();
        hostApplyPostBean.description = mEdi.getText().toString();
        hostApplyPostBean.distribCode = mEditIniCode.getText().toString();
        hostApplyPostBean.image = mNewIntroImg;
        hostApplyPostBean.video = video;
        hostApplyPostBean.videoThumbnail = videoThumbnail;
        hostApplyPostBean.userId = AccountRepository.getUser().id;
        mHostRepository.hostApply(hostApplyPostBean, new DataCallBack<HostBean>()
        {
            @Override
            public void onSuccess(HostBean data)
            {
                ToastHelper.ShowToast("成功提交申请，请等候通知", ApplyToBeAnchorActivity.this);
                // On success the result screen opens with the returned id and wechatNo, and
                // RESULT_OK makes ToBeAnchorActivity fetch its record again once this screen
                // finishes.
                UploadSuccessActivity.start(ApplyToBeAnchorActivity.this, data.id, data.wechatNo);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ApiErrorBean error)
            {
                ToastHelper.ShowToast(error.getInfo(), ApplyToBeAnchorActivity.this);
            }

            @Override
            public void onComplete()
            {
                dismissProgressDialog();
            }
        });
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unbinding pairs with bindService in onCreate; the host repository is released here as
        // well.
        unbindService(connection);
        if (mHostRepository != null)
        {
            mHostRepository.onDestroy();
        }
    }

}
