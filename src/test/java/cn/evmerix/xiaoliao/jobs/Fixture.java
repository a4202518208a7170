package cn.evmerix.xiaoliao.jobs;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.evmerix.data.data.bean.accountInfo.AccountBean;
import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.data.data.bean.gift.PostGiftBean;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.host.postBean.HostApplyPostBean;
import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.CreateRechargeBean;
import cn.evmerix.data.data.bean.pay.postBean.CreateRechargePostBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.gift.GiftRepository;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.pay.PayRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ListData;
import cn.evmerix.server.Server;
import cn.evmerix.xiaoliao.host.AppDriver;

import com.alipay.sdk.app.PayTask;

import java.util.function.Consumer;

/**
 * Set-up through the app's own repositories, shared by the job fixtures: repository calls awaited,
 * fresh accounts (password 123456), approved hosts, paid recharges (test billing, {@link ShadowPayTask},
 * paid for the one payment), gifts and the balance. Each step acts as the account made or logged in last.
 */
class Fixture {
    private static int next = (int) (System.nanoTime() % 10000000);
    final AppDriver driver;
    final Server server;

    Fixture(AppDriver driver, Server server) {
        this.driver = driver;
        this.server = server;
    }

    /** Runs one repository call and waits for its result; an error fails the test. */
    <T> T call(Consumer<DataCallBack<T>> request) {
        Object[] out = new Object[1];
        ApiErrorBean[] error = new ApiErrorBean[1];
        boolean[] done = new boolean[1];
        request.accept(new DataCallBack<T>() {
            public void onSuccess(T data) { out[0] = data; done[0] = true; }
            public void onError(ApiErrorBean e) { error[0] = e; done[0] = true; }
            public void onComplete() { done[0] = true; }
        });
        for (long end = System.currentTimeMillis() + 10000; !done[0] && System.currentTimeMillis() < end; ) {
            driver.settle(30);
        }
        if (error[0] != null) throw new AssertionError(error[0].getInfo());
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    <T> ListData<T> list(Consumer<DataListCallBack<T>> request) {
        return call(cb -> request.accept(new DataListCallBack<T>() {
            public void onSuccess(ListData<T> data) { cb.onSuccess(data); }
            public void onError(ApiErrorBean e) { cb.onError(e); }
            public void onComplete() { cb.onComplete(); }
        }));
    }

    /** Registers and logs in a fresh account with nick, gender (1 male, 2 female) and a birthday. */
    UserBean newUser(String nick, int gender, String parentCode) {
        String phone = String.format("135%08d", next++);
        UserRepository users = new UserRepository();
        VerifyCodeBean code = call(cb -> users.sendVerifyCodePostBean(phone, cb));
        this.<UserBean>call(cb -> users.register(phone, "123456", server.lastVerifyCode(phone), parentCode, code, cb));
        this.<AccessTokenBean>call(cb -> users.loginByPhone(phone, "123456", new TokenRepository(), cb));
        UserInfoEditPostBean edit = new UserInfoEditPostBean();
        edit.nickName = nick;
        edit.gender = gender;
        edit.birthday = 631152000000L;
        UserBean user = call(cb -> users.editUserInfo(edit, cb));
        user.mobile = phone;
        return user;
    }

    /** A fresh account as newUser makes it, left logged out for the app's own login; returns its phone. */
    String newPhone(String nick, int gender) {
        String phone = newUser(nick, gender, null).mobile;
        AccountRepository.clearUseData();
        return phone;
    }

    /** A fresh female account that applied as host and was approved by the backend. */
    UserBean newHost(String nick) {
        return approvedHost(newUser(nick, 2, null));
    }

    /** The account, logged in last, applies as host with the seed photo and video; the backend approves it. */
    UserBean approvedHost(UserBean host) {
        HostApplyPostBean apply = new HostApplyPostBean();
        apply.userId = host.id;
        apply.image = "seed/host/a.jpg";
        apply.video = "seed/host/a.mp4";
        this.<HostBean>call(cb -> new HostRepository().hostApply(apply, cb));
        server.approveHost(host.id);
        return host;
    }

    /** Recharges the current account with the recharge item configId, paid through the billing stand-in. */
    void pay(int configId) {
        int me = AccountRepository.getUser().id;
        PayRepository pay = new PayRepository();
        CreateRechargeBean order = call(cb -> pay.createRechargeOrder(new CreateRechargePostBean(configId, me), cb));
        String orderStr = this.<AliPayBean>call(cb -> pay.getAliPayDynamicData("alipay",
                new PayPostBean(order.getBaseOrderNo(), me), cb)).getOrderStr();
        ShadowPayTask.paid(() -> assertNotNull(new PayTask(null).payV2(orderStr, true).get("resultStatus")));
    }

    void gift(int receiverId, int giftId) {
        PostGiftBean post = new PostGiftBean();
        post.setGiftId(giftId);
        post.setReceiverId(receiverId);
        post.setSenderId(AccountRepository.getUser().id);
        this.<GiftBean>call(cb -> new GiftRepository().sendGift(post, cb));
    }

    double balance() {
        return this.<AccountBean>call(cb -> new MemberRepository().getAccountInfo(cb)).getAvailable();
    }

    /** The top screen's fragment of this type loses its view and gets a new one, as a pager's page that is dropped and shown again. */
    void remakeView(Class<? extends Fragment> type) {
        FragmentManager fm = ((FragmentActivity) driver.top()).getSupportFragmentManager();
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment)) {
                fm.beginTransaction().detach(fragment).commitNow();
                fm.beginTransaction().attach(fragment).commitNow();
            }
        }
        driver.settle();
    }
}
