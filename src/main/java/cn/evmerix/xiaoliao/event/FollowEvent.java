package cn.evmerix.xiaoliao.event;

/**
 * 关注事件
 */
public class FollowEvent {
}
