/*
 * Covers browsing, search and finding brothers with the seeded accounts. The home test checks that
 * the device's location reaches the local profile and the server, that a banner opens a web page,
 * that pull-to-refresh works, and that the tabs and nearby distances are right. Search is tried by
 * name, by id and with no match. A host finds brothers and chats with them, and a host viewing
 * another host sees none of the action controls. The helpers drive views directly, and the class
 * annotation runs the tests in name order.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.base.WebActivity;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.index.HostDetailActivity;
import cn.evmerix.xiaoliao.ui.index.LookingBrotherActivity;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** J6 browse hosts, J7 search, J13 find brothers. */
// the home test runs first: AMap keeps its location client in static state, so a later test
// of the same JVM may get no fix from it
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HostsTest extends AppTest {

    /** Swipes the index pager to a tab (Hot 0, New 1, Nearby 2). */
    private void page(int tab) {
        ((ViewPager) driver.find("view_pager", 0)).setCurrentItem(tab, false);
        // Switching without animation still needs time for the chosen tab's list to load.
        driver.waitMs(800);
    }

    /** A finger pulling the list down from its top, then lifting. */
    private void pull(View list) {
        // Every event shares t as its down time, and the event times rise with the finger's y.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 800; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
    }

    /** Robolectric runs no view animations: ends the spinner's, as the next frames would. */
    private void endSpinner(SwipeRefreshLayout refresh) throws Exception {
        // The layout's private circle view is found by reflection, and View's onAnimationEnd is
        // called on it.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(refresh));
    }

    @Test
    public void homeShowsBannerHotNewAndNearbyWithDistances() throws Exception {
        login("13800000001", "123456");
        driver.waitMs(1500);
        // the device's fix (host part: GPS at 116.404, 39.915) reached the profile, as AMap reports it
        assertEquals(39.916, AccountRepository.getUserProfiles().lat, 0.01);
        // The callback can only write to an effectively final variable, hence the one-element
        // array.
        final UserProfileBean[] uploaded = new UserProfileBean[1];
        // the upload runs on its own after the fix: ask the server until it has arrived
        for (int i = 0; i < 20 && (uploaded[0] == null || Math.abs(uploaded[0].lon - 116.410) > 0.01); i++) {
            new UserProfilesRepository().getUserProfilesByUserId(AccountRepository.getUser().id, new DataCallBack<UserProfileBean>() {
                public void onSuccess(UserProfileBean profile) {
                    uploaded[0] = profile;
                }

                // Errors are ignored; the next round of the loop asks again.
                public void onError(ApiErrorBean error) {
                }

                public void onComplete() {
                }
            });
            driver.waitMs(300);
        }
        assertEquals(116.410, uploaded[0].lon, 0.01);

        ViewPager banner = (ViewPager) ((ViewGroup) driver.find("bannerView", 0)).getChildAt(0);
        // The seeded data gives the banner two pages; clicking the first opens its activity URL in
        // WebActivity.
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        driver.waitMs(300);
        assertEquals(WebActivity.class, driver.top().getClass());
        assertEquals("https://www.example.com/xiaoliao/activity/1", driver.top().getIntent().getStringExtra("url"));
        driver.back();

        String hot = driver.dump();
        assertTrue(hot, hot.contains("\"甜甜\"") && hot.contains("\"小美\"") && hot.contains("\"来聊聊\""));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) driver.find("swipe_refresh_layout", 0);
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        // Lets the spinner finish, so the refresh can complete and the check after the wait sees
        // it stopped.
        endSpinner(refresh);
        driver.waitMs(1000);
        assertFalse(refresh.isRefreshing());
        assertTrue(driver.dump().contains("\"甜甜\""));

        page(1);
        assertTrue(driver.dump().contains("\"甜甜\""));
        page(2);
        String near = driver.dump();
        // hosts are in Beijing and Shanghai; without the device's location they would be about 12000 km away
        Matcher km = Pattern.compile("相距 (\\d+)km").matcher(near);
        // Checks every "相距 Nkm" on the nearby page: "相距 1068km" gives 1068, below 2000, while a
        // missing location would give about 12000.
        assertTrue(near, km.find());
        do {
            assertTrue(near, Integer.parseInt(km.group(1)) < 2000);
        } while (km.find());
        driver.click("name");
        driver.waitMs(1500);
        assertEquals(HostDetailActivity.class, driver.top().getClass());
    }

    @Test
    public void searchListsHostsByNameOrIdAndSaysWhenNothingMatches() {
        login("13800000001", "123456");
        driver.click("search");
        driver.type("edit_search", "甜");
        driver.waitMs(500);
        String found = driver.dump();
        // A partial name matches "甜甜" with its ID 104 and leaves out "小美".
        assertTrue(found, found.contains("\"甜甜\"") && found.contains("（ID：104）") && !found.contains("\"小美\""));
        driver.type("edit_search", "zzz");
        driver.waitMs(500);
        assertTrue(driver.dump().contains("\"暂无内容\""));
        // A number is searched as an id, and 103 finds "小美".
        driver.type("edit_search", "103");
        driver.waitMs(500);
        String byId = driver.dump();
        assertTrue(byId, byId.contains("\"小美\"") && !byId.contains("暂无内容"));
        driver.click("name");
        driver.waitMs(1500);
        assertEquals(HostDetailActivity.class, driver.top().getClass());
        assertTrue(driver.dump().contains("\"ID：103\""));
    }

    @Test
    public void hostFindsBrothersAndChatsWithThem() {
        login("13900000001", "123456");
        driver.waitMs(1000);
        ((ViewGroup) driver.find("itemFindManView", 0)).getChildAt(1).performClick();
        driver.waitMs(800);
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        driver.back();

        driver.click("itemFindManView2");
        assertEquals(LookingBrotherActivity.class, driver.top().getClass());
        // The two entries open the same pager on different tabs: itemFindManView2 on tab 0 and
        // itemFindManView on tab 1.
        assertEquals(0, ((ViewPager) driver.find("view_pager", 0)).getCurrentItem());
        driver.back();
        driver.click("itemFindManView");
        assertEquals(1, ((ViewPager) driver.find("view_pager", 0)).getCurrentItem());
        driver.waitMs(500);
        String boys = driver.dump();
        assertTrue(boys, boys.contains("\"小明\"") && boys.contains("\"新来哥哥\""));
        driver.click("name");
        driver.waitMs(800);
        assertEquals(P2PMessageActivity.class, driver.top().getClass());
        // The chat screen shows an account beginning with xl1000.
        assertTrue(driver.dump().contains("xl1000"));
    }

    @Test
    public void hostSeesAnotherHostReadOnly() {
        login("13900000001", "123456");
        driver.click("search");
        driver.type("edit_search", "甜甜");
        driver.waitMs(500);
        driver.click("name");
        driver.waitMs(1500);
        String detail = driver.dump();
        assertTrue(detail, detail.contains("\"ID：104\""));
        for (String control : new String[] {"star_cb", "send_message", "btn", "headRightButton", "layout_bottom"}) {
            // An id counts as shown only when followed by a space or a line end, so "#star_cb" is
            // not matched inside "#star_cb2".
            assertFalse(control, detail.contains("#" + control + " ") || detail.contains("#" + control + "\n"));
        }
    }
}
