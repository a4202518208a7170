// Stand-in for the NIM UIKit options.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Cache directory for pictures, audio and logs. */
    public String appCacheDir;
}
