package com.melratec.dooz12.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.melratec.dooz12.R;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import standin.Account;
import standin.GameServer;
import unnamed.AccountApi;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChatSession;
import unnamed.ErrorDto;
import unnamed.IdTokenRequest;
import unnamed.Leaderboard;
import unnamed.LeaderboardEntry;
import unnamed.ServerConfig;
import unnamed.StoreApi;
import unnamed.TokenRequest;
import unnamed.UserProfile;

/**
 * The REST client (ApiClient and its AccountApi/StoreApi) against the stand-in game server: the
 * silent sign-in, the calls of the nickname, leaderboard and report-token jobs, and the
 * authorize-and-replay and error branches.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    private GameServer server;
    private Object event;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start(0);
        System.setProperty(ServerConfig.PROPERTY, server.root());
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerConfig.PROPERTY);
        server.stop();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void signInAuthorizesTheDeviceLoadsItsAccountAndTheNextStartReusesTheToken() throws Exception {
        UserProfile profile = (UserProfile) load();
        AccountApi api = new AccountApi();
        Account account = server.account(api.deviceInfo.getToken());
        assertEquals(account.nickname, profile.getNickName());
        assertEquals(100, profile.getCoins());
        assertEquals(1, profile.getLevel());
        assertEquals(account.token, api.authStore.getCachedId());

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
        assertEquals(api.deviceInfo.getToken(), server.accountByToken(newToken).id);
        assertEquals(1, server.accounts().size());
    }

    @Test
    public void nicknameEditReachesTheServerAndARefusalCarriesItsMessage() throws Exception {
        load();
        AccountApi api = new AccountApi();
        String id = api.deviceInfo.getToken();
        AtomicReference<Object> answer = new AtomicReference<>();
        api.editNickname(this, id, new TokenRequest("Sara"), answer::set, answer::set);
        assertTrue(await(answer::get) instanceof ApiResponse);
        assertEquals("Sara", server.account(id).nickname);

        answer.set(null);
        api.editNickname(this, id, new TokenRequest("ab"), answer::set, answer::set);
        ErrorDto error = (ErrorDto) await(answer::get);
        assertEquals(400, error.getCode());
        assertEquals("نام باید بین ۳ تا ۲۰ حرف باشد", error.getFarsiMessage());
        assertEquals("Sara", server.account(id).nickname);
    }

    @Test
    public void leaderboardRowsComeFromTheServer() throws Exception {
        load();
        AccountApi api = new AccountApi();
        Account account = server.account(api.deviceInfo.getToken());
        account.xp = 250;
        AtomicReference<Object> answer = new AtomicReference<>();
        api.loadLeaderboard(this, account.id, answer::set, answer::set);
        LeaderboardEntry row = ((Leaderboard) await(answer::get)).getTop().get(0);
        assertEquals(account.id, row.getAccountId());
        assertEquals(account.nickname, row.getNickName());
        assertEquals(2, row.getLevel());
        assertEquals(1, row.getUserPosition());
    }

    @Test
    public void reportedPurchaseTokenIsAnswered() throws Exception {
        load();
        StoreApi api = new StoreApi();
        AtomicReference<Object> answer = new AtomicReference<>();
        api.report(this, api.deviceInfo.getToken(), new IdTokenRequest("coins_100", "token-1"), answer::set, answer::set);
        assertEquals("گزارش شما ثبت شد و بررسی می\u200cشود", ((ApiResponse) await(answer::get)).getFarsiMessage());
    }

    @Test
    public void upgradeAndMaintenanceAnswersPostTheirEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, "Any");
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        EventBus.getDefault().register(this);

        server.setMinClientVersion(401);
        AtomicReference<Object> answer = new AtomicReference<>();
        new ChatSession().loadSession(answer::set, answer::set);
        assertTrue(await(() -> event) instanceof ApiClient.UpgradeRequiredEvent);
        assertNull(answer.get());

        server.setMinClientVersion(0);
        server.setMaintenance(true);
        event = null;
        new ChatSession().loadSession(answer::set, answer::set);
        assertTrue(await(() -> event) instanceof ApiClient.MaintenanceEvent);
        assertNull(answer.get());
    }

    @Subscribe
    public void onEvent(ApiClient.UpgradeRequiredEvent upgrade) {
        event = upgrade;
    }

    @Subscribe
    public void onEvent(ApiClient.MaintenanceEvent maintenance) {
        event = maintenance;
    }

    @Test
    public void anUnreadableErrorBodyGivesTheDefaultMessage() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        broken.start();
        try {
            System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:" + broken.getAddress().getPort());
            AccountApi api = new AccountApi();
            api.authStore.setCachedId("token");
            api.deviceInfo.setToken("1001");
            AtomicReference<Object> answer = new AtomicReference<>();
            api.loadAccount(this, "1001", answer::set, answer::set);
            ErrorDto error = (ErrorDto) await(answer::get);
            assertEquals(500, error.getCode());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_dto_default_message),
                    error.getFarsiMessage());
        } finally {
            broken.stop(0);
        }
    }

    /** Loads the session as the splash does: a new ChatSession with the app's component. */
    private Object load() throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        new ChatSession().loadSession(answer::set, answer::set);
        return await(answer::get);
    }

    /** Runs the main looper, where Volley delivers, until the answer is there (ten seconds at most). */
    private static Object await(java.util.function.Supplier<Object> answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null) {
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }
}
