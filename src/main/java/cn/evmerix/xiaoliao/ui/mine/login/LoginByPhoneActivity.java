/*
 * Phone-and-password login screen. toLogin validates both fields with check, then calls
 * loginByPhone with a new TokenRepository; on success it opens CompleteUserProfileActivity but
 * does not close itself. The screen closes when a LoginEvent arrives through EventBus, which it
 * registers for in onCreate and leaves in onDestroy. Leaving with the header back button or system
 * back goes through myFinish, which clears account data first. Two links open registration and
 * password recovery.
 */
package cn.evmerix.xiaoliao.ui.mine.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.event.LoginEvent;
import cn.evmerix.xiaoliao.view.itemLoginHeadView.ItemLoginHeadView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能: 手机号登录界面
 */
public class LoginByPhoneActivity extends BaseHeadActivity {
    @BindView(R.id.head_view)
    ItemLoginHeadView mHeadView;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_pass)
    EditText mEditPass;
    @BindView(R.id.cb_hide_show)
    CheckBox mCbHideShow;
    @BindView(R.id.forget_pass)
    TextView mForgetPass;
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    @BindView(R.id.jump_register)
    TextView mJumpRegister;

    /**
     * Created in onCreate, used by toLogin and released in onDestroy.
     */
    private UserRepository mUserRepository;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginByPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_phone);
        ButterKnife.bind(this);
        mUserRepository = new UserRepository();
        // Registration here must stay paired with unregister in onDestroy, because EventBus throws
        // if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        initHead();
        initListener();
    }

    private void initHead() {
        mHeadView.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through myFinish rather than finish, so the header back button clears
                // account data just like system back.
                myFinish();
            }
        });
        mHeadView.showTitle(getResString(R.string.login_by_phone));
    }

    private void initListener() {
        mCbHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only one password field here, so the toggle affects just mEditPass.
                mEditPass.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
            }
        });
    }

    @OnClick({R.id.forget_pass, R.id.login_btn, R.id.jump_register})
    public void onViewClicked(View view) {
        // Login validates and submits. The other two ids open another screen without closing this
        // one.
        switch (view.getId()) {
            case R.id.login_btn:
                toLogin();
                break;
            case R.id.jump_register:
                //跳转到注册界面
                PhoneRegisterActivity.start(this);
                break;
            case R.id.forget_pass:
                //跳转到找回密码界面
                FindLostPasswordActivity.start(this);
                break;
        }
    }

    private void toLogin() {
        final String phone = mEditPhone.getText().toString().trim();
        String pass = mEditPass.getText().toString().trim();
        if (check(phone, pass)) {
            showProgressDialog("登录中...");
            // A fresh TokenRepository is passed on every attempt.
            mUserRepository.loginByPhone(phone, pass, new TokenRepository(), new DataCallBack<AccessTokenBean>() {
                @Override
                public void onSuccess(AccessTokenBean data) {
                    showProgressDialog();
                    // This activity is not finished here; it stays open until onLogin receives a
                    // LoginEvent.
                    CompleteUserProfileActivity.start(LoginByPhoneActivity.this);
                }

                @Override
                public void onError(ApiErrorBean e) {
                    // Shows the server's message and closes the dialog.
                    ToastHelper.ShowToast(e.getInfo(), LoginByPhoneActivity.this);
                    dismissProgressDialog();
                }

                @Override
                public void onComplete() {
                    dismissProgressDialog();
                }
            });
        }
    }

    private boolean check(String phone, String pass) {
        // Only the length is tested. "1380013800" (10 digits) fails and clears the phone field,
        // while any 11 or more characters pass, letters included.
        if (phone.length() < 11) {
            ToastHelper.ShowToast("请输入正确的手机号码", this);
            mEditPhone.setText("");
            return false;
        }
        // A trimmed password under 6 characters, such as "12345", is rejected; only the password
        // field is cleared and the phone is kept.
        if (RegexUtils.checkMobile(pass) || pass.length() < 6) {
            ToastHelper.ShowToast("密码格式不正确，请重新输入", this);
            mEditPass.setText("");
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    /**
     * Both back paths end here: AccountRepository.clearUseData runs before the activity finishes.
     */
    private void myFinish() {
        AccountRepository.clearUseData();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserRepository.onDestroy();
        // Unregisters last, matching the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
