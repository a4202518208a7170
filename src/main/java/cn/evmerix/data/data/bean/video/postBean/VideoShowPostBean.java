package cn.evmerix.data.data.bean.video.postBean;

/**
 * preview and url are OSS paths.
 */
public class VideoShowPostBean {
    public String preview;
    public String title;
    public String url;
    public int userId;
}
