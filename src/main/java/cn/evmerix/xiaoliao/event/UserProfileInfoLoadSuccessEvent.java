package cn.evmerix.xiaoliao.event;

/**
 * 用户个人完整信息
 */
public class UserProfileInfoLoadSuccessEvent {
}
