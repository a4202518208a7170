package cn.evmerix.xiaoliao.event;

/**
 * 发送事件
 * 用户信息加载完成
 */
public class UserInfoLoadSuccessEvent {
}
