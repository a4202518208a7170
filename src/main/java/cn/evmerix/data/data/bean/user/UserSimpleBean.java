package cn.evmerix.data.data.bean.user;

import android.text.TextUtils;

/**
 * Public part of a user.
 */
public class UserSimpleBean {
    public int id;
    public String userName;
    public String nickName;
    public String realName;
    public String avatar;
    public String avatarFull;
    /**
     * 1 male, otherwise female.
     */
    public int gender;

    /**
     * nickName, or realName when nickName is empty.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return realName;
    }
}
