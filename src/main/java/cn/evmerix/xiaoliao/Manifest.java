/*
 * Exposes the custom permission name for receiving messages as a constant.
 */
package cn.evmerix.xiaoliao;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG = "cn.evmerix.xiaoliao.permission.RECEIVE_MSG";
  }
}
