/*
 * The first test signs up a phone and logs it in. The code response must echo the phone as
 * receiveTarget, registration alone must not log in, and the login must store the token and the
 * registered user in AccountRepository. The second test checks errors: a wrong password comes back
 * as readable text, and so does a connection failure. The failure is produced by swapping
 * UserApi.instance for a service aimed at a closed port, and the finally block restores the shared
 * service for later tests. In both error cases the session stays logged out.
 */
package cn.evmerix.data.data.provider.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.provider.Await;
import cn.evmerix.data.http.ApiBuild;
import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.xiaoliao.host.AppTest;

import org.junit.Test;

import java.net.ServerSocket;

import okhttp3.HttpUrl;

/** Phone sign-up and log-in through the data layer, against the server stand-in. */
public class UserRepositoryTest extends AppTest {

    @Test
    public void registeredPhoneLogsInAndSessionHoldsUserAndToken() {
        String phone = Await.newPhone();
        UserRepository users = new UserRepository();
        Await.One<VerifyCodeBean> code = new Await.One<>();
        users.sendVerifyCodePostBean(phone, code);
        assertEquals(phone, Await.on(driver, code).data.receiveTarget);

        Await.One<UserBean> registered = new Await.One<>();
        users.register(phone, "pass1234", server.lastVerifyCode(phone), null, code.data, registered);
        assertEquals(phone, Await.on(driver, registered).data.mobile);
        // Registration gives back the user but does not log in.
        assertFalse(AccountRepository.isLogin());

        Await.One<AccessTokenBean> login = new Await.One<>();
        users.loginByPhone(phone, "pass1234", new TokenRepository(), login);
        Await.on(driver, login);
        assertTrue(AccountRepository.isLogin());
        // The token from the login response is the one the session keeps.
        assertEquals(login.data.access_token, AccountRepository.getToken());
        assertEquals(registered.data.id, AccountRepository.getUser().id);
        assertEquals(phone, AccountRepository.getUser().mobile);
    }

    @Test
    public void wrongPasswordAndNetworkFailureReachOnErrorAsReadableMessages() throws Exception {
        Await.One<AccessTokenBean> wrong = new Await.One<>();
        new UserRepository().loginByPhone("13800000001", "654321", new TokenRepository(), wrong);
        assertEquals("用户名或密码错误", Await.on(driver, wrong).error.getInfo());
        assertFalse(AccountRepository.isLogin());

        // Binding port 0 lets the system pick a free port. Closing the socket right away leaves a
        // port with nothing listening on it, so connections to it are refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        UserApi.Service kept = UserApi.instance;
        // newBuilder keeps the app's client and converters, so only the port of the base URL
        // changes.
        UserApi.instance = ApiBuild.getRetrofit().newBuilder()
                .baseUrl(HttpUrl.parse(server.baseUrl()).newBuilder().port(closedPort).build())
                .build().create(UserApi.Service.class);
        try {
            Await.One<AccessTokenBean> offline = new Await.One<>();
            new UserRepository().loginByPhone("13800000001", "123456", new TokenRepository(), offline);
            assertEquals("网络连接失败，请稍后重试", Await.on(driver, offline).error.getInfo());
            assertFalse(AccountRepository.isLogin());
        } finally {
            UserApi.instance = kept;
        }
    }
}
