// Stand-in for the NIM SDK result codes used by the in-process IM.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    /** 操作成功 */
    int RES_SUCCESS = 200;
    /** 帐号或密码错误 */
    int RES_EPASSWORD = 302;
    /** 本地操作异常 / 未登录 */
    int RES_EXCEPTION = 1000;
}
