/*
 * Checks ApiClient's AccountApi against a local GameServer. A session load authorizes the device
 * once and keeps the token, and a later load reuses it. An expired token is refreshed and the call
 * replayed, an error body that is not JSON gives the default message, and with no address set the
 * endpoint falls back to the client's built-in HTTPS host. Each test points the ServerConfig
 * property at the server before it runs and clears it after. Answers are delivered on the main
 * looper, so load and await run that looper until a callback sets the answer.
 */
package com.melratec.dooz12.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melratec.dooz12.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import standin.Account;
import standin.GameServer;
import unnamed.AccountApi;
import unnamed.ApiClient;
import unnamed.ChatSession;
import unnamed.ErrorDto;
import unnamed.ServerConfig;
import unnamed.UserProfile;

/**
 * The REST client (ApiClient and its AccountApi) against the stand-in game server: the silent
 * sign-in reusing its token, and the authorize-and-replay and error branches.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 gives a free port; the property sends the client there.
        server = GameServer.start(0);
        System.setProperty(ServerConfig.PROPERTY, server.root());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerConfig.PROPERTY);
        server.stop();
    }

    @Test
    public void signInAuthorizesTheDeviceLoadsItsAccountAndTheNextStartReusesTheToken() throws Exception {
        UserProfile profile = (UserProfile) load();
        // A fresh AccountApi reads the values the load stored.
        AccountApi api = new AccountApi();
        // The token store holds the account id, which server.account looks up; the auth store's
        // cached id holds the token.
        Account account = server.account(api.tokenStore.getToken());
        assertEquals(account.nickname, profile.getNickName());
        assertEquals(100, profile.getCoins());
        assertEquals(1, profile.getLevel());
        assertEquals(account.token, api.authStore.getCachedId());

        // Changed on the server only, so 75 coming back shows the second load asks the server, not
        // a cache.
        account.coins = 75;
        String token = account.token;
        UserProfile again = (UserProfile) load();
        assertEquals(75, again.getCoins());
        // no second authorize: that would have issued a new token
        assertEquals(token, server.account(account.id).token);
        assertEquals(1, server.accounts().size());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallReplayed() throws Exception {
        load();
        AccountApi api = new AccountApi();
        String oldToken = api.authStore.getCachedId();
        server.expireTokens();

        assertTrue(load() instanceof UserProfile);
        String newToken = api.authStore.getCachedId();
        assertNotEquals(oldToken, newToken);
        // The refreshed token belongs to the same account id the device had, so no second account
        // was made.
        assertEquals(api.tokenStore.getToken(), server.accountByToken(newToken).id);
        assertEquals(1, server.accounts().size());
    }

    @Test
    public void anUnreadableErrorBodyGivesTheDefaultMessage() throws Exception {
        // A plain JDK HTTP server on a free loopback port that answers every path with status 500
        // and a four-byte text body.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            // The length given matches the four bytes written next.
            exchange.sendResponseHeaders(500, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        broken.start();
        try {
            System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:" + broken.getAddress().getPort());
            AccountApi api = new AccountApi();
            // A cached token and id, as after a sign-in, so loadAccount can be called directly.
            api.authStore.setCachedId("token");
            api.tokenStore.setToken("1001");
            AtomicReference<Object> answer = new AtomicReference<>();
            // Both the success and the error callback store into answer; the cast below expects
            // the error.
            api.loadAccount(this, "1001", answer::set, answer::set);
            ErrorDto error = (ErrorDto) await(answer::get);
            assertEquals(500, error.getCode());
            // The body is not JSON, so the message falls back to the app's default string while
            // the code keeps the 500 status.
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_dto_default_message),
                    error.getFarsiMessage());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            broken.stop(0);
        }
    }

    @Test
    public void withoutTheSettingTheRequestsGoToTheNamedServerOverHttps() {
        // With no property, the client falls back to its built-in address.
        System.clearProperty(ServerConfig.PROPERTY);
        String url = new ApiClient() {
            // The anonymous subclass calls buildEndpoint from inside ApiClient's type; its field
            // initializer runs as the object is made.
            final String url = buildEndpoint("devices", "authorize", null, new HashMap<String, String>()).getFullUrl();
        }.url;
        // Pins the scheme, the v1 prefix, the path segments and the trailing slash.
        assertEquals("https://api.gameserver.example/v1/devices/authorize/", url);
    }

    /** Loads the session as the splash does: a new ChatSession with the app's component. */
    private Object load() throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        // Success and error both set answer, so callers check its type.
        new ChatSession().loadSession(answer::set, answer::set);
        return await(answer::get);
    }

    /** Runs the main looper, where Volley delivers, until the answer is there (ten seconds at most). */
    private static Object await(java.util.function.Supplier<Object> answer) throws InterruptedException {
        // A ten-second deadline, checked on every pass before the looper runs again.
        long end = System.currentTimeMillis() + 10000;
        // A callback that delivered null would look like no answer and time out.
        while (answer.get() == null) {
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the request's own threads time to finish between looper runs.
            Thread.sleep(10);
        }
        return answer.get();
    }
}
