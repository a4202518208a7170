/*
 * Tells whether WeChat is installed by asking the package manager for its package info.
 */
package cn.evmerix.xiaoliao.helper;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查手机上是否装有某个应用。
 */
public class PackageHelper {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * true when WeChat (package com.tencent.mm) is installed.
     */
    public static boolean isExitedWeChat(Context context) {
        try {
            // The lookup throws NameNotFoundException when the package is absent; that becomes
            // false.
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
