/*
 * Carries one online-status flag, set in the constructor and readable only through its getter.
 */
package cn.evmerix.xiaoliao.event;

public class ChangeOnlineStatus {
    private boolean onlineStatus;

    public ChangeOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

}
