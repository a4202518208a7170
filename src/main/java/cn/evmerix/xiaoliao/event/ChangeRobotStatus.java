/*
 * Carries one robot-status flag, set in the constructor and readable only through its getter.
 */
package cn.evmerix.xiaoliao.event;

public class ChangeRobotStatus {
    private boolean robotStatus;

    public ChangeRobotStatus(boolean robotStatus) {
        this.robotStatus = robotStatus;
    }

    public boolean isRobotStatus() {
        return robotStatus;
    }
}
