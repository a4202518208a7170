/*
 * Empty marker type with no fields, so its type is all it conveys.
 */
package cn.evmerix.xiaoliao.event;

public class RefreshVideoRecordEvent {
}
