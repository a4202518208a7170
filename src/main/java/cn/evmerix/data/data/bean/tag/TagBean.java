/*
 * A tag returned by the server: numeric id and display name.
 */
package cn.evmerix.data.data.bean.tag;

public class TagBean {
    public int id;
    public String name;
}
