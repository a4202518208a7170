/*
 * Holds one video entry as public fields: the video and preview addresses, the like, follow, show,
 * block and vip flags, a like count, timestamps, and the owning user and user profile objects.
 */
package cn.evmerix.data.data.bean.video;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;

public class VideoShowBean {

    public boolean followingStatus;
    public int id;

    public String preview;

    public String previewFull;
    public boolean showStatus;
    public boolean likeStatus;
    public String title;
    public String url;
    public String urlFull;
    public boolean blockStatus;
    public long createTime;
    public String updateTime;
    public int userId;
    public int likeCount;

    public UserBean user;
    public UserProfileBean userProfile;
    public boolean vipStatus;
}
