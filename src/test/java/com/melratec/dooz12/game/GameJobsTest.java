/*
 * Plays whole games through the real screens under Robolectric and checks what the board and
 * dialogs show. Each test starts a game screen and keeps it in screen (and in game for
 * GameActivity); the helpers find cells through BoardCells, click them, and move the main looper's
 * clock with idle so timers and posted moves run without real waiting. The last three tests drive
 * MainActivity's board, whose results arrive as a started MyDialogActivity instead of a dialog
 * fragment.
 */
package com.melratec.dooz12.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melratec.dooz12.AppPrefs;
import com.melratec.dooz12.GameConfig;
import com.melratec.dooz12.MainActivity;
import com.melratec.dooz12.MyDialogActivity;
import com.melratec.dooz12.PieceColor;
import com.melratec.dooz12.Player;
import com.melratec.dooz12.PlayerType;
import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.GameActivity;
import com.melratec.dooz12.bluetooth.BluetoothActivity;
import com.melratec.dooz12.bluetooth.BluetoothManager;
import com.melratec.dooz12.bluetooth.DeviceListActivity;
import com.melratec.dooz12.fragment.OnePlayerFragment;
import com.melratec.dooz12.fragment.TwoPlayerFragment;
import com.melratec.dooz12.view.CellView;
import com.melratec.dooz12.view.PlayerInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import unnamed.BoardCells;
import unnamed.Color;
import unnamed.MatchState;
import unnamed.MediumPiece;
import unnamed.SearchNode;

/**
 * The offline games through their screens: one player against the computer from
 * OnePlayerFragment, two players on one phone from TwoPlayerFragment, and a Bluetooth game from
 * BluetoothActivity, each played on GameActivity's board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameJobsTest {

    private GameActivity game;
    /**
     * screen is whichever activity holds the board grid; cell and the tapping helpers read it, so
     * both game screens share them.
     */
    private Activity screen;

    @Test
    public void onePlayerAgainstTheComputerEndsOnTheClock() {
        // AsyncTask work now runs at once on the calling thread, so anything the screens hand to
        // AsyncTask finishes inside the click or idle that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The fragment sits alone in a bare FragmentActivity; the game screen is never started
        // from it, only the intent it would start is read.
        FragmentActivity host = host(new OnePlayerFragment());
        click(host, R.id.btnLevel1);
        click(host, R.id.btnTime2);
        click(host, R.id.ivPlay);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getParcelableExtra("secondPlayer") instanceof SearchNode);
        // Choosing btnTime2 asks for two minutes, which the intent carries as 120 seconds.
        assertEquals(120, intent.getIntExtra("GAME_TIME_IN_SECOND", 0));
        startGame(intent);
        // Blue (the computer) opens at 0 and answers red's 13 with 1. Red leaves 2 open, so the
        // computer takes the mill 0-1-2 and removes a red piece.
        assertTrue(hasPiece(0));
        tapCell(13);
        assertEquals(2, count(Color.BLUE));
        assertTrue(hasPiece(1));
        tapCell(19);
        assertEquals(3, count(Color.BLUE));
        assertTrue(hasPiece(2));
        // Red placed at 13 and 19, so one red piece left means the mill removed exactly one.
        assertEquals(1, count(Color.RED));
        // Red's two minutes run out.
        idle(121_000);
        // The idle above ran 121 s, one more than red's 120, so the clock has reached zero and the
        // ended-game dialog fragment shows the losing text.
        assertEquals(string(R.string.you_loose), dialogText("dialog_ended_game"));
        dialogButton("dialog_ended_game", R.id.btnGameExit).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void twoPlayersFillTheBoardToADrawAndPlayAgain() {
        FragmentActivity host = host(new TwoPlayerFragment());
        click(host, R.id.ivPlay);
        Intent intent = shadowOf(host).getNextStartedActivity();
        startGame(intent);
        // No three in a row anywhere: rings alternate, and each ring starts with the other colour.
        int[] red = {0, 2, 4, 6, 9, 11, 13, 15, 16, 18, 20, 22};
        // Check one cross line: cells 1, 9 and 17 sit in column 3 of the grid and hold blue, red
        // and blue.
        int[] blue = {1, 3, 5, 7, 8, 10, 12, 14, 17, 19, 21, 23};
        // The intent names the starting colour, so the test follows whichever colour it gives.
        boolean redTurn = Color.RED.name().equals(intent.getStringExtra("activePlayer"));
        // The starting player's clock runs from the first moment.
        PlayerInfoView panel = game.findViewById(R.id.myInfo);
        // myInfo may show either colour; if it is not the starter's, the starter's clock is in
        // opponentInfo.
        if ((panel.getColor() == Color.RED) != redTurn) panel = game.findViewById(R.id.opponentInfo);
        // startGame already idled one second, so a running clock no longer shows its start value.
        assertNotEquals("10:00", ((TextView) panel.findViewById(R.id.tvTime)).getText().toString());
        for (int i = 0; i < 24; i++) {
            // i / 2 walks each array in order, one entry per turn of that colour.
            tapCell(redTurn ? red[i / 2] : blue[i / 2]);
            redTurn = !redTurn;
        }
        // Twelve red pieces still on the board means no mill was made and nothing was removed.
        assertEquals(12, count(Color.RED));
        assertEquals(string(R.string.game_draw), dialogText("dialog_ended_game"));
        dialogButton("dialog_ended_game", R.id.btnGameStay).performClick();
        idle(500);
        // A second round starts on an empty board and takes taps.
        assertEquals(0, count(Color.RED) + count(Color.BLUE));
        tapCell(5);
        assertTrue(hasPiece(5));
        assertFalse(game.isFinishing());
    }

    @Test
    public void bluetoothGameSendsAndReceivesMovesAndLeavingClosesTheLink() throws Exception {
        // Granting the Bluetooth runtime permissions lets the screens reach the shadow adapter
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice peer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(peer).setName("Peer phone");
        // One paired device is enough for the device list to show a single row.
        shadowOf(adapter).setBondedDevices(Collections.singleton(peer));

        Activity bluetooth = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        // incButtonBlue starts DeviceListActivity for a result; that intent is reused below to
        // build the list screen.
        bluetooth.findViewById(R.id.incButtonBlue).performClick();
        Intent pick = shadowOf(bluetooth).getNextStartedActivity();
        // The device list shows the paired phone; picking it returns its address.
        Activity list = Robolectric.buildActivity(DeviceListActivity.class, pick).setup().get();
        ListView paired = list.findViewById(R.id.paired_devices);
        shadowOf(paired).performItemClick(0);
        // The picked address goes back to BluetoothActivity as if the list had finished, which
        // starts the connection.
        shadowOf(bluetooth).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        // This phone connects out and plays blue; once linked the game starts.
        waitFor(() -> shadowOf(bluetooth).peekNextStartedActivity() != null);
        // The started intent is the game; the link was made on other threads while waitFor pumped
        // the looper.
        Intent intent = shadowOf(bluetooth).getNextStartedActivity();
        // The opponent extra is a MediumPiece and red starts, so this phone, playing blue, waits
        // for the first move.
        assertTrue(intent.getParcelableExtra("secondPlayer") instanceof MediumPiece);
        assertEquals("RED", intent.getStringExtra("activePlayer"));
        assertTrue(bluetooth.isFinishing());
        BluetoothSocket socket = peer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // Through the shadow, bytes written to the feeder reach the app as if read from the peer,
        // and sent collects what the app writes.
        ShadowBluetoothSocket link = shadowOf(socket);
        InputStream sent = link.getOutputStreamSink();
        startGame(intent);

        // Red moves first on the other phone: its move arrives as a MatchState.
        link.getInputStreamFeeder().write(
                "{\"firstPlayer\":{\"type\":3,\"index\":0},\"secondPlayer\":{\"type\":1,\"index\":5},\"color\":\"1\"}"
                        .getBytes("UTF-8"));
        // A piece appearing at 5 is the sign the incoming move was read and played.
        waitFor(() -> hasPiece(5));
        idle(1000);
        // Blue's tap here goes out to the other phone.
        tapCell(9);
        waitFor(() -> available(sent) > 0);
        // The move is read in one go; the parse below needs the whole message to be in the buffer
        // by now.
        byte[] bytes = new byte[sent.available()];
        sent.read(bytes);
        MatchState move = new Gson().fromJson(new String(bytes, "UTF-8"), MatchState.class);
        // The sent move places a piece from the free stock onto cell 9 as blue.
        assertTrue(move.isFreeToBoard());
        assertEquals(9, move.getTo().getIndex());
        assertEquals(Color.BLUE, move.getColor());

        // Leaving the game asks first, then closes the link; red's next move, read just before,
        // finds no game left to take it.
        game.onBackPressed();
        // The back press just above only opens the cancel dialog; the link closes when its exit
        // button is pressed.
        idle(100);
        link.getInputStreamFeeder().write(
                "{\"firstPlayer\":{\"type\":3,\"index\":0},\"secondPlayer\":{\"type\":1,\"index\":6},\"color\":\"1\"}"
                        .getBytes("UTF-8"));
        // Waits, up to about two seconds of real time, until the reading thread has posted
        // something to the main looper, so that post is still pending when the game closes.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        dialogButton("dialog_cancel_game", R.id.btnGameExit).performClick();
        idle(100);
        assertTrue(game.isFinishing());
        assertEquals(0, BluetoothManager.getInstance(game, new android.os.Handler()).getState());
        // The socket reports itself disconnected once the game has exited.
        assertFalse(socket.isConnected());
    }

    @Test
    public void aGameScreenStartedWithoutAGameStillLeavesThroughItsDialog() {
        // An intent with no extras: the screen must still open and offer its cancel dialog.
        startGame(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        game.onBackPressed();
        idle(100);
        dialogButton("dialog_cancel_game", R.id.btnGameExit).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void otherVersionsBoardPlaysLocalAndComputerGamesToTheirEndThroughItsDialog() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both players are LOCAL, blue and red, so every move comes from a tap.
        Intent local = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("gamePlay",
                new GameConfig(new Player(true, PlayerType.LOCAL, "blue", PieceColor.Blue, false, 10),
                        new Player(false, PlayerType.LOCAL, "red", PieceColor.Red, false, 10)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, local).setup().get();
        screen = main;
        idle(1000);
        int[] red = {0, 2, 4, 6, 9, 11, 13, 15, 16, 18, 20, 22};
        int[] blue = {1, 3, 5, 7, 8, 10, 12, 14, 17, 19, 21, 23};
        // Blue taps on even turns, and the same arrays as above fill the board with no mill.
        for (int i = 0; i < 24; i++) tapCell(i % 2 == 0 ? blue[i / 2] : red[i / 2]);
        Activity dialog = resultDialog(main, "مساوی");
        click(dialog, R.id.btnGameStay);
        // Stay finishes the dialog with RESULT_OK, and feeding that back to MainActivity starts
        // the next round.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        idle(500);
        assertEquals(0, count(Color.RED) + count(Color.BLUE));
        tapCell(5);
        assertTrue(hasPiece(5));

        // Type Test: the phone plays both sides until one of them wins.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(local).putExtra("Type", "Test")).setup().get();
        screen = main;
        // Up to 400 rounds of 1.5 s, 600 s of looper time, for the phone's two sides to finish;
        // the loop stops as soon as a screen is started.
        for (int i = 0; i < 400 && shadowOf(main).peekNextStartedActivity() == null; i++) idle(1500);
        dialog = resultDialog(main, "برنده : android");
        click(dialog, R.id.btnGameExit);
        // The dialog's own result code, set by its exit button, is handed back so MainActivity
        // closes.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), shadowOf(dialog).getResultCode(), null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void otherVersionsBoardNamesTheSideWhoseClockDidNotRunOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("gamePlay",
                new GameConfig(new Player(true, PlayerType.LOCAL, "blue", PieceColor.Blue, false, 1),
                        new Player(false, PlayerType.LOCAL, "red", PieceColor.Red, false, 1)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        screen = main;
        // After blue's tap at 1 it is red's turn, so red's clock runs through the 61 s and the
        // result names blue.
        tapCell(1);
        idle(61_000);
        resultDialog(main, "برنده : blue");
    }

    @Test
    public void otherVersionsBluetoothGameTakesAFreeGameAndEndsWhenNoneIsLeft() {
        // Nine free games are taken off first; starting the Bluetooth game takes one more, and the
        // check below expects none left.
        new AppPrefs(RuntimeEnvironment.getApplication()).addFreeGames(-9);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("Type", "Bluetooth").putExtra("Color", "Blue");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(0, new AppPrefs(main).getFreeGames());
        main.onBackPressed();
        // Answering with RESULT_OK whatever the back press started leads to the toast about free
        // games and to the screen closing.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("تعداد بازیهای رایگان شما تمام شده است", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    private static Activity resultDialog(Activity main, String prefix) {
        // peek leaves the started intent in the queue, so the caller can still take it with
        // getNextStartedActivity when feeding the result back.
        Intent shown = shadowOf(main).peekNextStartedActivity();
        assertNotNull(shown);
        Activity dialog = Robolectric.buildActivity(MyDialogActivity.class, shown).setup().get();
        String text = ((TextView) dialog.findViewById(R.id.tvGameMessage)).getText().toString();
        assertTrue(text, text.startsWith(prefix));
        return dialog;
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its buttons exist for the clicks that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    private void startGame(Intent intent) {
        screen = game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle(1000);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private CellView cell(int index) {
        android.view.ViewGroup grid = screen.findViewById(R.id.grid);
        int child = 0;
        // This walk assumes the grid holds one child per cell square, added row by row, so the
        // child number is the count of cells seen before. Example: index 8 lies at (1, 1); row 0
        // holds three cells, so it is child 3.
        for (int row = 0; row < 7; row++) {
            for (int col = 0; col < 7; col++) {
                if (BoardCells.isCell(row, col)) {
                    if (BoardCells.indexOf(row, col) == index) {
                        return (CellView) grid.getChildAt(child);
                    }
                    child++;
                }
            }
        }
        throw new IllegalArgumentException("no cell " + index);
    }

    /**
     * Clicks a cell and lets the move, and any answer of the computer, play out.
     */
    private void tapCell(int index) {
        cell(index).performClick();
        // The wait is looper time only, so it costs no real time.
        idle(1500);
    }

    private boolean hasPiece(int index) {
        return cell(index).getChildView().getDrawable() != null;
    }

    private int count(Color color) {
        int n = 0;
        for (int i = 0; i < 24; i++) {
            if (hasPiece(i) && cell(i).getChildView().getColor() == color) n++;
        }
        return n;
    }

    private String dialogText(String tag) {
        View view = dialogView(tag);
        return ((TextView) view.findViewById(R.id.tvGameMessage)).getText().toString();
    }

    private View dialogButton(String tag, int id) {
        return dialogView(tag).findViewById(id);
    }

    private View dialogView(String tag) {
        // The dialogs are fragments found by tag; a missing one fails with the tag as the message.
        Fragment dialog = game.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static int available(InputStream in) {
        try {
            return in.available();
        } catch (java.io.IOException e) {
            return 0;
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the link's own threads run while the main looper handles what they post.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 10 ms real sleep plus 10 ms of looper time, about two seconds, after
        // which the condition must hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
