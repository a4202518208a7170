/*
 * Entry screen for share links. It reads the invite code and the sharer's host flag, saves them
 * when a code is present, then opens the main screen and closes itself.
 */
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
        // The link's parameters come as the Uri's query, or as extras (LinkedME's control params).
        Uri uri = getIntent().getData();
        Bundle extras = getIntent().getExtras();
        // The Uri wins when there is one; the extras are read only without it. stringOf turns an
        // extra of any type into a string and keeps null as null.
        String code = uri != null ? uri.getQueryParameter("code") : extras != null ? stringOf(extras.get("code")) : null;
        String isHost = uri != null ? uri.getQueryParameter("isHost") : extras != null ? stringOf(extras.get("isHost")) : null;
        if (!TextUtils.isEmpty(code)) {
            DeepLinkBean deepLinkBean = new DeepLinkBean();
            deepLinkBean.code = code;
            // parseBoolean is true only for "true" in any letter case, so a missing or other
            // isHost value saves false.
            deepLinkBean.isHost = Boolean.parseBoolean(isHost);
            AccountRepository.saveDeepLinkData(deepLinkBean);
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so back from the main screen does not return to it.
        finish();
    }

    private static String stringOf(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
