/*
 * Checks the background work started after login: an Events subscriber on EventBus records the
 * class of each success event, and the test waits for the location event before checking that the
 * user, profile and account events also arrived. It then shows the location reached the server by
 * clearing the cached longitude and refreshing the profile, and checks the cached gift list and
 * the gif file written for each gift. The subscriber is unregistered in finally so it cannot
 * outlive the test.
 */
package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.event.LocationSucessEvent;
import cn.evmerix.xiaoliao.event.QueryAccountSuccessEven;
import cn.evmerix.xiaoliao.event.UserInfoLoadSuccessEvent;
import cn.evmerix.xiaoliao.event.UserProfileInfoLoadSuccessEvent;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.service.UserProfileInfoLoadIntentService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J31: the services the main screen starts refresh the user, profile, account, gifts and location. */
public class ServicesTest extends AppTest {

    /** Collects the events the services post. */
    public static class Events {
        /**
         * Synchronized because EventBus's default mode delivers on the posting thread, which may
         * be a service thread, while the test thread reads the list.
         */
        final List<Class<?>> seen = Collections.synchronizedList(new ArrayList<Class<?>>());

        @Subscribe
        public void on(UserInfoLoadSuccessEvent e) {
            seen.add(e.getClass());
        }

        @Subscribe
        public void on(UserProfileInfoLoadSuccessEvent e) {
            seen.add(e.getClass());
        }

        @Subscribe
        public void on(QueryAccountSuccessEven e) {
            seen.add(e.getClass());
        }

        @Subscribe
        public void on(LocationSucessEvent e) {
            seen.add(e.getClass());
        }
    }

    @Test
    public void mainScreenServicesRefreshDataCacheGiftsAndUploadLocation() {
        // Location permissions are granted before login so the services the main screen starts can
        // ask for a position.
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            login("13800000001", "123456");
            // fix feeds the position the location service should report.
            driver.fix(121.47, 31.23);
            driver.waitMs(1500);
            // a failed attempt comes first (the device has no network position); the fix follows
            driver.waitFor(() -> events.seen.contains(LocationSucessEvent.class));
            assertTrue(events.seen.toString(), events.seen.containsAll(Arrays.asList(UserInfoLoadSuccessEvent.class,
                    UserProfileInfoLoadSuccessEvent.class, QueryAccountSuccessEven.class, LocationSucessEvent.class)));
            assertEquals("13800000001", AccountRepository.getUser().mobile);
            // The cached account for this user has an available amount of 0.
            assertEquals(0.0, AccountRepository.getAccountBean().getAvailable(), 0.001);
            double lon = AccountRepository.getUserProfiles().lon;
            // The stored longitude must have moved away from 116.397; the fix given above is
            // 121.47.
            assertNotEquals(116.397, lon, 0.0001);

            // The uploaded location comes back from the server on the next profile refresh.
            UserProfileBean profile = AccountRepository.getUserProfiles();
            // Clearing the cached longitude means only the server's answer can bring the uploaded
            // value back.
            profile.lon = 0;
            AccountRepository.saveUserProfiles(profile);
            UserProfileInfoLoadIntentService.start(driver.app);
            driver.waitMs(500);
            assertEquals(lon, AccountRepository.getUserProfiles().lon, 0.0001);

            // Six gifts are cached, and each name below must have a non-empty gif in the app's
            // external gift directory.
            assertEquals(6, AccountRepository.getGiftData().size());
            for (String name : new String[]{"rose", "heart", "kiss", "cake", "car", "yacht"}) {
                File gif = new File(driver.app.getExternalFilesDir("gift"), name + ".gif");
                assertTrue(gif.getPath(), gif.length() > 0);
            }
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
