/*
 * authorizationFor adds one interceptor to a copy of the app's client. OkHttp runs interceptors in
 * the order they were added, so this one runs after the app's own and sees the final header. It
 * answers with an empty 200 without touching the network. Every request starts with a stale bearer
 * header, so the checks show the app replaces it. The rules checked: basic with no token, bearer
 * with a token, basic on the token path even while logged in, and basic again after clearUseData.
 */
package cn.evmerix.data.http;

import static org.junit.Assert.assertEquals;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.xiaoliao.host.AppTest;

import org.junit.Test;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The Authorization header the app's HTTP client puts on each request. */
public class ApiBuildTest extends AppTest {

    /** Sends a request through the app's client and returns the Authorization it went out with. */
    private String authorizationFor(String path) throws IOException {
        final String[] seen = new String[1];
        OkHttpClient client = ApiBuild.getClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                // Records the header as the app's interceptors left it.
                seen[0] = chain.request().header("Authorization");
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(null, "")).build();
            }
        }).build();
        client.newCall(new Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", "bearer stale").build()).execute().close();
        return seen[0];
    }

    @Test
    public void basicWhenAnonymousOrAskingForTokenBearerWhenLoggedIn() throws IOException {
        // The client credentials the app sends when no bearer token applies.
        String basic = Credentials.basic("xiaoliao-android", "xiaoliao-secret");
        assertEquals(basic, authorizationFor("logic-general/general:banners"));

        AccountRepository.saveToken("tok-1");
        assertEquals("bearer tok-1", authorizationFor("logic-general/general:banners"));
        // The token path gets basic credentials even while a token is saved.
        assertEquals(basic, authorizationFor("logic-user/oauth/token"));

        // Clearing the session removes the token, so requests fall back to basic.
        AccountRepository.clearUseData();
        assertEquals(basic, authorizationFor("face-live-host/host:hosts"));
    }
}
