/*
 * Keeps a static method whose body is empty, so calling it does nothing.
 */
package cn.evmerix.xiaoliao.helper;

import cn.evmerix.data.data.bean.user.UserBean;

/**
 * 已弃用，不做任何处理
 */
@Deprecated
public class EaseUserSaveHelp {

    public static void setEaseBean(UserBean userBean) {
    }
}
