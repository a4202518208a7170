/*
 * Request body for sending a gift, naming the gift, the receiver and the sender. Unlike the other
 * request beans here, it uses getters and setters instead of public fields.
 */
package cn.evmerix.data.data.bean.gift;

public class PostGiftBean {
    private int giftId;
    private int receiverId;
    private int senderId;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }
}
