package cn.evmerix.xiaoliao.event;

/**
 * 查询账户成功的回调
 */
public class QueryAccountSuccessEven {
}
