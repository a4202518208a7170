/*
 * Text and image for sharing: a domain, a title, a summary and a logo, all strings read only.
 */
package cn.evmerix.data.data.bean.distribution;

public class ShareBean {
    private String fodderDomain;
    private String title;
    private String summary;
    private String logo;

    public String getFodderDomain() {
        return fodderDomain;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLogo() {
        return logo;
    }
}
