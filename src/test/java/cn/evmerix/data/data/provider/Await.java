/*
 * One and Page hold the single result of a repository call: data on success, error on failure.
 * Either onError or onComplete marks the call as done. The on() methods pump the main looper in 50
 * ms steps, at most 100 times, until done is set. They return the holder even when the wait runs
 * out, and then data and error may both still be null. freshUser chains three calls, each awaited
 * before the next: send a code, register, log in.
 */
package cn.evmerix.data.data.provider;

import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.server.Server;
import cn.evmerix.xiaoliao.host.AppDriver;

/** Test support: records repository answers, lets the app run until they come, signs up accounts. */
public class Await {
    public static class One<T> implements DataCallBack<T> {
        public T data;
        public ApiErrorBean error;
        /**
         * Only the callbacks in this class set it, and on() reads it.
         */
        boolean done;

        /**
         * Does not set done, so the wait goes on until onComplete arrives.
         */
        public void onSuccess(T d) { data = d; }

        public void onError(ApiErrorBean e) { error = e; done = true; }

        public void onComplete() { done = true; }
    }

    public static class Page<T> implements DataListCallBack<T> {
        public ListData<T> data;
        public ApiErrorBean error;
        boolean done;

        public void onSuccess(ListData<T> d) { data = d; }

        public void onError(ApiErrorBean e) { error = e; done = true; }

        public void onComplete() { done = true; }
    }

    /** Lets the main looper run until the call has completed (at most about 5 s). */
    public static <T> One<T> on(AppDriver driver, One<T> got) {
        // About 5 s at most (100 × 50 ms). There is no failure when the time runs out; the caller
        // sees whatever has arrived.
        for (int i = 0; i < 100 && !got.done; i++) {
            driver.settle(50);
        }
        return got;
    }

    public static <T> Page<T> on(AppDriver driver, Page<T> got) {
        for (int i = 0; i < 100 && !got.done; i++) {
            driver.settle(50);
        }
        return got;
    }

    public static String newPhone() {
        // "136" plus the last 8 digits of nanoTime, zero-padded, makes 11 digits. For example,
        // 1234567890123 gives "13667890123".
        return "136" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** Registers a new phone account with the code the server sent, logs it in and returns it. */
    public static UserBean freshUser(AppDriver driver, Server server) {
        String phone = newPhone();
        UserRepository users = new UserRepository();
        One<VerifyCodeBean> code = new One<>();
        users.sendVerifyCodePostBean(phone, code);
        on(driver, code);
        One<UserBean> user = new One<>();
        // The code the server last issued for this phone goes in with the returned code bean.
        users.register(phone, "123456", server.lastVerifyCode(phone), null, code.data, user);
        on(driver, user);
        One<AccessTokenBean> token = new One<>();
        users.loginByPhone(phone, "123456", new TokenRepository(), token);
        on(driver, token);
        // Returns the session's user as saved by login, not the bean that registration returned.
        return AccountRepository.getUser();
    }
}
