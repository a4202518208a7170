package cn.evmerix.xiaoliao.deepLink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.evmerix.data.data.bean.deepLink.DeepLinkBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.MainActivity;

/**
 * 分享链接打开应用的入口：记下链接里的邀请码（code）和分享人是否主播（isHost），再进入主界面。
 * 邀请码在注册（WxRegisterActivity）和申请主播（ApplyToBeAnchorActivity）时使用。
 */
public class DeepLinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share link looks like ...download.html?...&isHost=<bool>&code=<inviteCode>&userId=<id>.
        Uri uri = getIntent().getData();
        if (uri != null && !TextUtils.isEmpty(uri.getQueryParameter("code"))) {
            DeepLinkBean deepLinkBean = new DeepLinkBean();
            deepLinkBean.code = uri.getQueryParameter("code");
            deepLinkBean.isHost = Boolean.parseBoolean(uri.getQueryParameter("isHost"));
            AccountRepository.saveDeepLinkData(deepLinkBean);
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
