// Stand-in for the NIM SDK entry point: hands out the services of the in-process IM (com.netease.nimlib.local.LocalIm).
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.LocalIm;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * Sets the IM up; a stored login (non-null loginInfo) logs in at once, like the SDK's auto login.
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        if (loginInfo != null) {
            LocalIm.get().login(loginInfo);
        }
    }

    /**
     * The services (AuthService, MsgService, MsgServiceObserve, FriendService, UserService) are all
     * served by the one in-process IM.
     */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(LocalIm.get());
    }

    public static StatusCode getStatus() {
        return LocalIm.get().getStatus();
    }
}
