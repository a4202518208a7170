package cn.evmerix.data.data.bean.host.postBean;

/**
 * image, video and videoThumbnail are OSS paths.
 */
public class HostApplyPostBean {
    public String description;
    public String distribCode;
    public String image;
    public String video;
    public String videoThumbnail;
    public int userId;
}
