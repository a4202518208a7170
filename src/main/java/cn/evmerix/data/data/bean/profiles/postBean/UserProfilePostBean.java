/*
 * Profile update body for location, job, and current and origin regions; boxed types let any field
 * stay null so it is left out.
 */
package cn.evmerix.data.data.bean.profiles.postBean;

/**
 * Partial update: fields left null are not sent.
 */
public class UserProfilePostBean {
    public Double lon;
    public Double lat;
    public Integer provinceId;
    public Integer cityId;
    public Integer districtId;
    public String professional;
    public String location;
    public Integer fromProvinceId;
    public Integer fromCityId;
    public Integer fromDistrictId;
}
