package cn.evmerix.xiaoliao.yunxincall.constant;

/**
 * Why a call ended, with the text the call screen shows for it.
 */
public enum CallHangUpEnum {
    /** 本人挂断 */
    HANG_UP("通话结束"),
    /** 接通前本人取消 */
    CANCEL("已取消"),
    /** 来电被拒绝 */
    REFUSE("已拒绝"),
    /** 余额不足 */
    NO_MONEY("余额不足，通话结束"),
    /** 扣费失败（网络/系统错误） */
    DISCON("网络异常，通话结束");

    private final String text;

    CallHangUpEnum(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
