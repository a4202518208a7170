/*
 * Carries one chat-status flag, set in the constructor and readable only through its getter.
 */
package cn.evmerix.xiaoliao.event;

public class ChangeChatStatus {
    private boolean chatStatus;

    public ChangeChatStatus(boolean chatStatus) {
        this.chatStatus = chatStatus;
    }

    public boolean isChatStatus() {
        return chatStatus;
    }
}
