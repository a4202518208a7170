/*
 * Lets the user pick one video, enter a title and publish it. The picker result supplies a local
 * video path and a preview image path. On submit, the preview and then the video are uploaded
 * through a bound upload service, and the remote paths, title and current user id are posted
 * through VideoRepository. The four path fields are shared by the picker result, the upload
 * listener and the post; the listener is installed in the ServiceConnection callback and drives
 * every later step on the UI thread.
 */
package cn.evmerix.xiaoliao.ui.mine.video;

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
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.bean.video.postBean.VideoShowPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libOss.oss.OssUploadBean;
import cn.evmerix.libOss.oss.OssUploadType;
import cn.evmerix.libOss.oss.OssUploadsService;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.bean.MediaBean;
import cn.evmerix.xiaoliao.photo.PhotoPickerHelper;
import cn.evmerix.xiaoliao.photo.impl.BoxingGlideLoader;
import cn.evmerix.xiaoliao.photo.impl.BoxingUcrop;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;

import java.io.IOException;
import java.util.List;

public class AddVideoActivity extends BaseHeadActivity {
    /**
     * Launches for a result so the caller's onActivityResult sees RESULT_OK after a successful
     * post; the cast requires the context to be an Activity.
     */
    public static void start(Context context, int requestCode) {
        Intent starter = new Intent(context, AddVideoActivity.class);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    private OssUploadsService mOssUploadsService;
    private VideoRepository mVideoRepository;

    /**
     * Tag passed with the preview upload; the listener ignores the tag and dispatches on bean.type
     * instead.
     */
    private static final int UPLOAD = 913;
    /**
     * Request code for the media picker, matched again in onActivityResult.
     */
    private static final int CHOOSE_VIDEO = 0x5c;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.add_video)
    ImageView mAddVideo;

    /**
     * Local paths from the picker; an empty string means nothing has been chosen yet, which
     * toSubmit checks through previewPath.
     */
    private String videoPath = "";
    private String previewPath = "";

    /**
     * Remote paths filled in by the upload listener; ossPreviewPath must be set before the video's
     * success runs, because the post reads it there.
     */
    private String ossVideoPath = "";
    private String ossPreviewPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video);
        ButterKnife.bind(this);
        mVideoRepository = new VideoRepository();
        // BIND_AUTO_CREATE creates the service if needed; mOssUploadsService is assigned only when
        // onServiceConnected fires, so it stays null until then.
        Intent intent = new Intent(this, OssUploadsService.class);
        bindService(intent, connection, BIND_AUTO_CREATE);
        initHead();
        // Registers the Glide-backed loader and the uCrop-backed cropper with the Boxing
        // singletons so the picker can show and crop media.
        initMediaLoader();
    }

    private void initMediaLoader() {
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        BoxingCrop.getInstance().init(new BoxingUcrop());
    }

    private void initHead() {
        getBaseHeadView().showTitle("添加视频");
        getBaseHeadView().showBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right header button is the submit action.
        getBaseHeadView().showHeadRightButton("确定", R.color.main_red_1, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSubmit();
            }
        });
    }

    /**
     * Submitting starts a chain: the preview image uploads first, onSuccess then starts the video
     * upload, and the video's success posts the record. The title is checked before the uploads
     * and again at the last step.
     */
    private void toSubmit() {
        // Only previewPath is checked because the picker result sets both paths together.
        if (TextUtils.isEmpty(previewPath)) {
            ToastHelper.ShowToast("请先选择视频", AddVideoActivity.this);

        } else if (TextUtils.isEmpty(mEditTitle.getText().toString())) {
            ToastHelper.ShowToast("标题不能为空", AddVideoActivity.this);
        } else {
            showProgressDialog();
            // The user id goes as a string, and the preview is the only element of the path array.
            mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id), new String[]{previewPath}, OssUploadType.IMAGE, UPLOAD);
        }
    }

    @OnClick(R.id.add_video)
    public void onViewClicked() {
        // Asks the picker for exactly one item in video mode.
        PhotoPickerHelper.chooseMedia(this, CHOOSE_VIDEO, 1, PhotoPickerHelper.Mode.VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is matched and a null intent is skipped; the result code
        // itself is not checked.
        if (requestCode == CHOOSE_VIDEO && data != null) {
            MediaBean mediaBean = null;
            // The helper reads the picked item and also sets its preview into mAddVideo; on
            // IOException mediaBean stays null and the earlier paths are kept.
            try {
                mediaBean = PhotoPickerHelper.getVideoAndSetPreview(Boxing.getResult(data), this, mAddVideo, 100);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mediaBean != null) {
                videoPath = mediaBean.urlPath;
                previewPath = mediaBean.previewPath;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in onCreate.
        unbindService(connection);
        if (mVideoRepository != null) {
            mVideoRepository.onDestroy();
        }
    }

    ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because the service hands back its own MyBinder, giving direct access
            // to the service object.
            OssUploadsService.MyBinder mb = (OssUploadsService.MyBinder) service;
            mOssUploadsService = mb.getService();
            // Callbacks post their UI work through runOnUiThread so toasts, dialogs and the path
            // fields are touched on the main thread.
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                @Override
                public void onFinal(List<OssUploadBean> data, int what) {
                    // The final callback only logs the uploaded list; the chain is driven by
                    // per-item onSuccess.
                    Log.d("tag", GsonUtil.objectToJson(data));
                }

                @Override
                public void onSuccess(int index, final OssUploadBean bean, int what) {
                    Log.d("tag", "index:" + index + "\n" + GsonUtil.objectToJson(bean));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Preview image uploaded first, then the video itself
                            if (bean.type == OssUploadType.IMAGE) {
                                // With no video path, the preview's success neither starts the
                                // video upload nor records ossPreviewPath, so the chain ends here.
                                if (!TextUtils.isEmpty(videoPath)) {
                                    mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id), new String[]{videoPath}, OssUploadType.VIDEO, 0x0B);
                                    // Stored right after starting the video upload; the video's
                                    // success runnable is queued on the same thread and cannot run
                                    // before this one finishes.
                                    ossPreviewPath = bean.ossPath;
                                }
                            }

                            if (bean.type == OssUploadType.VIDEO) {
                                ossVideoPath = bean.ossPath;

                                // For preview remote path P and video remote path V, the post
                                // carries preview=P, url=V, the current title and the user id.
                                VideoShowPostBean postBean = new VideoShowPostBean();
                                postBean.preview = ossPreviewPath;
                                postBean.title = mEditTitle.getText().toString();
                                // The title is checked again once both uploads have finished, as it
                                // may have been cleared meanwhile. An empty title stops the post here.
                                if (TextUtils.isEmpty(postBean.title)) {
                                    ToastHelper.ShowToast("标题不能为空", AddVideoActivity.this);
                                    dismissProgressDialog();
                                    return;
                                }
                                postBean.url = ossVideoPath;

                                postBean.userId = AccountRepository.getUser().id;

                                // A successful post toasts, returns RESULT_OK and closes; an error
                                // shows the server's message; onComplete dismisses the dialog.
                                mVideoRepository.pushVideoShow(postBean, new DataCallBack<VideoShowBean>() {
                                    @Override
                                    public void onSuccess(VideoShowBean data) {
                                        ToastHelper.ShowToast("上传成功", AddVideoActivity.this);
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void onError(ApiErrorBean error) {
                                        ToastHelper.ShowToast(error.getInfo(), AddVideoActivity.this);
                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissProgressDialog();
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onProgress(int index, final float progress, int what) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is truncated to an integer, so 42.7 shows as "42%" in the
                            // same progress dialog.
                            showProgressDialog(((int) progress) + "%");
                        }
                    });
                }

                @Override
                public void onFail(int index, String errorDescription, int what) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed upload shows a toast and closes the progress dialog. No
                            // later step of the chain runs.
                            ToastHelper.ShowToast("上传失败", AddVideoActivity.this);
                            dismissProgressDialog();
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
