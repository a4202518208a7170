// Stand-in for the NIM SDK user info of an account.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {
    String getName();
}
