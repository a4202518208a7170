package cn.evmerix.xiaoliao.event;

/**
 * 退出登录通知
 */
public class LogoutEvent {
}
