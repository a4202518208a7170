/*
 * Collects the avatar, nickname, gender, birthday, hometown and an optional invite code after a
 * third-party login, then completes the account in stages. The register click validates with
 * check, uploads a local avatar through the bound OssUploadsService (an avatar starting with
 * "http" skips the upload), and then toRegister verifies and binds any invite code before
 * completeInfo starts the user-info edit and the profile edit without either waiting for the
 * other. The two success flags are shared state read by checkFinish, and only when both are set
 * does it post a LoginEvent and open MainActivity. Leaving by the back key or the header button
 * clears stored user data before finishing.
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

import cn.evmerix.base.base.BaseActivity;
import cn.evmerix.base.region.RegionSelectDialog;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.deepLink.DeepLinkBean;
import cn.evmerix.data.data.bean.host.DistUserInfoBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.profiles.postBean.UserProfilePostBean;
import cn.evmerix.data.data.bean.user.InvitesCodeBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.postBean.BindInvitesCodePostBean;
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
import cn.evmerix.xiaoliao.helper.FrescoLoadHelper;
import cn.evmerix.xiaoliao.photo.PhotoPickerHelper;
import cn.evmerix.xiaoliao.service.UserInfoLoadIntentService;
import cn.evmerix.xiaoliao.service.UserProfileInfoLoadIntentService;
import cn.evmerix.xiaoliao.view.itemLoginHeadView.ItemLoginHeadView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写用户信息Activity
 *
 */

public class WxRegisterActivity extends BaseActivity implements RegionSelectDialog.Listener {
    @BindView(R.id.head_view)
    ItemLoginHeadView mHeadView;
    @BindView(R.id.avatar_img)
    SimpleDraweeView mAvatarImg;
    @BindView(R.id.edit_wx_nick)
    EditText mEditWxNick;
    @BindView(R.id.choose_sex)
    TextView mChooseSex;
    @BindView(R.id.layout_choose_sex)
    FrameLayout mLayoutChooseSex;
    @BindView(R.id.choose_birthday)
    TextView mChooseBirthday;
    @BindView(R.id.choose_hometown)
    TextView mChooseHometown;
    @BindView(R.id.edit_ini_code)
    EditText mEditIniCode;
    @BindView(R.id.register_btn)
    Button mRegisterBtn;

    /**
     * Holds either the remote URL from the launch extras or, after picking, the local path of the
     * compressed image. The register click tells these apart by the "http" prefix.
     */
    private String mAvatar;

    /**
     * Request code passed to the photo picker and matched again in onActivityResult.
     */
    private static final int CHOOSE_AVATAR = 0x128;

    /**
     * Shared by the upload and register steps: the upload listener fills avatar, and completeInfo
     * fills nickname, gender and birthday before sending it.
     */
    private UserInfoEditPostBean postBean = new UserInfoEditPostBean();
    private UserRepository mUserRepository = new UserRepository();
    private UserProfilePostBean mUserProfilePostBean = new UserProfilePostBean();
    private UserProfilesRepository mUserProfilesRepository = new UserProfilesRepository();

    /**
     * Set only by onSelect from the region dialog and stay 0 until then. check still refuses to
     * register while the hometown label is empty.
     */
    private int mProvinceId;
    private int mCityId;

    private int gender = 1;//1 =男 2=女 默认1
    /**
     * Holds the picked birthday. showDatePickerDialog reopens at this date once one is shown, and
     * completeInfo sends its millisecond value.
     */
    private Calendar mCalender = Calendar.getInstance();
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private OssUploadsService mOssUploadsService;
    /**
     * Each flag is set by one success path in completeInfo, and checkFinish needs both before it
     * leaves the screen.
     */
    private boolean isUserInfoOk;
    private boolean isUserProfileOk;

    /**
     * Reads the nickname, avatar URL and gender from the login map under the keys screen_name,
     * profile_image_url and gender. String.valueOf turns a missing gender into the text "null",
     * which initHead maps to gender 2.
     */
    public static void start(Context context, Map<String, String> map) {
        Intent intent = new Intent(context, WxRegisterActivity.class);
        intent.putExtra("wxNick", map.get("screen_name"));
        intent.putExtra("wxAvatar", map.get("profile_image_url"));
        intent.putExtra("wxSex", String.valueOf(map.get("gender")));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_register);
        ButterKnife.bind(this);
        initHead();
        // Binding completes asynchronously, so the upload listener is installed only when
        // onServiceConnected runs.
        Intent intent = new Intent(this, OssUploadsService.class);
        bindService(intent, connection, BIND_AUTO_CREATE);
        // A stored deep-link code prefills the invite field, so toRegister checks it with
        // checkDistCode like a typed code.
        DeepLinkBean deepLinkData = AccountRepository.getDeepLinkData();
        if (deepLinkData != null) {
            mEditIniCode.setText(deepLinkData.code);
        }
    }

    /**
     * Prefills the screen from the launch extras. Gender becomes 1 only for an exact "男", and any
     * other text, including "null", gives 2.
     */
    private void initHead() {
        mHeadView.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
        mHeadView.showTitle("微信注册");
        mAvatar = getIntent().getStringExtra("wxAvatar");
        String wxSex = getIntent().getStringExtra("wxSex");
        gender = "男".equals(wxSex) ? 1 : 2;
        mChooseSex.setText(gender == 1 ? "男" : "女");
        mEditWxNick.setText(getIntent().getStringExtra("wxNick"));
        FrescoLoadHelper.load(mAvatarImg, mAvatar, 200);
    }

    /**
     * All six clickable views arrive here, and the sex label and its surrounding layout open the
     * same dialog.
     */
    @OnClick({R.id.avatar_img, R.id.choose_sex, R.id.choose_birthday, R.id.choose_hometown, R.id.layout_choose_sex, R.id.register_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.avatar_img:
                PhotoPickerHelper.chooseMedia(this, CHOOSE_AVATAR, 1, PhotoPickerHelper.Mode.SINGLE_IMG);
                break;
            case R.id.choose_sex:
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
                // Runs check first. An avatar still starting with "http" is the login URL and is
                // sent as it is. A local file is uploaded as task 110, and registration resumes in
                // the upload listener's onSuccess.
                if (check()) {
                    if (mAvatar != null && mAvatar.startsWith("http")) {
                        postBean.avatar = mAvatar;
                        toRegister();
                    } else {
                        mOssUploadsService.startUpload(String.valueOf(AccountRepository.getUser().id), new String[]{mAvatar}, OssUploadType.IMAGE, 110);
                    }
                }
                break;
        }
    }

    private void showSexChooseDialog() {
        // Maps gender 1 to row 0 and anything else to row 1. The choice is mapped back the same
        // way: row 0 gives 1 and row 1 gives 2.
        int posSelect = gender == 1 ? 0 : 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(new String[]{"男", "女"}, posSelect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
        String birthday = mChooseBirthday.getText().toString();
        // With no birthday shown yet, the picker starts on today's month and day twenty years
        // back. Otherwise it reuses mCalender, which onDateSet last set.
        if (TextUtils.isEmpty(birthday)) {
            mCalender.setTime(new Date(System.currentTimeMillis()));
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
                // Calendar and DatePicker both count months from 0, so the values pass straight
                // through. The label is then formatted as yyyy-MM-dd.
                mCalender.set(year, month, dayOfMonth);
                mChooseBirthday.setText(sdf.format(mCalender.getTime().getTime()));
            }
        }, year, month, day);
        dialog.show();
    }

    /**
     * Takes the service from its binder and installs the upload listener. Every callback that
     * touches the UI posts its work to the main thread with runOnUiThread.
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mOssUploadsService = ((OssUploadsService.MyBinder) service).getService();
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {
                @Override
                public void onFinal(List<OssUploadBean> successList, int taskId) {
                    Log.d("tag", GsonUtil.objectToJson(successList));
                }

                @Override
                public void onSuccess(int index, final OssUploadBean bean, int taskId) {
                    Log.d("tag", "index:" + index + "\n" + GsonUtil.objectToJson(bean));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.ShowToast("图片上传成功", WxRegisterActivity.this);
                            postBean.avatar = bean.ossPath;
                            toRegister();
                        }
                    });
                }

                @Override
                public void onProgress(int index, final float progress, int taskId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is truncated to int. The dialog is shown on every update
                            // below 100, and later steps of the registration flow or onFail
                            // dismiss it.
                            if ((int) progress != 100) {
                                showProgressDialog("图片上传中");
                            }
                        }
                    });
                }

                @Override
                public void onFail(int index, String message, int taskId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastHelper.ShowToast("上传失败", WxRegisterActivity.this);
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
     * Reruns check and then takes one of three branches. An empty invite field with a stored deep
     * link that is not a host binds that code. An empty field otherwise goes straight to
     * completeInfo. A typed code is verified with checkDistCode and bound only when the response
     * is non-null. If check fails, the upload's progress dialog is closed.
     */
    private void toRegister() {
        final String nick = mEditWxNick.getText().toString().trim();
        String birth = mChooseBirthday.getText().toString().trim();
        final String inviteCode = mEditIniCode.getText().toString().trim();

        if (check()) {
            if (StringUtils.isEmpty(inviteCode)) {
                //判断有没有招待码
                DeepLinkBean deepLinkData = AccountRepository.getDeepLinkData();
                if (deepLinkData != null && !deepLinkData.isHost) {
                    bindInviteCode(deepLinkData.code, nick);
                } else {
                    completeInfo(nick);
                }
            } else {
                showProgressDialog("邀请码验证中...");
                mUserRepository.checkDistCode(inviteCode, new DataCallBack<DistUserInfoBean>() {
                    @Override
                    public void onSuccess(DistUserInfoBean bean) {
                        if (bean != null) {
                            bindInviteCode(inviteCode, nick);
                        } else {
                            ToastHelper.ShowToast("邀请码不正确", WxRegisterActivity.this);
                        }
                    }

                    @Override
                    public void onError(ApiErrorBean bean) {
                        ToastHelper.ShowToast(bean.getInfo(), WxRegisterActivity.this);
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            }
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Links the current user's id to the parent code. Only a successful bind moves on to
     * completeInfo, and an error just shows its message.
     */
    private void bindInviteCode(String inviteCode, final String nick) {
        BindInvitesCodePostBean postBean = new BindInvitesCodePostBean();
        postBean.userId = AccountRepository.getUser().id;
        postBean.parentCode = inviteCode;
        mUserRepository.bindInviteCode(postBean, new DataCallBack<InvitesCodeBean>() {
            @Override
            public void onSuccess(InvitesCodeBean result) {
                completeInfo(nick);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), WxRegisterActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sends two independent requests: the user info edit and the profile lookup followed by an
     * edit. checkFinish leaves the screen only after both report success.
     */
    private void completeInfo(String nick) {
        showProgressDialog("提交中..");
        postBean.nickName = nick;
        postBean.gender = gender;
        // The birthday is sent as epoch milliseconds taken from mCalender.
        postBean.birthday = mCalender.getTime().getTime();
        mUserRepository.editUserInfo(postBean, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean result) {
                UserInfoLoadIntentService.start(WxRegisterActivity.this);
                // Each branch sets its own flag before calling checkFinish, so whichever request
                // succeeds second finishes the flow.
                isUserInfoOk = true;
                checkFinish();
            }

            @Override
            public void onError(ApiErrorBean bean) {
                dismissProgressDialog();
                ToastHelper.ShowToast(bean.getInfo(), WxRegisterActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
        // The profile edit needs the profile id, so it is nested inside the success of
        // getUserProfilesByUserId and carries the hometown ids.
        mUserProfilePostBean.fromProvinceId = mProvinceId;
        mUserProfilePostBean.fromCityId = mCityId;

        mUserProfilesRepository.getUserProfilesByUserId(new DataCallBack<UserProfileBean>() {
            @Override
            public void onSuccess(UserProfileBean result) {
                mUserProfilesRepository.editUserProfiles(result.id, mUserProfilePostBean, new DataCallBack<UserProfileBean>() {
                    @Override
                    public void onSuccess(UserProfileBean result) {
                        UserProfileInfoLoadIntentService.start(WxRegisterActivity.this);
                        isUserProfileOk = true;
                        checkFinish();
                    }

                    @Override
                    public void onError(ApiErrorBean e) {
                        dismissProgressDialog();
                        ToastHelper.ShowToast(e.getInfo(), WxRegisterActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onError(ApiErrorBean bean) {
                dismissProgressDialog();
                ToastHelper.ShowToast(bean.getInfo(), WxRegisterActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The checks run in the order avatar, nickname, sex, birthday, hometown, so only the first
     * missing item is reported. The invite code is optional.
     */
    private boolean check() {
        String nick = mEditWxNick.getText().toString().trim();
        String birth = mChooseBirthday.getText().toString().trim();
        String sex = mChooseSex.getText().toString().trim();
        String hometown = mChooseHometown.getText().toString().trim();

        if (TextUtils.isEmpty(mAvatar)) {
            ToastHelper.ShowToast("请选择头像", this);
            return false;
        }
        if (TextUtils.isEmpty(nick)) {
            ToastHelper.ShowToast(getResString(R.string.please_input_wx_nick), this);
            return false;
        }
        if (TextUtils.isEmpty(sex)) {
            ToastHelper.ShowToast(getResString(R.string.please_choose_sex), this);
            return false;
        }
        if (TextUtils.isEmpty(birth)) {
            ToastHelper.ShowToast(getResString(R.string.please_choose_birthday), this);
            return false;
        }
        if (TextUtils.isEmpty(hometown)) {
            ToastHelper.ShowToast(getResString(R.string.please_choose_hometown), this);
            return false;
        }
        return true;
    }

    @Override
    public String getResString(int resId) {
        return getResources().getString(resId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the first compressed path from the picked media and shows it from the local file.
        // mAvatar then no longer starts with "http", so registering uploads it.
        if (requestCode == CHOOSE_AVATAR && data != null) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (medias != null) {
                String imgPath = PhotoPickerHelper.getCompressImg(this, medias)[0];
                Log.i("Compress after: ", imgPath);
                mAvatarImg.setImageURI(Uri.fromFile(new File(imgPath)));
                mAvatar = imgPath;
            }
        }
    }

    @Override
    public void onSelect(int provinceId, int cityId, int distId, String provinceContent, String cityContent, String distContent) {
        mProvinceId = provinceId;
        mCityId = cityId;
        mChooseHometown.setText(String.format("%s-%s", provinceContent, cityContent));
    }

    private void checkFinish() {
        // Runs once from each success branch, and only the call that sees both flags set posts the
        // event and opens MainActivity.
        if (isUserInfoOk && isUserProfileOk) {
            EventBus.getDefault().post(new LoginEvent());
            dismissProgressDialog();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    /**
     * Used by both the header back button and the system back key, so either exit clears stored
     * user data before finishing.
     */
    private void myFinish() {
        AccountRepository.clearUseData();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate.
        unbindService(connection);
    }
}
