package cn.evmerix.data.data.bean.barrage.postBean;

/**
 * type is BarrageRepository.BARRAGE_TYPE name (VideoShow | HostProfile).
 */
public class BarragePostBean {
    public String content;
    public int flashback;
    public int senderId;
    public int targetId;
    public String type;
}
