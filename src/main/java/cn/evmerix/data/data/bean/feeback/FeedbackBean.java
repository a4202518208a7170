/*
 * Saved feedback; targetId is an Integer, so it can be null.
 */
package cn.evmerix.data.data.bean.feeback;

public class FeedbackBean {
    public int id;
    public String content;
    public Integer targetId;
    public String type;
    public int userId;
}
