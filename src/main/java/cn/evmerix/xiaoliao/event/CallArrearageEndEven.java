package cn.evmerix.xiaoliao.event;

/**
 * 好友 在欠费情况下挂机
 */
public class CallArrearageEndEven {
}
