package cn.evmerix.data.data.bean.profiles;

import cn.evmerix.data.data.bean.user.UserBean;

/**
 * Profile of a user (id differs from the user id). Region ids are those of the local fg_area
 * table.
 */
public class UserProfileBean {
    public int id;
    public int userId;
    public UserBean user;
    public double lon;
    public double lat;
    public boolean onlineStatus;
    public boolean chatStatus;
    public boolean disturbStatus;
    public boolean robotStatus;
    public int becomeHostDays;
    public String professional;
    public String location;
    public int provinceId;
    public int cityId;
    public int districtId;
    public AreaBean province;
    public AreaBean city;
    public AreaBean district;
    public int fromProvinceId;
    public int fromCityId;
    public Integer fromDistrictId;
    public AreaBean fromProvince;
    public AreaBean fromCity;
    public AreaBean fromDistrict;

    public static class AreaBean {
        public int id;
        public String name;
    }
}
