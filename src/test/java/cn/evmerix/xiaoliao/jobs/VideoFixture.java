package cn.evmerix.xiaoliao.jobs;

import android.widget.TextView;

import cn.evmerix.server.Server;
import cn.evmerix.xiaoliao.host.AppDriver;

/** The shared set-up, with waits for what the video screens show and a shown text's index. */
final class VideoFixture extends Fixture {

    VideoFixture(AppDriver driver, Server server) {
        super(driver, server);
    }

    /** Lets the app work until it has shown the toast (at most 10 s); fails with the toasts seen. */
    void toast(String text) {
        for (long end = System.currentTimeMillis() + 10000; !driver.toasts().contains(text)
                && System.currentTimeMillis() < end; ) {
            driver.settle(50);
        }
        if (!driver.toasts().contains(text)) {
            throw new AssertionError("no toast " + text + " in " + driver.toasts());
        }
        driver.dump();
    }

    /** Lets the app work until the screen is on top (at most 10 s). */
    void on(Class<?> screen) {
        for (long end = System.currentTimeMillis() + 10000; (driver.top() == null || driver.top().getClass() != screen)
                && System.currentTimeMillis() < end; ) {
            driver.settle(50);
        }
        if (driver.top() == null || driver.top().getClass() != screen) {
            throw new AssertionError(screen.getSimpleName() + " expected:\n" + driver.dump());
        }
    }

    /** indexOf once the app has shown the text (waits at most 10 s). */
    int await(String id, String text) {
        int i = indexOf(id, text);
        for (long end = System.currentTimeMillis() + 10000; i < 0 && System.currentTimeMillis() < end; i = indexOf(id, text)) {
            driver.settle(50);
        }
        return i;
    }

    /** Index of the visible view with this id showing text, or -1. */
    int indexOf(String id, String text) {
        for (int i = 0; ; i++) {
            try {
                if (text.equals(((TextView) driver.find(id, i)).getText().toString())) {
                    return i;
                }
            } catch (IllegalStateException end) {
                return -1;
            }
        }
    }
}
