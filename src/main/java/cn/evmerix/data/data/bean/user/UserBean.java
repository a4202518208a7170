package cn.evmerix.data.data.bean.user;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A user with roles (projection withRole/withRoles). userName is also the NIM account.
 */
public class UserBean extends UserSimpleBean {
    public String mobile;
    public String intro;
    /**
     * Epoch ms; 0 means the profile form was never completed.
     */
    public long birthday;
    /**
     * Role names, e.g. ROLE_USER, ROLE_HOST, ROLE_CUSTOM.
     */
    public List<String> roles;

    public boolean isAnchor() {
        return roles != null && roles.contains("ROLE_HOST");
    }

    /**
     * Whole years since birthday; 0 when unset.
     */
    public int getAge() {
        if (birthday == 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(new Date(birthday));
        now.setTime(new Date(System.currentTimeMillis()));
        if (now.get(Calendar.YEAR) < birth.get(Calendar.YEAR)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        boolean reached = now.get(Calendar.MONTH) > birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) >= birth.get(Calendar.DAY_OF_MONTH));
        if (!reached) {
            age--;
        }
        return age;
    }
}
