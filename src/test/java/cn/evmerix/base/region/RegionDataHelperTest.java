/*
 * Opens the region database through RegionDataHelper on the test app and walks it down from
 * provinces to cities by parent id. It then walks back up from a district to its province with
 * getRegionFromId. Provinces are the rows with parent id 0, and getRegionBeans(id) lists the
 * children of one row. The checks on the first row rely on the order in which rows are returned.
 * The database is closed at the end.
 */
package cn.evmerix.base.region;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.evmerix.xiaoliao.host.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The region picker's queries over the database RegionInit builds from the shipped region.sql. */
public class RegionDataHelperTest extends AppTest {

    private static List<String> names(List<RegionBean> beans) {
        List<String> names = new ArrayList<>();
        for (RegionBean bean : beans) {
            names.add(bean.getName());
        }
        return names;
    }

    @Test
    public void provincesCitiesAndDistrictsChainThroughParentIds() {
        Application app = driver.app;
        RegionDataHelper helper = new RegionDataHelper(app);
        List<RegionBean> provinces = helper.getProvinceRegionBeans();
        assertEquals("北京市", provinces.get(0).getName());
        assertEquals(0, provinces.get(0).getParentId());
        assertEquals(true, names(provinces).contains("广东省"));

        // Finds Guangdong's position by name, then lists its cities by its id. The first city must
        // be 广州市, so the order of rows matters.
        RegionBean guangdong = provinces.get(names(provinces).indexOf("广东省"));
        List<RegionBean> cities = helper.getRegionBeans(guangdong.getId());
        assertEquals("广州市", cities.get(0).getName());
        assertEquals(true, names(cities).contains("深圳市"));

        // Id 310115 must be 浦东新区. Its parent is the city 上海市, whose own parent row is also named
        // 上海市 and is a province with parent id 0.
        RegionBean district = helper.getRegionFromId(310115);
        assertEquals("浦东新区", district.getName());
        RegionBean city = helper.getRegionFromId(district.getParentId());
        assertEquals("上海市", city.getName());
        assertEquals(true, names(helper.getRegionBeans(city.getId())).contains("徐汇区"));
        assertEquals("上海市", helper.getRegionFromId(city.getParentId()).getName());
        assertEquals(0, helper.getRegionFromId(city.getParentId()).getParentId());
        helper.closeDatabase();
    }
}
