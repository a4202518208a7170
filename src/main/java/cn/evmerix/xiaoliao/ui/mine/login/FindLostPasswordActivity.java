/*
 * Password-recovery screen. The user enters a phone number, asks for an SMS code, then types a new
 * password twice and submits. toSendCode first asks UserRepository whether the phone belongs to a
 * registered user, and only then requests a code, keeping the returned VerifyCodeBean in
 * mVerifyCodeBean. toFind runs every input through check, which refuses to submit until that bean
 * is set, then passes the bean, code and password to resetPassword. On success the phone-login
 * screen opens and this one closes; the repository is released in onDestroy.
 */
package cn.evmerix.xiaoliao.ui.mine.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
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
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.view.smsButton.SmsButtonView;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.view.itemLoginHeadView.ItemLoginHeadView;

/**
 * 功能: 找回密码
 */

public class FindLostPasswordActivity extends BaseHeadActivity {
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
    @BindView(R.id.edit_sec_password)
    EditText mEditSecPassword;
    @BindView(R.id.next_btn)
    Button mNextBtn;

    /**
     * Created in onCreate and shared by the code-request and reset flows; released through its own
     * onDestroy when the activity is destroyed.
     */
    private UserRepository mUserRepository;
    /**
     * Result of the last successful code request. It stays null until a request succeeds and is
     * cleared again whenever a new request starts. check treats null as "no code requested yet",
     * and resetPassword receives it as is.
     */
    private VerifyCodeBean mVerifyCodeBean;

    /**
     * Starts this screen from any Context with no extras, so every field starts empty.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FindLostPasswordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_lost_password);
        // Binding has to come before initHead and initListener, because both use the bound views.
        ButterKnife.bind(this);
        mUserRepository = new UserRepository();
        initHead();
        initListener();
    }

    private void initHead() {
        mHeadView.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button only closes the screen; nothing typed or requested here
                // is kept.
                FindLostPasswordActivity.this.finish();
            }
        });
        mHeadView.showTitle("忘记密码");
    }

    private void initListener() {
        mCbHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text and unchecked masks it. The same instance is applied to
                // both password fields so they always switch together.
                TransformationMethod method = isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance();
                mEditPass.setTransformationMethod(method);
                mEditSecPassword.setTransformationMethod(method);
            }
        });
    }

    @OnClick({R.id.send_code_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        // Both buttons share this handler and are routed by view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.send_code_btn:
                toSendCode();
                break;
            case R.id.next_btn:
                toFind();
                break;
        }
    }

    private void toSendCode() {
        final String phone = mEditPhone.getText().toString().trim();
        // The number is checked before any dialog or network call, so an invalid number only shows
        // a toast.
        if (!RegexUtils.checkMobile(phone)) {
            ToastHelper.ShowToast(getResString(R.string.please_input_right_phone), this);
            return;
        }
        showProgressDialog("发送中...");
        // Cleared before the lookup, so if this request fails or the number is unregistered, check
        // still blocks submitting with a bean from an earlier request.
        mVerifyCodeBean = null;
        //先验证手机是否注册了
        mUserRepository.getSimpleUserByPhone(phone, new DataCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                // A null user means the number is not registered, and no code is sent.
                if (data != null) {
                    //已经注册
                    mUserRepository.sendVerifyCodePostBean(phone, new DataCallBack<VerifyCodeBean>() {
                        @Override
                        public void onSuccess(VerifyCodeBean data) {
                            // Only a non-null result starts the resend countdown and stores the
                            // bean. A null result leaves mVerifyCodeBean null, so submitting stays
                            // blocked.
                            if (data != null) {
                                mSendCodeBtn.startCountTime();
                                ToastHelper.ShowToast("验证码已经成功发送，请查收", FindLostPasswordActivity.this);
                                mVerifyCodeBean = data;
                            }
                        }

                        @Override
                        public void onError(ApiErrorBean e) {
                            // Shows the server's message for a failed send and closes the progress
                            // dialog.
                            ToastHelper.ShowToast(e.getInfo(), FindLostPasswordActivity.this);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                } else {
                    ToastHelper.ShowToast("该手机号码还未注册", FindLostPasswordActivity.this);
                }
            }

            @Override
            public void onError(ApiErrorBean e) {
                ToastHelper.ShowToast(e.getInfo(), FindLostPasswordActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                // The completion of the registration lookup is what closes the dialog shown at the
                // start of this method.
                dismissProgressDialog();
            }
        });
    }

    private void toFind() {
        // All four fields are trimmed, so spaces around a password are dropped before both the
        // length rule and the equality check.
        final String phone = mEditPhone.getText().toString().trim();
        final String code = mEditCode.getText().toString().trim();
        final String pass = mEditPass.getText().toString().trim();
        final String secPass = mEditSecPassword.getText().toString().trim();
        if (check(phone, code, pass, secPass)) {
            showProgressDialog("找回中...");
            // The phone number is only validated and is not among the arguments; the password, the
            // typed code and the stored bean are what get sent.
            mUserRepository.resetPassword(pass, code, mVerifyCodeBean, new DataCallBack<UserBean>() {
                @Override
                public void onSuccess(UserBean data) {
                    ToastHelper.ShowToast("成功找回", FindLostPasswordActivity.this);
                    // Opens phone login so the user can sign in with the new password, then closes
                    // this screen.
                    LoginByPhoneActivity.start(FindLostPasswordActivity.this);
                    finish();
                }

                @Override
                public void onError(ApiErrorBean e) {
                    // Only a toast here; the dialog is closed by onComplete.
                    ToastHelper.ShowToast(e.getInfo(), FindLostPasswordActivity.this);
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Rules, checked in order and stopping at the first failure: the phone must pass
     * RegexUtils.checkMobile, a code must have been sent, the code must be exactly 6 characters,
     * and the trimmed password at least 6. Both password entries must match, and on a mismatch
     * both are cleared while phone and code are kept.
     */
    private boolean check(String phone, String code, String pass, String secPass) {
        if (!RegexUtils.checkMobile(phone)) {
            ToastHelper.ShowToast(getResString(R.string.please_input_right_phone), this);
            return false;
        }
        if (mVerifyCodeBean == null) {
            ToastHelper.ShowToast("请先获取验证码", this);
            return false;
        }
        // Length is counted after trimming, so "12345" and "1234567" both fail here and "123456"
        // passes.
        if (code.length() != 6) {
            ToastHelper.ShowToast(getResString(R.string.please_input_right_code), this);
            return false;
        }
        // For example, "abc12" (5 characters) is rejected and "abc123" (6) is accepted.
        if (pass.length() < 6) {
            ToastHelper.ShowToast(getResString(R.string.please_input_right_pass), this);
            return false;
        }
        if (!pass.equals(secPass)) {
            ToastHelper.ShowToast("两次密码输入不一致，请重新输入", this);
            mEditPass.setText("");
            mEditSecPassword.setText("");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the repository created in onCreate, after the superclass teardown.
        mUserRepository.onDestroy();
    }
}
