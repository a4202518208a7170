package cn.evmerix.xiaoliao.event;

/**
 * 拨打电话，通话失败
 */
public class OutGoingCallFailedEven {
}
