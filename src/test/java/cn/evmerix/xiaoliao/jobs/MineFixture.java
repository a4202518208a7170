package cn.evmerix.xiaoliao.jobs;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evmerix.data.data.bean.gift.GiftBean;
import cn.evmerix.data.data.bean.gift.PostGiftBean;
import cn.evmerix.data.data.bean.host.HostBean;
import cn.evmerix.data.data.bean.host.postBean.HostApplyPostBean;
import cn.evmerix.data.data.bean.pay.AliPayBean;
import cn.evmerix.data.data.bean.pay.CreateRechargeBean;
import cn.evmerix.data.data.bean.pay.postBean.CreateRechargePostBean;
import cn.evmerix.data.data.bean.pay.postBean.PayPostBean;
import cn.evmerix.data.data.bean.profiles.UserProfileBean;
import cn.evmerix.data.data.bean.profiles.postBean.UserProfilePostBean;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.gift.GiftRepository;
import cn.evmerix.data.data.provider.host.HostRepository;
import cn.evmerix.data.data.provider.pay.PayRepository;
import cn.evmerix.data.data.provider.profiles.UserProfilesRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.TokenRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.server.Server;
import cn.evmerix.xiaoliao.host.AppDriver;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Set-up through the app's repositories (fresh accounts with password 123456 and a complete
 * profile, approved hosts, paid recharges, gifts) and taps on rows found by their text.
 */
final class MineFixture {
    private static int next = (int) (System.nanoTime() % 10000000);
    private final AppDriver driver;
    private final Server server;

    MineFixture(AppDriver driver, Server server) {
        this.driver = driver;
        this.server = server;
    }

    /** One repository call as the account logged in last; waits for the result. */
    <T> T call(Consumer<DataCallBack<T>> request) {
        Object[] out = new Object[2];
        boolean[] done = new boolean[1];
        request.accept(new DataCallBack<T>() {
            public void onSuccess(T data) { out[0] = data; }
            public void onError(ApiErrorBean e) { out[1] = e.getInfo(); }
            public void onComplete() { done[0] = true; }
        });
        for (long end = System.currentTimeMillis() + 10000; !done[0] && out[1] == null
                && System.currentTimeMillis() < end; ) {
            driver.settle(30);
        }
        if (out[1] != null) throw new AssertionError(out[1]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }

    /** A fresh account (gender 1 male, 2 female) with birthday and hometown, logged in in the repositories. */
    UserBean newUser(String nick, int gender) {
        String phone = String.format("151%08d", next++);
        UserRepository users = new UserRepository();
        VerifyCodeBean code = call(cb -> users.sendVerifyCodePostBean(phone, cb));
        this.<UserBean>call(cb -> users.register(phone, "123456", server.lastVerifyCode(phone), null, code, cb));
        this.<AccessTokenBean>call(cb -> users.loginByPhone(phone, "123456", new TokenRepository(), cb));
        UserInfoEditPostBean edit = new UserInfoEditPostBean();
        edit.nickName = nick;
        edit.gender = gender;
        edit.birthday = 631152000000L;
        edit.intro = "你好";
        UserBean user = call(cb -> users.editUserInfo(edit, cb));
        UserProfilePostBean from = new UserProfilePostBean();
        from.fromProvinceId = 310000;
        from.fromCityId = 310100;
        this.<UserProfileBean>call(cb -> new UserProfilesRepository().editUserProfiles(profile(user.id).id, from, cb));
        user.mobile = phone;
        return user;
    }

    UserBean newHost(String nick) {
        UserBean host = newUser(nick, 2);
        HostApplyPostBean apply = new HostApplyPostBean();
        apply.userId = host.id;
        apply.image = "seed/host/a.jpg";
        apply.video = "seed/host/a.mp4";
        this.<HostBean>call(cb -> new HostRepository().hostApply(apply, cb));
        server.approveHost(host.id);
        return host;
    }

    UserProfileBean profile(int userId) {
        return call(cb -> new UserProfilesRepository().getUserProfilesByUserId(userId, cb));
    }

    /** A recharge of item configId, paid through the billing stand-in. */
    void pay(int configId) {
        int me = AccountRepository.getUser().id;
        PayRepository pay = new PayRepository();
        CreateRechargeBean order = call(cb -> pay.createRechargeOrder(new CreateRechargePostBean(configId, me), cb));
        String orderStr = this.<AliPayBean>call(cb -> pay.getAliPayDynamicData("alipay",
                new PayPostBean(order.getBaseOrderNo(), me), cb)).getOrderStr();
        PayTask.setPaid(true);
        try {
            new PayTask(null).payV2(orderStr, true);
        } finally {
            PayTask.setPaid(false);
        }
    }

    void gift(int receiverId, int giftId) {
        PostGiftBean post = new PostGiftBean();
        post.setGiftId(giftId);
        post.setReceiverId(receiverId);
        post.setSenderId(AccountRepository.getUser().id);
        this.<GiftBean>call(cb -> new GiftRepository().sendGift(post, cb));
    }

    /** Taps the shown text (not a text box), on the screen if it is there, or its clickable parent. */
    void clickText(String text) {
        View view = null;
        for (View v : findText(driver.top().getWindow().getDecorView(), text, new ArrayList<View>())) {
            if (view == null || v.getGlobalVisibleRect(new Rect())) view = v;
        }
        if (view == null) throw new AssertionError("no visible text " + text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        driver.settle();
    }

    private static List<View> findText(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
        return found;
    }

    /** The view with this id in the list row (a RecyclerView child) that shows the text. */
    View inRow(String text, String idName) {
        int id = driver.app.getResources().getIdentifier(idName, "id", driver.app.getPackageName());
        for (View v : findText(driver.top().getWindow().getDecorView(), text, new ArrayList<View>())) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            if (v.getParent() instanceof RecyclerView && v.findViewById(id) != null) return v.findViewById(id);
        }
        throw new AssertionError("no row with " + text + " and " + idName);
    }

    void clickInRow(String text, String idName) {
        View view = inRow(text, idName);
        if (view.getVisibility() != View.VISIBLE) throw new AssertionError(idName + " hidden");
        view.performClick();
        driver.settle();
    }

    /** Swipes the scrolling screen until the row with this id is in view. */
    void scrollTo(String idName) {
        int id = driver.app.getResources().getIdentifier(idName, "id", driver.app.getPackageName());
        View row = driver.top().findViewById(id);
        int top = 0;
        View v = row;
        while (!(v.getParent() instanceof ScrollView)) {
            top += v.getTop();
            v = (View) v.getParent();
        }
        ((ScrollView) v.getParent()).scrollTo(0, top + v.getTop());
        driver.settle(100);
    }

    String chatPartner() {
        return driver.top().getIntent().getStringExtra("account");
    }

    void logout() {
        AccountRepository.clearUseData();
    }
}
