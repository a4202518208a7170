package cn.evmerix.xiaoliao.bean;

/**
 * A picked video: its local file path and the local path of the JPEG frame taken as its preview.
 */
public class MediaBean {
    public String urlPath;
    public String previewPath;

    public MediaBean(String urlPath, String previewPath) {
        this.urlPath = urlPath;
        this.previewPath = previewPath;
    }
}
