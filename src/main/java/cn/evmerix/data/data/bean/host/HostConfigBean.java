package cn.evmerix.data.data.bean.host;

/**
 * Fees: matchFee per call tick, vipFee needed to open the VIP videos.
 */
public class HostConfigBean {
    public double matchFee;
    public double vipFee;
}
