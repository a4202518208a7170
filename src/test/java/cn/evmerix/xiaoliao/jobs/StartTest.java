/*
 * Checks a first launch: with no one signed in the app opens on the login choice, and signing in
 * with the seeded account leads to the main screen, which lists a seeded host.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.evmerix.xiaoliao.MainActivity;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.login.ChooseLoginTypeActivity;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void newUserLandsOnLoginChoiceThenMainScreenShowsHosts() {
        driver.launch();
        assertEquals(ChooseLoginTypeActivity.class, driver.top().getClass());
        login("13800000001", "123456");
        assertEquals(MainActivity.class, driver.top().getClass());
        assertTrue(driver.dump().contains("\"甜甜\""));
    }
}
