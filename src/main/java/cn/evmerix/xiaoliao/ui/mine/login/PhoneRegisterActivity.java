/*
 * Drives phone-number sign-up as a chain of server calls. The send-code button first checks the
 * phone format, then looks up whether an account already uses the number, and only when none does
 * asks for an SMS code; the returned VerifyCodeBean is the shared state that registration needs.
 * Registering then logs in with the same phone and password and opens CompleteUserProfileActivity,
 * while this screen stays open until a LoginEvent closes it. Both back paths clear stored account
 * data before finishing, while the LoginEvent path does not.
 */
package cn.evmerix.xiaoliao.ui.mine.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.deepLink.DeepLinkBean;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.view.smsButton.SmsButtonView;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.event.LoginEvent;
import cn.evmerix.xiaoliao.view.itemLoginHeadView.ItemLoginHeadView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能: 手机号注册。验证码注册成功后直接登录，再进入完善资料界面。
 */
public class PhoneRegisterActivity extends BaseHeadActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields through PhoneRegisterActivity_ViewBinding,
     * and binding throws if the layout lacks any of these ids.
     */
    @BindView(R.id.head_view)
    ItemLoginHeadView mHeadView;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.send_code_btn)
    SmsButtonView mSendCodeBtn;
    @BindView(R.id.edit_pass)
    EditText mEditPass;
    @BindView(R.id.cb_hide_show)
    CheckBox mCbHideShow;
    @BindView(R.id.edit_ini_code)
    EditText mEditIniCode;
    @BindView(R.id.register_btn)
    Button mRegisterBtn;

    /**
     * Created in onCreate and released with its onDestroy in this activity's onDestroy, so it is
     * only usable between those two calls.
     */
    private UserRepository mUserRepository;
    /**
     * The answer to the last code send; register sends its id and target with the typed code.
     */
    private VerifyCodeBean mVerifyCodeBean;

    /**
     * Opens the screen with no extras, so every field starts empty except the invite code, which
     * onCreate may fill from deep-link data.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneRegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_register);
        // Binding must follow setContentView because it looks views up in the window's decor view,
        // and initHead and initListener must follow binding because they use the bound fields.
        ButterKnife.bind(this);
        mUserRepository = new UserRepository();
        // A LoginEvent (posted when the profile is completed) closes this screen.
        EventBus.getDefault().register(this);
        initHead();
        initListener();
        // A code from a share link pre-fills the invite field, as on the WeChat register screen.
        DeepLinkBean deepLinkData = AccountRepository.getDeepLinkData();
        // With no deep-link data, the invite field is simply left empty and stays optional.
        if (deepLinkData != null) {
            mEditIniCode.setText(deepLinkData.code);
        }
    }

    private void initHead() {
        // The header's back button goes through myFinish, the same as the system back key, so both
        // ways out clear the stored data.
        mHeadView.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
        mHeadView.showTitle("手机号注册");
    }

    private void initListener() {
        mCbHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                mEditPass.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
            }
        });
    }

    /**
     * Both buttons share this handler; the view binding wraps it in ButterKnife's debouncing
     * listener before it is called.
     */
    @OnClick({R.id.send_code_btn, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_code_btn:
                toSendCode();
                break;
            case R.id.register_btn:
                toRegister();
                break;
        }
    }

    /**
     * Validates the phone, checks that no account uses it yet, and only then asks for a code.
     */
    private void toSendCode() {
        // The phone is trimmed, so surrounding spaces typed by the user do not fail the format
        // check.
        final String phone = mEditPhone.getText().toString().trim();
        if (!RegexUtils.checkMobile(phone)) {
            ToastHelper.ShowToast(getResString(R.string.please_input_right_phone), this);
            return;
        }
        // The dialog is closed on every path: directly when the number is taken or the lookup
        // fails, and in the send request's onComplete otherwise; the lookup's own onComplete does
        // nothing.
        showProgressDialog("发送中...");
        // Dropping the previous answer here means a refused or failed send leaves check()
        // demanding a new code, so a code sent to an earlier number cannot be registered under a
        // new one.
        mVerifyCodeBean = null;
        mUserRepository.getSimpleUserByPhone(phone, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                // A null user means no account has this phone, and that is the only case in which
                // a code is requested.
                if (data == null) {
                    mUserRepository.sendVerifyCodePostBean(phone, new DataCallBack<VerifyCodeBean>() {
                        @Override
                        public void onSuccess(VerifyCodeBean data) {
                            // A null answer gives no countdown and no toast, and mVerifyCodeBean
                            // stays null, so register is refused until a later send succeeds.
                            if (data != null) {
                                // The countdown starts only after the server has accepted the
                                // send, so a failed request leaves the button ready to tap again.
                                mSendCodeBtn.startCountTime();
                                ToastHelper.ShowToast("验证码已经成功发送，请查收", PhoneRegisterActivity.this);
                                mVerifyCodeBean = data;
                            }
                        }

                        @Override
                        public void onError(ApiErrorBean e) {
                            ToastHelper.ShowToast(e.getInfo(), PhoneRegisterActivity.this);
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                        }
                    });
                } else {
                    ToastHelper.ShowToast("该手机号码已注册，请直接登录", PhoneRegisterActivity.this);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiErrorBean e) {
                ToastHelper.ShowToast(e.getInfo(), PhoneRegisterActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void toRegister() {
        final String phone = mEditPhone.getText().toString().trim();
        String code = mEditCode.getText().toString().trim();
        // The password is trimmed the same way for both register and login, so leading or trailing
        // spaces never become part of it.
        final String pass = mEditPass.getText().toString().trim();
        // An empty invite field is sent to register as null rather than as an empty string.
        String inviteCode = mEditIniCode.getText().toString().trim();
        // check() shows its own toast on failure, so nothing is sent and no dialog appears.
        if (check(phone, code, pass)) {
            showProgressDialog("注册中...");
            // register(userName, password, phone, nickname, ...) puts its arguments into
            // RegisterUserPostBean(mobile, password, code, parentCode, ...), so the phone goes
            // first, the SMS code third and the invite code fourth.
            mUserRepository.register(phone, pass, code, TextUtils.isEmpty(inviteCode) ? null : inviteCode,
                    mVerifyCodeBean, new DataCallBack<UserBean>() {
                        // Registration alone does not log the user in, so success chains straight
                        // into toLogin with the same phone and password, and the dialog stays up
                        // until login finishes.
                        @Override
                        public void onSuccess(UserBean data) {
                            toLogin(phone, pass);
                        }

                        // The dialog is closed here because this request's onComplete does
                        // nothing.
                        @Override
                        public void onError(ApiErrorBean e) {
                            ToastHelper.ShowToast(e.getInfo(), PhoneRegisterActivity.this);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Logs the new account in as LoginByPhoneActivity does; the profile form comes next.
     */
    private void toLogin(String phone, String pass) {
        // A fresh TokenRepository is passed on each call; the progress dialog opened by toRegister
        // is closed in this request's onComplete.
        mUserRepository.loginByPhone(phone, pass, new TokenRepository(), new DataCallBack<AccessTokenBean>() {
            @Override
            public void onSuccess(AccessTokenBean data) {
                // This screen is not finished here and stays behind the profile screen until
                // onLogin receives a LoginEvent.
                CompleteUserProfileActivity.start(PhoneRegisterActivity.this);
            }

            @Override
            public void onError(ApiErrorBean e) {
                ToastHelper.ShowToast(e.getInfo(), PhoneRegisterActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Rules, stopping at the first failure: a valid mobile number, a code of 6 characters sent to
     * it, and a password of at least 6 characters that does not look like a mobile number (phone
     * login refuses such passwords).
     */
    private boolean check(String phone, String code, String pass) {
        if (!RegexUtils.checkMobile(phone)) {
            ToastHelper.ShowToast(getResString(R.string.please_input_right_phone), this);
            return false;
        }
        // Null when no code was ever sent, or when the last toSendCode call was refused or failed,
        // because toSendCode clears the field before asking.
        if (mVerifyCodeBean == null) {
            ToastHelper.ShowToast("请先获取验证码", this);
            return false;
        }
        // Only the length is checked: for example "12345" and "1234567" fail, while six letters
        // pass.
        if (code.length() != 6) {
            ToastHelper.ShowToast(getResString(R.string.please_input_right_code), this);
            return false;
        }
        // For example, "abc12" fails on length because 5 < 6; either failure also clears the
        // password field.
        if (RegexUtils.checkMobile(pass) || pass.length() < 6) {
            ToastHelper.ShowToast(getResString(R.string.please_input_right_pass), this);
            mEditPass.setText("");
            return false;
        }
        return true;
    }

    /**
     * MAIN thread mode makes EventBus deliver on the UI thread, so dismissing the dialog and
     * finishing are safe whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Plain finish() rather than myFinish(), so the account data from the completed login is
        // kept.
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same path as the header button, so neither way out skips
        // the data clearing.
        myFinish();
    }

    /**
     * As on the login screen, leaving clears any user data stored by a half-finished login.
     */
    private void myFinish() {
        AccountRepository.clearUseData();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserRepository.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
