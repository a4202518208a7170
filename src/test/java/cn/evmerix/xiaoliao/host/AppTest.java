package cn.evmerix.xiaoliao.host;

import android.app.Activity;

import cn.evmerix.server.Server;
import cn.evmerix.xiaoliao.ui.mine.login.ChooseLoginTypeActivity;
import cn.evmerix.xiaoliao.ui.mine.login.LoginByPhoneActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the tests that run the app: one server stand-in for the whole run (the app keeps its
 * Retrofit, and so the server's URL, for the life of the class loader), a driver for each test.
 * All of them share one graphics mode, so one Robolectric sandbox, and so that one server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static Server server;
    protected AppDriver driver;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = Server.start(0);
            System.setProperty("xiaoliao.server", server.baseUrl());
        }
    }

    @Before
    public void createDriver() {
        driver = new AppDriver();
    }

    /** Logs in through the app's own phone login screen, as a user does, and returns the screen it ends on. */
    protected Activity login(String phone, String password) {
        if (driver.top() == null) {
            driver.launch();
        }
        driver.click("login_by_phone");
        driver.type("edit_phone", phone);
        driver.type("edit_pass", password);
        driver.click("login_btn");
        // done when the login screens are gone, or the profile form covers them
        driver.waitFor(() -> !(driver.top() instanceof LoginByPhoneActivity) && !(driver.top() instanceof ChooseLoginTypeActivity));
        driver.waitMs(800);
        return driver.top();
    }

    /** Taps ID while the network is gone (the server setting points at a closed port) until TOAST shows. */
    protected void clickOffline(String id, String toast) {
        System.setProperty("xiaoliao.server", "http://127.0.0.1:1/");
        try {
            driver.click(id);
            driver.waitFor(() -> driver.toasts().contains(toast));
        } finally {
            System.setProperty("xiaoliao.server", server.baseUrl());
        }
    }
}
