package cn.evmerix.xiaoliao.event;

/**
 * 定位成功后需要进行的操作
 */
public class LocationSucessEvent {
}
