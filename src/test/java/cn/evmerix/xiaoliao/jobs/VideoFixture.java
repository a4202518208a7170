package cn.evmerix.xiaoliao.jobs;

import android.widget.TextView;

import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.server.Server;
import cn.evmerix.xiaoliao.host.AppDriver;

import java.util.List;
import java.util.function.Consumer;

/** Set-up and checks through the app's own repositories, and finding a shown text's index. */
final class VideoFixture {
    private static int next = (int) (System.currentTimeMillis() % 1000000);
    private final AppDriver driver;
    private final Server server;

    VideoFixture(AppDriver driver, Server server) {
        this.driver = driver;
        this.server = server;
    }

    /** Runs one repository call and waits for its result (null on error). */
    <T> T call(Consumer<DataCallBack<T>> request) {
        Object[] out = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new DataCallBack<T>() {
            public void onSuccess(T data) { out[0] = data; }
            public void onError(ApiErrorBean e) { }
            public void onComplete() { done[0] = true; }
        });
        for (long end = System.currentTimeMillis() + 10000; !done[0] && System.currentTimeMillis() < end; ) {
            driver.settle(30);
        }
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    <T> List<T> list(Consumer<DataListCallBack<T>> request) {
        ListData<T> data = call(cb -> request.accept(new DataListCallBack<T>() {
            public void onSuccess(ListData<T> d) { cb.onSuccess(d); }
            public void onError(ApiErrorBean e) { cb.onError(e); }
            public void onComplete() { cb.onComplete(); }
        }));
        return data.getList();
    }

    /** Registers a fresh male user with a complete profile; returns its phone, left logged out. */
    String newUser() {
        String phone = String.format("135%08d", next++);
        UserRepository users = new UserRepository();
        VerifyCodeBean code = call(cb -> users.sendVerifyCodePostBean(phone, cb));
        this.<UserBean>call(cb -> users.register(phone, "123456", server.lastVerifyCode(phone), null, code, cb));
        this.<AccessTokenBean>call(cb -> users.loginByPhone(phone, "123456", new TokenRepository(), cb));
        UserInfoEditPostBean edit = new UserInfoEditPostBean();
        edit.nickName = "看客" + phone.substring(7);
        edit.gender = 1;
        edit.birthday = 631152000000L;
        this.<UserBean>call(cb -> users.editUserInfo(edit, cb));
        AccountRepository.clearUseData();
        return phone;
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
