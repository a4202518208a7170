package cn.evmerix.data.data.bean.banner;

public class BannerBean {
    public int id;
    public String image;
    public String imageFull;
    /**
     * Web page opened on click; may be empty.
     */
    public String link;
}
