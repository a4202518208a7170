/*
 * Presents the screen where the user chooses how to log in. The WeChat button asks Umeng for the
 * platform's authorization, trades the returned access token and openid with the server for a
 * login certificate, and logs in with that certificate. It then sends the user either to WeChat
 * registration or to profile completion, depending on whether the stored user has a birthday. The
 * phone button opens the phone login screen, and users who are already logged in go straight to
 * profile completion. When a LoginEvent arrives, the screen logs into the NIM messaging SDK,
 * records the outcome and closes; the EventBus registration made in onCreate is released in
 * onDestroy.
 */
package cn.evmerix.xiaoliao.ui.mine.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.WXLoginBean;
import cn.evmerix.data.data.bean.user.postBean.WXLoginPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.event.LoginEvent;
import cn.evmerix.xiaoliao.photo.impl.BoxingGlideLoader;
import cn.evmerix.xiaoliao.photo.impl.BoxingUcrop;
import cn.evmerix.xiaoliao.view.PanningImageView;
import cn.evmerix.xiaoliao.view.itemLoginHeadView.ItemLoginHeadView;

import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.microquation.linkedme.android.LinkedME;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseLoginTypeActivity extends BaseActivity {
    /* View */
    @BindView(R.id.panningImageView)
    PanningImageView mPanningImageView;
    @BindView(R.id.head_view)
    ItemLoginHeadView mHeadView;
    @BindView(R.id.avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.app_name)
    TextView mAppName;
    @BindView(R.id.login_by_wx)
    TextView mLoginByWx;
    @BindView(R.id.login_by_phone)
    TextView mLoginByPhone;

    /* Data */
    private UserRepository mRepository = new UserRepository();
    private TokenRepository mTokenRepository = new TokenRepository();


    /**
     * No extras are attached, so what the screen does depends only on the stored account state
     * read in onCreate.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChooseLoginTypeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only schedules the close, so the rest of onCreate still runs for a logged-in
        // user, including the EventBus registration that onDestroy later undoes.
        if (AccountRepository.isLogin()) {
            CompleteUserProfileActivity.start(this);
            finish();
        }
        setContentView(R.layout.activity_choose_login_type);
        // Must follow setContentView: binding looks the views up in the inflated layout and throws
        // if a required one is absent.
        ButterKnife.bind(this);
        // Subscribes onLogin; this must stay paired with the unregister in onDestroy, or EventBus
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        initMediaLoader();
    }


    /**
     * Installs a Glide-backed media loader and a uCrop-backed cropper into the Boxing singletons,
     * so picking and cropping have both available; each creation of this screen reinstalls them.
     */
    private void initMediaLoader() {
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        BoxingCrop.getInstance().init(new BoxingUcrop());
    }

    /**
     * Both buttons arrive here through the debounced listeners set by the binding class, so one
     * method dispatches on the view id.
     */
    @OnClick({R.id.login_by_wx, R.id.login_by_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_by_wx:
                toLoginByWx();
                break;
            case R.id.login_by_phone:
                LoginByPhoneActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * WeChat login runs in three chained asynchronous steps: platform authorization, a server
     * check that returns a login certificate, and a login with that certificate. Each failure path
     * dismisses the progress dialog and shows the error text.
     */
    private void toLoginByWx() {
        UMShareAPI.get(ChooseLoginTypeActivity.this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                showProgressDialog();
                System.out.println("开始授权");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                // Both values come from Umeng's result map; a missing key yields null, which is
                // passed to the server unchanged.
                String accessToken = map.get("access_token");
                String openid = map.get("openid");
                showProgressDialog();
                mRepository.checkLoginByWX(new WXLoginPostBean(accessToken, openid), new DataCallBack<WXLoginBean>() {
                    @Override
                    public void onSuccess(WXLoginBean bean) {
                        WXLoginBean.LoginCertBean loginCert = bean.getLoginCert();
                        // Logs in with the certificate's user name and weak password, passing a
                        // new TokenRepository rather than the mTokenRepository field.
                        mRepository.loginByWX(loginCert.getUserName(), loginCert.getWeakPassword(), new TokenRepository(), new DataCallBack<AccessTokenBean>() {
                            @Override
                            public void onSuccess(AccessTokenBean bean) {
                                // A birthday of 0 is taken to mean the profile lacks one, so
                                // WxRegisterActivity receives the original authorization map and
                                // this screen stays open; otherwise profile completion opens and
                                // this screen closes.
                                if (AccountRepository.getUser().birthday == 0) {
                                    dismissProgressDialog();
                                    WxRegisterActivity.start(ChooseLoginTypeActivity.this,map);
                                } else {
                                    CompleteUserProfileActivity.start(ChooseLoginTypeActivity.this);
                                    finish();
                                }
                            }

                            @Override
                            public void onError(ApiErrorBean bean) {
                                dismissProgressDialog();
                                ToastHelper.ShowToast(bean.getInfo(), ChooseLoginTypeActivity.this);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }

                    @Override
                    public void onError(ApiErrorBean bean) {
                        dismissProgressDialog();
                        ToastHelper.ShowToast(bean.getInfo(), ChooseLoginTypeActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                dismissProgressDialog();
                ToastHelper.ShowToast(throwable.getMessage(), ChooseLoginTypeActivity.this);
            }

            // Cancelling only hides the dialog; no message is shown.
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public String getResString(int id) {
        return getResources().getString(id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        dismissProgressDialog();
        // The stored user name is passed as both the NIM account and the token.
        NIMLogin(AccountRepository.getUser().userName, AccountRepository.getUser().userName);
        finish();
    }

    /**
     * The result is reported asynchronously; success and failure store the NIM login flag, while
     * an exception only logs and leaves the stored flag unchanged.
     */
    private void NIMLogin(String account,String token) {
        LoginInfo info = new LoginInfo(account,token);
        NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.d("main","云信登录成功");
                AccountRepository.saveIsNIMLogin(true);
            }

            @Override
            public void onFailed(int code) {
                Log.d("main","云信登录失败 "+code);
                AccountRepository.saveIsNIMLogin(false);
            }

            @Override
            public void onException(Throwable exception) {
                Log.d("main","云信登录失败"+exception.getMessage());
            }
        });
    }

    private void loginEase(String userName) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the LinkedME setting is in force whenever this screen
        // returns to the foreground.
        LinkedME.getInstance().setImmediate(true);
    }

    @Override
    protected void onDestroy() {
        // The panning animation is cancelled before the activity is torn down so it does not keep
        // running against a destroyed view; afterwards the event subscription and the repository's
        // work are released.
        mPanningImageView.cancelAnimator();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRepository.onDestroy();
    }
}
