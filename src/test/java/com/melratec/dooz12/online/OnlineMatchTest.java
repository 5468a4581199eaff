/*
 * Plays online matches between two sides. One is the app, driven through its menu and game
 * activities under Robolectric; the other is an Opponent that talks to the same local GameServer
 * over its own SignalR hub connection. setUp loads the app's session, registers SignalRService
 * with the shadow application so the menu's bindService gets a working binder, and subscribes the
 * test to AuthFailedEvent. pair puts the opponent in the search queue first, then the app, and
 * opens the game screen the menu asks for; moves then pass both ways as SendPlayerAction,
 * ReceivedPlayerAction and MoveAck. Every sequenced hub message carries send and receive counters:
 * the Opponent checks the server's counters against its own, and the app's are read from private
 * fields by reflection. waitFor and Opponent.await move the main looper on while hub and REST
 * traffic run on other threads.
 */
package com.melratec.dooz12.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.signalr4j.client.NullLogger;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.transport.ServerSentEventsTransport;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.FirstActivity;
import com.melratec.dooz12.activity.GameActivity;
import com.melratec.dooz12.mvp.model.GameView;
import com.melratec.dooz12.network.service.SignalRService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;


import standin.Account;
import standin.GameServer;
import unnamed.AuthFailedEvent;
import unnamed.ChatSession;
import unnamed.Color;
import unnamed.GameDto;
import unnamed.GameEngine;
import unnamed.LocalizedMessage;
import unnamed.SequenceNumberDto;
import unnamed.SequenceNumberDto.MessageType;
import unnamed.ServerConfig;
import unnamed.SettingsStore;
import unnamed.SignalRConnector;

/**
 * The online match with two clients against the stand-in server: the app (menu, online tab, game
 * screen) on one seat and a scripted hub client on the other.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
    /**
     * Accounts are read and changed under this object's monitor throughout the test.
     */
    GameServer server;
    ActivityController<FirstActivity> menu;
    /**
     * Null until startGame builds the game screen.
     */
    ActivityController<GameActivity> game;
    /**
     * AuthFailedEvents posted during a test; several tests end by asserting it stayed empty.
     */
    final List<Object> authFailures = new ArrayList<>();
    /** Stopped at the end, before the server, so that none keeps reconnecting to a closed port. */
    final List<HubConnection> hubs = new ArrayList<>();
    /**
     * Made once per test and destroyed in tearDown after the hubs stop.
     */
    SignalRService service;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start(0);
        System.setProperty(ServerConfig.PROPERTY, server.root());
        menu = Robolectric.buildActivity(FirstActivity.class).setup();
        // The menu must have its session before the online tab can start a search.
        waitFor(() -> !menu.get().findViewById(R.id.splashView).isShown());
        // Robolectric hands bindService a null binder unless the service is registered.
        service = Robolectric.setupService(SignalRService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(menu.get(), SignalRService.class), new ComponentName(menu.get(), SignalRService.class),
                service.onBind(null));
        // Lets onEvent hear AuthFailedEvent; tearDown unregisters it first.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        hubs.forEach(HubConnection::stop);
        service.onDestroy();
        server.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }

    @Subscribe
    public void onEvent(AuthFailedEvent event) {
        authFailures.add(event);
    }

    @Test
    public void pairedPlayersPlayBothWaysAndTheEndUpdatesBothAccounts() throws Exception {
        // The opponent searched first and plays red; the app plays blue.
        Opponent opponent = pair();
        // The game screen gets the match as a GameDto in its intent.
        GameDto mine = (GameDto) game.get().getIntent().getSerializableExtra("GAME_INFORMATION");
        assertEquals(appAccount().nickname, mine.getMe().getPlayerName());
        assertEquals(opponent.account().nickname, mine.getOpponent().getPlayerName());
        // The search dialog is gone once the match starts.
        assertFalse(dialogShown("search-for-user-dialog"));

        // The opponent (red, first to search) places on cell 0; the app takes it and approves.
        opponent.send("SendPlayerAction", "0", opponent.game, opponent.insert(0, "1"));
        // Approved means the app took the move; the opponent's own GameDto already holds it
        // through insert.
        opponent.await("ReceivedPlayerActionApproved");
        // The app places on cell 5; the opponent sees it and approves.
        game.get().acceptCell(5);
        // The arguments are the sequence object, the app's GameDto after the move, and the
        // MoveDto.
        JsonArray move = opponent.await("ReceivedPlayerAction");
        assertEquals(5, move.get(2).getAsJsonObject().get("toIndex").getAsInt());
        // The app's GameDto and move go back with true to approve them.
        opponent.send("MoveAck", "1", move.get(1), move.get(2), true);

        // Resigning ends the match with the opponent as loser.
        opponent.send("Resign", "0");
        // Worked numbers: both sides began at 100 and the entry left 85, which the loser keeps;
        // the winner's 115 below is those 85 plus 30.
        assertEquals(85, opponent.await("UpdateResource").get(1).getAsJsonObject().get("coins").getAsInt());
        // Read under the server's monitor, like every account read here.
        synchronized (server) {
            assertEquals(1, opponent.account().lost);
            assertEquals(5, opponent.account().xp);
        }
        waitFor(() -> appAccount().win == 1);
        // Back in the menu, which loads the account again.
        game.pause().stop().destroy();
        menu.restart().resume();
        waitFor(() -> text(R.id.tvCoin).equals("115"));
        // The xp bar in the resources header, not the splash's spinner with the same id.
        assertEquals(20, ((ProgressBar) menu.get().findViewById(R.id.resources).findViewById(R.id.progress)).getProgress());
        // seqOk stays true only if every sequenced message the opponent got carried counters equal
        // to its own.
        assertTrue(opponent.seqOk && authFailures.isEmpty());
    }

    @Test
    public void aMatchPlayedToTheEndByTakingPiecesIsSettled() throws Exception {
        Opponent opponent = pair();
        // R: the opponent (red) places or slides; B: the app (blue) places, slides or, after each
        // of its mills, takes (x) a red piece. The tenth take leaves red two pieces.
        String plays = "R4 B16 R6 B17 R7 B18 Bx6 R12 B19 R14 B20 Bx4 R15 B21 R0 B22 Bx7 R1 B23 Bx12 R3 B10 R5 B2 Bx14"
                + " R11 B9 R13 B8 Bx15";
        // Each round red shuffles 13 to 14 and back while blue slides 8 out to 15 and back.
        // Returning to 8 closes 8-9-10 again, so blue earns one take; the six takes above plus
        // four rounds make ten.
        for (int take : new int[]{0, 1, 3, 5}) {
            plays += " R13-14 B8-15 R14-13 B15-8 Bx" + take;
        }
        for (String play : plays.split(" ")) {
            // "Bx6" gives cells ["6"] and "R13-14" gives ["13","14"]; the last cell is where the
            // piece goes or the one taken.
            String[] cells = play.substring(play.charAt(1) == 'x' ? 2 : 1).split("-");
            int to = Integer.parseInt(cells[cells.length - 1]);
            if (play.charAt(0) == 'R') {
                // One cell is a placement and two are a slide; insert or slide also updates the
                // opponent's own GameDto.
                opponent.send("SendPlayerAction", "0", opponent.game, cells.length == 1 ? opponent.insert(to, "1")
                        : opponent.slide(Integer.parseInt(cells[0]), to));
                opponent.await("ReceivedPlayerActionApproved");
            } else {
                // A slide taps the from cell and then the to cell; a placement or a take is a
                // single tap on the to cell. acceptCell answers false on a refused tap.
                assertTrue((cells.length == 1 || game.get().acceptCell(Integer.parseInt(cells[0]))) && game.get().acceptCell(to));
                JsonArray move = opponent.await("ReceivedPlayerAction");
                // The opponent keeps the app's GameDto from every blue move, takes included, so
                // its next insert or slide builds on the current board.
                opponent.game = move.get(1).getAsJsonObject();
                opponent.send("MoveAck", "1", move.get(1), move.get(2), true);
            }
        }
        // The app claims the win; the opponent agrees and the hub settles both accounts.
        assertEquals("1", opponent.await("ApproveEndGame").get(1).getAsString());
        opponent.send("ApproveEndGameAck", "1", true);
        // Both accounts are settled on the server.
        waitFor(() -> appAccount().win == 1 && opponent.account().lost == 1);
        assertTrue(opponent.seqOk && authFailures.isEmpty());
    }

    @Test
    public void dismissingTheSearchCancelsItAndFewCoinsAskForMore() throws Exception {
        click(R.id.btnOnline);
        click(R.id.llOnlinePlay);
        assertTrue(dialogShown("search-for-user-dialog"));
        // sendSeq reaching 1 means the search request went out.
        waitFor(() -> field(presenter(), "sendSeq").equals(1));
        ((DialogFragment) menu.get().getSupportFragmentManager().findFragmentByTag("search-for-user-dialog")).getDialog().dismiss();
        // Lets the dismiss run; its cancel is the second request.
        idle();
        waitFor(() -> field(presenter(), "sendSeq").equals(2));
        // The two next searchers meet each other, not the app.
        Opponent first = new Opponent(server.root(), null);
        first.send("StartGame", "0");
        Opponent second = new Opponent(server.root(), null);
        second.send("StartGame", "0");
        // The first searcher's OpponentFound names the second searcher, not the app.
        JsonObject found = first.await("OpponentFound").get(1).getAsJsonObject();
        assertEquals(second.account().nickname, found.getAsJsonObject("opponent").getAsJsonObject("player").get("nickname").getAsString());

        // With 10 coins (a new session load) the coin-needed dialog shows instead of a search.
        synchronized (server) {
            // Written under the server's monitor.
            appAccount().coins = 10;
        }
        // Posting AuthFailedEvent makes the menu load the session again, which picks up the 10
        // coins.
        EventBus.getDefault().post(new AuthFailedEvent());
        waitFor(() -> text(R.id.tvCoin).equals("10"));
        click(R.id.llOnlinePlay);
        assertTrue(dialogShown("need_coin_dialog"));
        assertFalse(dialogShown("search-for-user-dialog"));
        // No request went out: the count is still the cancel's 2.
        assertEquals(2, field(presenter(), "sendSeq"));
    }

    @Test
    public void aMatchLeftRunningIsResumedOnTheNextStart() throws Exception {
        // The app's account is in a match its last run left (here driven over a connection of its own).
        Opponent before = new Opponent(server.root(), appAccount().token);
        Opponent opponent = new Opponent(server.root(), null);
        // before searches first, so the app's account plays red.
        before.send("StartGame", "0");
        opponent.send("StartGame", "0");
        before.game = before.await("OpponentFound").get(1).getAsJsonObject();
        opponent.await("OpponentFound");
        // Both sides acknowledge; the opponent's StartMatch shows the match began.
        before.send("AckReceived", "0");
        opponent.send("AckReceived", "0");
        opponent.await("StartMatch");
        // The app's account places on 0, and the opponent approves it.
        before.send("SendPlayerAction", "0", before.game, before.insert(0, "1"));
        JsonArray move = opponent.await("ReceivedPlayerAction");
        opponent.game = move.get(1).getAsJsonObject();
        opponent.send("MoveAck", "1", move.get(1), move.get(2), true);
        before.await("ReceivedPlayerActionApproved");
        // Marks in the app's preferences that a match is available; the resume below depends on
        // it.
        menu.get().getSharedPreferences("dooz_400", 0).edit().putBoolean(SettingsStore.availableGameKey, true).commit();

        // As on a new start, no account is cached: it is loaded (85 coins) before the match is asked for.
        ChatSession session = (ChatSession) field(presenter(), "session");
        // Drops the cached account, so the resume has to load it first.
        session.clearSession();
        // Pause and resume, as on a restart, make the menu load the session and then ask for the
        // match.
        menu.pause().resume();
        startGame();
        GameDto resumed = (GameDto) game.get().getIntent().getSerializableExtra("GAME_INFORMATION");
        // The resumed board holds the piece placed on 0, and the app is red as before.
        assertEquals(0, resumed.getBoard().getInCells().get(0).getIndex());
        assertEquals(Color.RED, resumed.getMe().color);
        // The entry was paid when the match began: the menu keeps the server's coins.
        assertEquals(85, session.getCoins());
        // The opponent's next move reaches the resumed game, which takes it.
        opponent.send("SendPlayerAction", "0", opponent.game, opponent.insert(9, "2"));
        opponent.await("ReceivedPlayerActionApproved");
        assertTrue(authFailures.isEmpty());
    }

    @Test
    public void chatPhrasesReachTheOtherScreen() throws Exception {
        Opponent opponent = pair();
        // The app picks the first phrase of its chat grid.
        assertTrue(game.get().findViewById(R.id.myInfo).findViewById(R.id.ibChat).performClick());
        idle();
        // The chat dialog's grid of phrases; item 0 is the first phrase.
        GridView grid = game.get().getSupportFragmentManager().findFragmentByTag("chat_subscribe_dialog")
                .getView().findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // ReceivedChat's first argument is the phrase itself, not a sequence object, so the
        // opponent's counters are not touched.
        assertEquals("سلام", opponent.await("ReceivedChat").get(0).getAsString());
        // The opponent's phrase shows over the app's opponent.
        opponent.proxy.invoke("SendChat", "آفرین").get(10, TimeUnit.SECONDS);
        // The phrase shows in a popup window over the game screen, found through the window
        // manager's views.
        waitFor(() -> opponentTooltip().contains("آفرین"));
    }

    @Test
    public void eachServerMessageMustMirrorTheCountersOrTheSessionEnds() throws Exception {
        // Only the menu's match presenter is checked here, with no hub traffic.
        GameView presenter = (GameView) presenter();
        // A new session: message 1 confirms none of ours; a Delivery (message 2) confirms one.
        assertTrue(presenter.canPlace(new SequenceNumberDto(MessageType.Request, 1, 0)));
        assertTrue(presenter.canPlace(new SequenceNumberDto(MessageType.Delivery, 2, 1)));
        assertTrue(authFailures.isEmpty());
        // A skipped message (4 where 3 is due) posts AuthFailedEvent: the menu loads the session again.
        assertFalse(presenter.canPlace(new SequenceNumberDto(MessageType.Request, 4, 1)));
        // Runs whatever the failure posted to the main looper before the count is read.
        idle();
        assertEquals(1, authFailures.size());
    }

    @Test
    public void afterAConnectionErrorTheNextMoveReconnectsAndTheMatchGoesOn() throws Exception {
        Opponent opponent = pair();
        opponent.send("SendPlayerAction", "0", opponent.game, opponent.insert(0, "1"));
        opponent.await("ReceivedPlayerActionApproved");
        // The hub connection reports an error; the app's next move connects again (off the main
        // thread, with the old connection stopped) and goes out on the new one.
        ((SignalRConnector) connector()).onError(new IOException("lost"));
        // The app's move that has to reconnect.
        game.get().acceptCell(5);
        JsonArray move = opponent.await("ReceivedPlayerAction");
        opponent.game = move.get(1).getAsJsonObject();
        opponent.send("MoveAck", "1", move.get(1), move.get(2), true);
        // A further opponent move shows the new connection delivers to the app too.
        opponent.send("SendPlayerAction", "0", opponent.game, opponent.insert(9, "1"));
        opponent.await("ReceivedPlayerActionApproved");
        assertTrue(opponent.seqOk && authFailures.isEmpty());
    }

    @Test
    public void afterAFailedHubConnectTheNextRequestConnectsAgain() throws Exception {
        click(R.id.btnOnline);
        // The hub cannot be reached when the search starts.
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:1");
        click(R.id.llOnlinePlay);
        // The failed connect leaves the connector free for the next request.
        waitFor(() -> field(connector(), "subscribing").equals(false));
        // The hub is back: the search's cancel connects and is delivered.
        System.setProperty(ServerConfig.PROPERTY, server.root());
        ((DialogFragment) menu.get().getSupportFragmentManager().findFragmentByTag("search-for-user-dialog")).getDialog().dismiss();
        idle();
        // One request delivered: the cancel, made after the failed connect.
        waitFor(() -> field(presenter(), "sendSeq").equals(1));
    }

    @Test
    public void aRequestAfterADisconnectBindsTheServiceOnce() throws Exception {
        click(R.id.btnOnline);
        click(R.id.llOnlinePlay);
        waitFor(() -> field(presenter(), "sendSeq").equals(1));
        // The game screen's end disconnects; the search's cancel then binds again.
        ((GameEngine) presenter()).destroy();
        ((DialogFragment) menu.get().getSupportFragmentManager().findFragmentByTag("search-for-user-dialog")).getDialog().dismiss();
        idle();
        waitFor(() -> field(presenter(), "sendSeq").equals(2));
        // A single bound connection: binding again after the disconnect did not add a second.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void formattedMessagesWaitingBehindOneInFlightGoOutInOrder() throws Exception {
        Opponent opponent = pair();
        // A connector of its own: only drainQueue (a Delivery, in the app) lets the next one go.
        SignalRConnector client = new SignalRConnector(game.get(), null);
        // Nothing is in flight, so the first message goes out at once.
        client.sendRequest(new LocalizedMessage("SendChat", "1"));
        assertEquals("1", opponent.await("ReceivedChat").get(0).getAsString());
        // This one and the next wait behind it.
        client.sendRequest(new LocalizedMessage("SendChat", "2"));
        client.sendRequest(new LocalizedMessage("SendChat", "3"));
        // Lets one queued message go; "3" stays queued.
        client.drainQueue();
        assertEquals("2", opponent.await("ReceivedChat").get(0).getAsString());
    }

    /** The app's hub connector. */
    Object connector() {
        // The presenter's gameService holds the client; both fields are read by name up the class
        // hierarchy.
        return field(field(presenter(), "gameService"), "client");
    }

    /** The opponent searches first (red), then the app; the app's game screen opens. */
    Opponent pair() throws Exception {
        // A new account whose search comes first, so it plays red.
        Opponent opponent = new Opponent(server.root(), null);
        opponent.send("StartGame", "0");
        click(R.id.btnOnline);
        click(R.id.llOnlinePlay);
        assertTrue(dialogShown("search-for-user-dialog"));
        // The found GameDto seeds the opponent's own copy of the match.
        opponent.game = opponent.await("OpponentFound").get(1).getAsJsonObject();
        // The opponent acknowledges and waits for the match to start before the app's screen
        // opens.
        opponent.send("AckReceived", "0");
        opponent.await("StartMatch");
        startGame();
        return opponent;
    }

    /** The text the popups over the game screen show. */
    String opponentTooltip() {
        StringBuilder texts = new StringBuilder();
        // Popups are added as windows; the shadow window manager lists their root views.
        ShadowWindowManagerImpl windows = Shadow.extract(game.get().getWindowManager());
        for (View view : windows.getViews()) {
            collect(view, texts);
        }
        return texts.toString();
    }

    /**
     * Depth first: a TextView, buttons included, adds its text and a newline, a group recurses
     * into its children, and any other view adds nothing.
     */
    static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The menu's match presenter. */
    Object presenter() {
        // matchManager is a private field of the menu.
        return field(menu.get(), "matchManager");
    }

    static Object field(Object owner, String name) {
        // Walks from the runtime class up to Object, so a subclass's field of that name is found
        // first and a superclass's private one is still reached.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // on to the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // No class in the chain declares the name; the assertion message is the name.
        throw new AssertionError(name);
    }

    /** Starts the game screen the menu asked for; the menu goes behind it. */
    void startGame() throws Exception {
        // peek leaves the intent in place for getNextStartedActivity, which takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // Create and start only: the menu is paused and stopped before the game resumes, so one
        // activity is resumed at a time.
        game = Robolectric.buildActivity(GameActivity.class, intent).create().start();
        menu.pause().stop();
        game.resume();
        idle();
    }

    /** The account the app made at start-up. */
    Account appAccount() {
        synchronized (server) {
            // The app's account was made in setUp before any opponent; this takes the first one
            // the server lists.
            return server.accounts().iterator().next();
        }
    }

    void click(int id) {
        // Clicks on the menu only; the game screen is reached through game.get().
        assertTrue(menu.get().findViewById(id).performClick());
        idle();
    }

    String text(int id) {
        return ((TextView) menu.get().findViewById(id)).getText().toString();
    }

    boolean dialogShown(String tag) {
        DialogFragment dialog = (DialogFragment) menu.get().getSupportFragmentManager().findFragmentByTag(tag);
        // Null until the dialog fragment is added or its dialog exists; true only while it is
        // showing.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    static void idle() {
        // Runs what is due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper on, at about the wall clock's pace, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall clock. Each pass moves the looper clock 20 ms and sleeps a real 20
        // ms, so posted delays and other threads both make progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * A scripted hub client on the other seat, on the same SignalR library as the app: a new
     * account, its sequence numbers kept and checked as the app keeps them.
     */
    final class Opponent {
        /**
         * Sent as the authorization header on hub requests and used to find this side's account.
         */
        final String token;
        final HubConnection hub;
        final HubProxy proxy;
        /**
         * Hub method calls received, in arrival order, until await takes them; guarded by its own
         * monitor because the hub's thread adds and the test thread reads.
         */
        final List<JsonObject> events = new ArrayList<>();
        /**
         * Mirrors of the counters: receiveSeq counts the sequenced messages received and sendSeq
         * those of type "2". Both restart at 0 on StartGame or IsActiveGameAvailable.
         */
        int sendSeq;
        int receiveSeq;
        /**
         * Cleared for good by the first mismatch, since &= never sets it back to true.
         */
        boolean seqOk = true;

        /**
         * The opponent's own GameDto; insert and slide change it, and tests replace it with the
         * app's after the app's moves.
         */
        JsonObject game;

        /** With a null token, a new account. */
        Opponent(String root, String token) throws Exception {
            // A null token makes a new account over REST.
            this.token = token != null ? token : authorize(root);
            hub = new HubConnection(root + "/ws");
            // Listed before start, so tearDown stops it even if the connect fails.
            hubs.add(hub);
            hub.setCredentials(request -> request.addHeader("authorization", this.token));
            proxy = hub.createHubProxy("ServicesHub");
            hub.received(json -> {
                JsonObject event = json.getAsJsonObject();
                // Only hub method calls carry M; results and other frames are skipped.
                if (!event.has("M")) {
                    return;
                }
                JsonArray args = event.getAsJsonArray("A");
                // A sequenced call has its counters as the first argument; a chat phrase has a
                // string there and is not counted.
                if (args.size() > 0 && args.get(0).isJsonObject()) {
                    JsonObject seq = args.get(0).getAsJsonObject();
                    receiveSeq++;
                    // Worked example: from 0 and 0, a first message of type "2" makes both
                    // counters 1 and must carry sendServer 1 and receiveServer 1; a first message
                    // of another type makes only receiveSeq 1 and must carry 1 and 0.
                    if (seq.get("type").getAsString().equals("2")) {
                        sendSeq++;
                    }
                    seqOk &= seq.get("sendServer").getAsInt() == receiveSeq
                            && seq.get("receiveServer").getAsInt() == sendSeq;
                }
                synchronized (events) {
                    events.add(event);
                    events.notifyAll();
                }
            });
            // Server-sent events transport, with up to ten seconds to connect.
            hub.start(new ServerSentEventsTransport(new NullLogger())).get(10, TimeUnit.SECONDS);
        }

        Account account() {
            synchronized (server) {
                return server.accountByToken(token);
            }
        }

        /** A new device's account, made over REST as the app makes its own. */
        private String authorize(String root) throws Exception {
            // A random device id, so each call makes a new account.
            String andId = UUID.randomUUID().toString();
            JsonObject body = new Gson().toJsonTree(new unnamed.DeviceIdentity("", andId, "imei", "imsi")).getAsJsonObject();
            HttpURLConnection http = (HttpURLConnection) new URL(root + "/v1/devices/authorize/").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The answer's token field is the hub credential.
            return new Gson().fromJson(answer, JsonObject.class).get("token").getAsString();
        }

        /** Sends a sequenced message and waits for its Delivered, as the app does. */
        void send(String method, String type, Object... args) throws Exception {
            // These two methods begin a new sequence, so both counters restart at 0.
            if (method.equals("StartGame") || method.equals("IsActiveGameAvailable")) {
                sendSeq = 0;
                receiveSeq = 0;
            }
            JsonObject seq = new JsonObject();
            seq.addProperty("type", type);
            // The counters go out as they stand; they change only when the server's messages
            // arrive.
            seq.addProperty("sendServer", sendSeq);
            seq.addProperty("receiveServer", receiveSeq);
            Object[] all = new Object[args.length + 1];
            all[0] = seq;
            System.arraycopy(args, 0, all, 1, args.length);
            proxy.invoke(method, all).get(10, TimeUnit.SECONDS);
            // Each sent method is answered by an event with its name plus Delivered, which await
            // takes off the list.
            await(method + "Delivered");
        }

        /**
         * The MoveDto of placing a piece of that color, applied to the kept GameDto as the app
         * applies its own: on the board, and the turn passed.
         */
        JsonObject insert(int cell, String color) {
            // In the opponent's copy, me is the opponent itself, so its move hands the turn to the
            // app.
            game.getAsJsonObject("me").addProperty("active", false);
            game.getAsJsonObject("opponent").addProperty("active", true);
            JsonObject board = game.getAsJsonObject("board");
            JsonArray free = board.getAsJsonArray("freeCells");
            // One piece of that color leaves the hand: the first freeCells entry equal to the
            // color is removed, or none if there is none.
            for (int i = 0; i < free.size(); i++) {
                if (free.get(i).getAsString().equals(color)) {
                    free.remove(i);
                    break;
                }
            }
            JsonObject placed = new JsonObject();
            placed.addProperty("color", color);
            placed.addProperty("index", cell);
            board.getAsJsonArray("inCells").add(placed);
            JsonObject move = new JsonObject();
            // A from index of -1 marks a placement.
            move.addProperty("fromIndex", -1);
            move.addProperty("toIndex", cell);
            move.addProperty("color", color);
            return move;
        }

        /** The MoveDto of sliding (or flying) a red piece, applied to the kept GameDto likewise. */
        JsonObject slide(int from, int to) {
            game.getAsJsonObject("me").addProperty("active", false);
            game.getAsJsonObject("opponent").addProperty("active", true);
            // Every piece on the from cell moves to the to cell.
            for (JsonElement cell : game.getAsJsonObject("board").getAsJsonArray("inCells")) {
                if (cell.getAsJsonObject().get("index").getAsInt() == from) {
                    cell.getAsJsonObject().addProperty("index", to);
                }
            }
            JsonObject move = new JsonObject();
            move.addProperty("fromIndex", from);
            move.addProperty("toIndex", to);
            // Always red's color, the side the opponent plays when it slides.
            move.addProperty("color", "1");
            return move;
        }

        /** Waits (moving the app's main looper on) for the next event of that name: its arguments. */
        JsonArray await(String name) throws InterruptedException {
            // A one-element array, because the lambda cannot assign a local variable.
            JsonArray[] found = new JsonArray[1];
            waitFor(() -> {
                synchronized (events) {
                    for (JsonObject event : events) {
                        if (event.get("M").getAsString().equals(name)) {
                            // The first matching event is removed and returned, so two awaits for
                            // one name take two events; events with other names stay for later
                            // awaits.
                            events.remove(event);
                            found[0] = event.getAsJsonArray("A");
                            return true;
                        }
                    }
                    return false;
                }
            });
            return found[0];
        }
    }
}
