package cn.evmerix.xiaoliao.event;

/**
 * 刷新正式约会的人的列表
 */
public class RefreshActivePerson {
}
