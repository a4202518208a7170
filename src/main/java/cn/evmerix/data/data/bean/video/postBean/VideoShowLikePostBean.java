/*
 * Body for liking a video show: the liking user and the video.
 */
package cn.evmerix.data.data.bean.video.postBean;

public class VideoShowLikePostBean {
    public int userId;
    public int videoId;

    public VideoShowLikePostBean(int userId, int videoId) {
        this.userId = userId;
        this.videoId = videoId;
    }
}
