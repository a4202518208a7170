package cn.evmerix.data.data.bean.gift;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.user.UserBean;

/**
 * A sent gift, or a rank row (receivePriceCount for anchors, sendPriceCount for the rich).
 */
public class GiftRecordBean {
    public int id;
    public int giftId;
    public int senderId;
    public int receiverId;
    public double price;
    public double priceAfterCut;
    public double receivePriceCount;
    public double sendPriceCount;
    public long createTime;
    public GiftBean gift;
    public UserBean sender;
    public UserBean receiver;
    public UserProfileBean receiverProfile;
}
