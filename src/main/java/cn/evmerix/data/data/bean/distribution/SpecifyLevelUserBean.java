package cn.evmerix.data.data.bean.distribution;

import cn.evmerix.data.data.bean.user.UserBean;

/**
 * A lower-level user of the distribution tree with his accumulated amounts.
 */
public class SpecifyLevelUserBean {
    public DistUserBean distUser;
    public DistLogStataBean distLogStata;

    public static class DistUserBean {
        public int userId;
        public String inviteCode;
        /**
         * "ROLE_HOST" for hosts.
         */
        public String profile;
        public UserBean user;
    }

    public static class DistLogStataBean {
        public double accSourceAmount;
        public double accIncomeAmount;
    }
}
