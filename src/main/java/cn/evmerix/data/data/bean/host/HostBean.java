/*
 * Carries a host profile as public fields, including nested user, tag and profile objects, and
 * derives two values from them. getDisplayName picks between the two name fields, and getAge turns
 * the birthday timestamp into whole years against the device clock.
 */
package cn.evmerix.data.data.bean.host;

import android.text.TextUtils;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.tag.TagBean;
import cn.evmerix.data.data.bean.user.UserBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HostBean {
    public String avatarFull;
    public long birthday;
    public boolean blockStatus;
    public long createTime;
    public String description;
    public double distance;

    public int id;
    public String image;
    public String imageFull;
    public String intro;

    public List<IntroPicsBean> introPics;
    public String nickName;
    public String realName;
    public int status;
    public int type;
    public String updateTime;
    public int userId;
    public String video;
    public String videoFull;
    public String videoThumbnailFull;
    public String wechatNo;
    public boolean followStatus;
    public int followingCount;
    public long giftCount;
    public List<TagBean> tags;
    public int gender;
    public UserBean user;
    public int followedCount;
    public DistribUserProfileBean distribUserProfile;
    public DistribUserBean distribUser;
    public boolean forbiddenStatus;
    public String distribCode;
    public UserProfileBean userProfile;


    /**
     * Returns nickName unless TextUtils.isEmpty reports it null or empty; otherwise returns
     * realName, which may itself be null.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }
        return realName;
    }

    public int getAge() {
        // A birthday of 0 counts as unset and gives 0, rather than an age measured from the epoch.
        if (birthday == 0) {
            return 0;
        }
        // Both calendars use the default time zone. The local birthday shadows the field, so the
        // epoch milliseconds are read through this.birthday.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(new Date(this.birthday));
        now.setTime(new Date(System.currentTimeMillis()));
        int age = 0;
        // Example: for someone born in June of a year 24 years before the current one, reached is
        // false in May, so the age is 24 - 1 = 23; in July it is 24.
        if (now.get(Calendar.YEAR) >= birthday.get(Calendar.YEAR)) {
            // birthday already reached this year
            boolean reached = now.get(Calendar.MONTH) > birthday.get(Calendar.MONTH)
                    || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) >= birthday.get(Calendar.DAY_OF_MONTH));
            if (reached) {
                age += now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
            }
            if (!reached) {
                age += now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR) - 1;
            }
            return age;
        } else {
            return 0;
        }
    }
}
