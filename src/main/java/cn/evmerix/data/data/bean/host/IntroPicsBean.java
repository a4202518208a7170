/*
 * An intro picture of a host, in image and imageFull form.
 */
package cn.evmerix.data.data.bean.host;

public class IntroPicsBean {
    public int id;
    public String image;
    public String imageFull;
}
