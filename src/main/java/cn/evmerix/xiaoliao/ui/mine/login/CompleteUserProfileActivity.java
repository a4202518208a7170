/*
 * Collects an avatar, nickname, gender, birthday and hometown, uploads the avatar, then saves the
 * rest through two server calls before opening the main screen. The path runs from a click on the
 * register button to check, then to an avatar upload through the bound OssUploadsService, then to
 * toRegister from the upload's success callback, then to a user-info edit and a profile edit
 * started side by side, and finally to checkFinish. The sex dialog, date picker, region picker and
 * photo picker only write into fields (gender, mCalender, mProvinceId, mCityId, mAvatar) and
 * labels that check and toRegister read later. The service is bound in onCreate and has to be
 * connected before the register button can start an upload; it is unbound in onDestroy.
 */
package cn.evmerix.xiaoliao.ui.mine.login;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.region.RegionSelectDialog;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.profiles.postBean.UserProfilePostBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.libOss.oss.OssUploadBean;
import cn.evmerix.libOss.oss.OssUploadType;
import cn.evmerix.libOss.oss.OssUploadsService;
import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.event.LoginEvent;
import cn.evmerix.xiaoliao.photo.PhotoPickerHelper;
import cn.evmerix.xiaoliao.photo.impl.BoxingGlideLoader;
import cn.evmerix.xiaoliao.photo.impl.BoxingUcrop;
import cn.evmerix.xiaoliao.service.UserInfoLoadIntentService;
import cn.evmerix.xiaoliao.service.UserProfileInfoLoadIntentService;
import cn.evmerix.xiaoliao.view.itemLoginHeadView.ItemLoginHeadView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善用户资料
 */
public class CompleteUserProfileActivity extends BaseHeadActivity implements RegionSelectDialog.Listener {

    @BindView(R.id.head_view)
    ItemLoginHeadView mHeadView;
    @BindView(R.id.tips)
    TextView mTips;
    @BindView(R.id.edit_nick)
    EditText mEditNick;
    @BindView(R.id.choose_sex)
    TextView mChooseSex;
    @BindView(R.id.layout_choose_sex)
    FrameLayout mLayoutChooseSex;
    @BindView(R.id.choose_birthday)
    TextView mChooseBirthday;
    @BindView(R.id.choose_hometown)
    TextView mChooseHometown;
    @BindView(R.id.register_btn)
    Button mRegisterBtn;
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;

    private UserRepository mUserRepository;
    /**
     * Request body for the user-info edit: the upload callback fills avatar first, then toRegister
     * fills nickname, gender and birthday.
     */
    private UserInfoEditPostBean postBean = new UserInfoEditPostBean();
    private UserProfilesRepository mUserProfilesRepository;
    /**
     * Body for the profile edit; only the hometown province and city ids are set on it here.
     */
    private UserProfilePostBean mUserProfilePostBean = new UserProfilePostBean();

    private OssUploadsService mOssUploadsService;
    /**
     * Local path of the compressed avatar from onActivityResult; check refuses to submit while it
     * is empty, and it is the only file handed to the upload.
     */
    private String mAvatar;
    /**
     * Request code given to the photo picker and matched again in onActivityResult.
     */
    private final static int CHOOSE_AVATAR = 296;
    private String mPhotoUrl;

    /**
     * 1 for the first sex choice and 2 for the second; the default of 1 makes the first item
     * preselected in the dialog.
     */
    private int gender = 1;

    // 出生年月日
    private Calendar mCalender = Calendar.getInstance();
    /**
     * Formats the chosen date for the birthday label; the label only marks whether a date was
     * picked, because the value sent comes from mCalender.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    // 籍贯省
    private int mProvinceId;
    // 籍贯市
    private int mCityId;

    /**
     * Set by the user-info and profile success callbacks respectively, so checkFinish can wait for
     * both whichever finishes first.
     */
    private boolean isUserInfoOk;
    private boolean isUserProfileOk;

    /**
     * A non-zero stored birthday is treated as a finished profile: the LoginEvent is posted and
     * MainActivity opens instead of this screen.
     */
    public static void start(Context context) {
        if (AccountRepository.getUser().birthday != 0) {
            EventBus.getDefault().post(new LoginEvent());
            context.startActivity(new Intent(context, MainActivity.class));
            return;
        }
        Intent intent = new Intent(context, CompleteUserProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_profile);
        ButterKnife.bind(this);
        mUserRepository = new UserRepository();
        mUserProfilesRepository = new UserProfilesRepository();
        Intent service = new Intent(this, OssUploadsService.class);
        // The service reference arrives later in connection.onServiceConnected; until then
        // mOssUploadsService is null.
        bindService(service, connection, BIND_AUTO_CREATE);
        initHead();
        // init boxing
        initMediaLoader();
    }

    private void initHead() {
        mHeadView.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHeadView.showTitle(getResString(R.string.complete_user_profile));
    }

    private void initMediaLoader() {
        // Sets the picker library's shared loader and cropper before the avatar picker can be
        // opened.
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        BoxingCrop.getInstance().init(new BoxingUcrop()); // ucrop
    }

    @OnClick({R.id.layout_choose_sex, R.id.choose_birthday, R.id.choose_hometown, R.id.register_btn, R.id.avatar_img,
            R.id.choose_sex})
    public void onViewClicked(View view) {
        // All six bound views land here, but only the frame id opens the sex dialog; a click on
        // the sex label itself matches no case and does nothing.
        switch (view.getId()) {
            case R.id.layout_choose_sex:
                showSexChooseDialog();
                break;
            case R.id.choose_birthday:
                showDatePickerDialog();
                break;
            case R.id.choose_hometown:
                RegionSelectDialog.buildWithoutArea()
                        .setListener(this)
                        .show(getSupportFragmentManager(), RegionSelectDialog.class.getSimpleName());
                break;
            case R.id.register_btn:
                // Only the upload starts here; the profile is submitted later from the upload's
                // onSuccess, and 110 is the task id passed back to the listener.
                if (check()) {
                    mOssUploadsService
                            .startUpload(String.valueOf(AccountRepository.getUser().id), new String[]{mAvatar},
                                    OssUploadType.IMAGE, 110);
                }
                break;
            case R.id.avatar_img:
                PhotoPickerHelper.chooseMedia(this, CHOOSE_AVATAR, 1, PhotoPickerHelper.Mode.SINGLE_IMG);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent or no media, e.g. a cancelled picker, leaves the previous avatar
        // unchanged.
        if (requestCode == CHOOSE_AVATAR) {
            if (data != null) {
                ArrayList<BaseMedia> result = Boxing.getResult(data);
                if (result != null) {
                    // Only the first compressed path is used, matching the single-image picker
                    // mode.
                    String path = PhotoPickerHelper.getCompressImg(this, result)[0];

                    Log.i("Compress after: ", path);
                    mAvatarImg.setImageURI(Uri.fromFile(new File(path)));
                    mAvatar = path;
                }
            }
        }
    }

    private void showSexChooseDialog() {
        // Maps the stored gender to a list index: 1 selects index 0 and any other value selects
        // index 1.
        int selected = gender == 1 ? 0 : 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(new String[]{"男", "女"}, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 stores 1 and index 1 stores 2, the values later sent in postBean.gender.
                gender = which == 0 ? 1 : 2;
                mChooseSex.setText(which == 0 ? "男" : "女");
                dialog.dismiss();
            }
        });

        builder.show();
    }

    private void showDatePickerDialog() {
        int year;
        int month;
        int day;
        // With no birthday picked yet, the picker opens at today's month and day twenty years
        // back; after a pick it reopens at the date held in mCalender.
        if (TextUtils.isEmpty(mChooseBirthday.getText().toString())) {
            mCalender.setTime(new Date(System.currentTimeMillis()));
            // For example, a current year Y opens the picker at Y - 20; Calendar.MONTH is
            // zero-based like the DatePickerDialog month, so it passes through unchanged.
            year = mCalender.get(Calendar.YEAR) - 20;
            month = mCalender.get(Calendar.MONTH);
            day = mCalender.get(Calendar.DAY_OF_MONTH);
        } else {
            year = mCalender.get(Calendar.YEAR);
            month = mCalender.get(Calendar.MONTH);
            day = mCalender.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // set(year, month, day) leaves the time-of-day fields alone, so the milliseconds
                // sent later carry the time of day from when mCalender was created or last reset
                // to now.
                mCalender.set(year, month, dayOfMonth);
                mChooseBirthday.setText(sdf.format(mCalender.getTime().getTime()));
            }
        }, year, month, day);
        dialog.show();
    }

    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The listener set here is the only route from a finished upload into toRegister.
            mOssUploadsService = ((OssUploadsService.MyBinder) service).getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                @Override
                public void onFinal(List<OssUploadBean> uploadBeen, int taskId) {
                    Log.d("tag", GsonUtil.objectToJson(uploadBeen));
                }

                @Override
                public void onSuccess(int index, final OssUploadBean uploadBean, int taskId) {
                    // Switches to the UI thread because toRegister reads views and shows dialogs;
                    // the uploaded file's ossPath becomes the avatar sent with the user info.
                    Log.d("tag", "index:" + index + "\n" + GsonUtil.objectToJson(uploadBean));
                    //上传图片成功
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.ShowToast("图片上传成功", CompleteUserProfileActivity.this);
                            postBean.avatar = uploadBean.ossPath;
                            toRegister();
                        }
                    });
                }

                @Override
                public void onProgress(int index, final float percent, int taskId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cast truncates, e.g. 99.9 becomes 99, so the dialog stays up
                            // until a full 100. It is dismissed later by toRegister's callbacks or
                            // by onFail.
                            if ((int) percent != 100) {   //上传图片进度
                                CompleteUserProfileActivity.this.showProgressDialog("图片上传中");
                            }
                        }
                    });
                }

                @Override
                public void onFail(int index, String msg, int taskId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastHelper.ShowToast("上传失败", CompleteUserProfileActivity.this);
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            dismissProgressDialog();
        }
    };

    /**
     * 提交昵称、性别、生日，并更新籍贯资料
     */
    private void toRegister() {
        String nick = mEditNick.getText().toString().trim();
        String birthday = mChooseBirthday.getText().toString().trim();

        // Validation runs again here because the views stay editable while the upload runs; on
        // failure the toast from check is shown and the dialog is dismissed.
        if (check()) {
            showProgressDialog("提交中..");
            postBean.nickName = nick;
            postBean.gender = gender;
            // Birthday is sent as epoch milliseconds read from mCalender, not parsed from the
            // label.
            postBean.birthday = mCalender.getTime().getTime();

            // This request and the profile lookup below start together without waiting on each
            // other; either error dismisses the shared dialog and shows the server message while
            // the other may still succeed.
            mUserRepository.editUserInfo(postBean, new DataCallBack<UserBean>() {
                @Override
                public void onSuccess(UserBean user) {
                    // Refreshes the cached user through the intent service before marking this
                    // half as done.
                    UserInfoLoadIntentService.start(CompleteUserProfileActivity.this);
                    isUserInfoOk = true;
                    checkFinish();
                }

                @Override
                public void onError(ApiErrorBean error) {
                    dismissProgressDialog();
                    ToastHelper.ShowToast(error.getInfo(), CompleteUserProfileActivity.this);
                }

                @Override
                public void onComplete() {

                }
            });

            mUserProfilePostBean.fromProvinceId = mProvinceId;
            mUserProfilePostBean.fromCityId = mCityId;
            // The profile is fetched first because the edit needs its id; the edit itself changes
            // only the hometown ids.
            mUserProfilesRepository.getUserProfilesByUserId(new DataCallBack<UserProfileBean>() {
                @Override
                public void onSuccess(UserProfileBean userProfileBean) {
                    mUserProfilesRepository.editUserProfiles(userProfileBean.id, mUserProfilePostBean, new DataCallBack<UserProfileBean>() {
                        @Override
                        public void onSuccess(UserProfileBean userProfileBean) {
                            UserProfileInfoLoadIntentService.start(CompleteUserProfileActivity.this);
                            isUserProfileOk = true;
                            checkFinish();
                        }

                        @Override
                        public void onError(ApiErrorBean error) {
                            dismissProgressDialog();
                            ToastHelper.ShowToast(error.getInfo(), CompleteUserProfileActivity.this);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }

                @Override
                public void onError(ApiErrorBean error) {
                    dismissProgressDialog();
                    ToastHelper.ShowToast(error.getInfo(), CompleteUserProfileActivity.this);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Called after each success: the first call finds one flag false and does nothing, the second
     * posts LoginEvent, opens MainActivity and closes this screen.
     */
    private void checkFinish() {
        if (isUserInfoOk && isUserProfileOk) {
            EventBus.getDefault().post(new LoginEvent());
            dismissProgressDialog();
            startActivity(new Intent(CompleteUserProfileActivity.this, MainActivity.class));
            CompleteUserProfileActivity.this.finish();
        }
    }

    /**
     * Checks avatar, nickname, birthday and hometown in that order, toasts the first missing one
     * and returns false; a nickname of only spaces counts as empty after trim.
     */
    private boolean check() {
        String nick = mEditNick.getText().toString().trim();
        String birthday = mChooseBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(mAvatar)) {
            ToastHelper.ShowToast("请选择头像", this);
            return false;
        }
        if (TextUtils.isEmpty(nick)) {
            ToastHelper.ShowToast(getResString(R.string.please_input_nick), this);
            return false;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastHelper.ShowToast(getResString(R.string.please_choose_birthday), this);
            return false;
        }
        if (TextUtils.isEmpty(mChooseHometown.getText().toString())) {
            ToastHelper.ShowToast("请选择家乡", this);
            return false;
        }
        return true;
    }

    @Override
    public void onSelect(int provinceId, int cityId, int regionId, String provinceName, String cityName, String regionName) {
        mProvinceId = provinceId;
        mCityId = cityId;
        mChooseHometown.setText(String.format("%s-%s", provinceName, cityName));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate.
        unbindService(connection);
    }
}
