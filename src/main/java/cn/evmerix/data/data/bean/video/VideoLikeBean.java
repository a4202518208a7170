/*
 * A like record tying one user id to one video id.
 */
package cn.evmerix.data.data.bean.video;

public class VideoLikeBean {
    public int id;
    public int userId;
    public int videoId;
}
