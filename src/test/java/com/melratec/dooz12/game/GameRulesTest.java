/*
 * Drives GamePresenter with taps and checks the rules it applies, through three things: the calls
 * recorded from its view, the listener it reports moves to, and the Board it keeps in a private
 * field. Each test builds a presenter in one of two ways: fresh, with both hands full, or through
 * onRestore from JSON that restore assembles, which puts pieces on given cells and counts removed
 * ones as out. Taps go through onTap with a cell and a piece type. The presenter answers true for
 * a tap it accepts and false for one it refuses, and the tests read both the answer and the view
 * calls that follow.
 */
package com.melratec.dooz12.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.melratec.dooz12.R;
import com.melratec.dooz12.view.BoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Board;
import unnamed.CellPosition;
import unnamed.Color;
import unnamed.GameDto;
import unnamed.GamePresenter;
import unnamed.MatchListener;
import unnamed.MatchState;
import unnamed.Piece;
import unnamed.PieceFactory;
import unnamed.PlayerSlot;

/**
 * The rules as GamePresenter and Board apply them to taps: placing, mills and which piece may be
 * removed, sliding, flying, a blocked side, the end of a game, undo and a game without a clock.
 * The board view is a recorder of the calls the presenter makes.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * Robolectric's application; the test reads R.string.you_won from the same context the
     * presenter is given.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the view proxy in call order, each entry the method name, a space and
     * Arrays.toString of the arguments, as in "placePiece [22, RED]". JUnit makes a new test
     * instance per test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Every BoardView method lands in the handler below, which records the call and returns null,
     * so the presenter never gets a value back from its view.
     */
    private final BoardView view = (BoardView) Proxy.newProxyInstance(BoardView.class.getClassLoader(),
            new Class<?>[]{BoardView.class}, (proxy, method, args) -> {
                // A call without arguments has args null and is recorded by its name alone, which
                // is why showRemoveWarning is looked up by exact name.
                calls.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                return null;
            });

    @Test
    public void placingMillsAndRemoval() throws Exception {
        // Red is this side and both pieces are type 0, so tap, which always passes type 0, plays
        // for whichever side has the turn; 600 gives a clock, where the last test's 0 gives none.
        GamePresenter game = new GamePresenter(context, new Piece[]{
                PieceFactory.create("red", 0, Color.RED), PieceFactory.create("blue", 0, Color.BLUE)},
                Color.RED, view, (time, color) -> { }, 600);
        // Placement alternates; an occupied cell is refused.
        tap(game, 0);
        // Red holds 0 after the first tap, so blue's tap on it is refused and the turn stays
        // blue's.
        assertFalse(game.onTap(cell(0), 0));
        // The refusal cost blue nothing, so these go blue 8, red 1, blue 9, red 5, blue 20, red
        // 22: six pieces and no line of three for either side yet.
        for (int i : new int[]{8, 1, 9, 5, 20, 22}) {
            assertTrue(tap(game, i));
        }
        assertTrue(calls.contains("placePiece [22, RED]"));
        // Blue's 8-9-10 is a mill: blue keeps the turn and removes a red piece.
        tap(game, 10);
        // The mill is reported with its cells in the presenter's order, 9, 10, 8, not sorted.
        assertTrue(calls.contains("playDooz [9, 10, 8]"));
        // While a removal is due, an empty cell is refused; the next tap must be on a red piece.
        assertFalse(game.onTap(cell(3), 0));
        assertTrue(tap(game, 5));
        // Red is left with 0, 1 and 22, so red's tap on 2 next closes 0-1-2.
        assertTrue(calls.contains("removePiece [5, RED]"));
        // Red's 0-1-2: a blue piece in a mill is kept while blue has one outside it, and the
        // removals listed for a search hold that one alone.
        tap(game, 2);
        // 9 sits in blue's mill while blue still has 20 outside it, so the tap is refused and the
        // view shows its warning instead.
        assertFalse(game.onTap(cell(9), 0));
        assertTrue(calls.contains("showRemoveWarning"));
        // The true flag asks for removals rather than moves; each MatchState's from cell is a
        // piece that may be taken.
        List<MatchState> removals = board(game).getLegalMoves(Color.RED, true);
        assertEquals(1, removals.size());
        assertEquals(20, removals.get(0).getFrom().getIndex());
        assertTrue(tap(game, 20));
        assertEquals(Arrays.asList(8, 9, 10), board(game).getPositionsOf(Color.BLUE));
        // Undo puts the removed piece back; the turn is blue's otherwise.
        assertTrue(game.undoMove());
        // Blue placed 8, 9, 20, then 10, yet 20 comes last here, so getPositionsOf lists by cell
        // index, not by placement.
        assertEquals(Arrays.asList(8, 9, 10, 20), board(game).getPositionsOf(Color.BLUE));
    }

    @Test
    public void slidingIsToNeighboursAndABlockedSideLosesItsTurn() throws Exception {
        // Red: 10 on board, 2 out. Blue (type 3 after a restore): 8 to 11, boxed in but for 19.
        GamePresenter game = restore(true, new int[]{0, 1, 2, 3, 12, 15, 16, 17, 18, 20}, 2,
                new int[]{8, 9, 10, 11}, 8);
        // Tapping a red piece selects it; the view gets the cell and its empty neighbours, and the
        // next tap must be one of them.
        assertTrue(game.onTap(cell(20), 0));
        assertTrue(calls.contains("selectCell [20, [19, 21]]"));
        // 22 is not among 20's neighbours, so the slide is refused and 20 stays selected for the
        // tap on 19.
        assertFalse(game.onTap(cell(22), 0));
        assertTrue(game.onTap(cell(19), 0));
        assertTrue(calls.contains("movePiece [20, 19, RED]"));
        // Blue cannot move, so red moves again and blue's taps are refused.
        assertFalse(game.onTap(cell(9), 3));
        // Red's second move in a row: 19 back to 20, which the first slide emptied.
        assertTrue(game.onTap(cell(19), 0));
        assertTrue(game.onTap(cell(20), 0));
        // Undo takes back only red's last move, leaving the piece on 19 where the first slide put
        // it.
        assertTrue(game.undoMove());
        assertTrue(board(game).getPositionsOf(Color.RED).contains(19));
        assertFalse(board(game).getPositionsOf(Color.RED).contains(20));
    }

    @Test
    public void threePiecesFlyAndTheTenthRemovalEndsTheGame() throws Exception {
        // Both sides have 9 pieces out and three on board. Red may move 12 to any empty cell: 12
        // to 2 closes 0-1-2, and the tap on 8 takes blue's tenth piece, leaving blue two.
        GamePresenter game = restore(true, new int[]{0, 1, 12}, 9, new int[]{8, 20, 22}, 9);
        assertTrue(game.onTap(cell(12), 0));
        assertTrue(game.onTap(cell(2), 0));
        assertTrue(game.onTap(cell(8), 0));
        assertTrue(game.isGameOver());
        // The win text is the app's string resource, so the check follows whatever the resources
        // hold.
        assertTrue(calls.contains("sendText [" + context.getString(R.string.you_won) + "]"));
        // Once the game is over, even blue's tap with its own type is refused.
        assertFalse(game.onTap(cell(20), 3));
    }

    @Test
    public void slidePhaseMillThreatsNeedAPieceThatCanSlideIn() throws Exception {
        // Red 0-1 lacks 2, which red 3 borders; red 12-13 lacks 14, which no other red piece does.
        GamePresenter game = restore(true, new int[]{0, 1, 3, 12, 13}, 7, new int[]{5, 6, 7, 21}, 8);
        // Red has 5 on board and 7 out, 12 in all, with none left to place and more than three
        // pieces, so it slides; a gap counts only when another red piece borders it.
        assertEquals(1, board(game).countMillMoves(Color.RED));
    }

    @Test
    public void aGameWithoutAClockShowsSavesAndStartsAgain() {
        List<Integer> saved = new ArrayList<>();
        // A clock value of 0 and blue of type 3; the saved time below shows a game without a clock
        // reports 0.
        GamePresenter game = new GamePresenter(context, new Piece[]{
                PieceFactory.create("red", 0, Color.RED), PieceFactory.create("blue", 3, Color.BLUE)},
                Color.RED, view, (time, color) -> { }, 0);
        // As the online match does, each move of slot 0 is saved with both slots.
        game.setMatchListener((MatchListener) Proxy.newProxyInstance(MatchListener.class.getClassLoader(),
                new Class<?>[]{MatchListener.class}, (proxy, method, args) -> {
                    // onMove's first argument is the player slot and its third the Board;
                    // snapshotFor turns them into the record a match saves, and only its time is
                    // kept here.
                    if (method.getName().equals("onMove"))
                        saved.add(((PlayerSlot) args[0]).snapshotFor((Board) args[2]).time);
                    return null;
                }));
        assertTrue(tap(game, 0));
        // One accepted tap gives exactly one onMove, saved with time 0.
        assertEquals(Arrays.asList(0), saved);
        game.startNewRound(Color.RED);
        // The new round's last view call names the player to move.
        assertTrue(calls.get(calls.size() - 1).startsWith("setActivePlayer"));
    }

    /**
     * The first constructor argument is always 1 in these tests; only the index varies.
     */
    private static CellPosition cell(int index) {
        return new CellPosition(1, index);
    }

    /**
     * Taps for whichever side is to play, both being type 0 pieces.
     */
    private static boolean tap(GamePresenter game, int index) {
        // Returns the presenter's answer: false when it refuses the tap.
        return game.onTap(cell(index), 0);
    }

    private static Board board(GamePresenter game) throws Exception {
        // gameState is private, so it is read by reflection; renaming that field breaks every test
        // that calls board.
        Field field = GamePresenter.class.getDeclaredField("gameState");
        field.setAccessible(true);
        return (Board) field.get(game);
    }

    /**
     * A game restored as the server would send it: red (me, type 0) and blue (type 3), with no
     * piece left to place.
     */
    private GamePresenter restore(boolean redToPlay, int[] red, int redOut, int[] blue, int blueOut) {
        // Each piece becomes an inCells entry, color "1" for red and "2" for blue; the trailing
        // comma is cut below, so at least one piece must be given.
        StringBuilder in = new StringBuilder();
        for (int i : red) in.append("{\"color\":\"1\",\"index\":").append(i).append("},");
        for (int i : blue) in.append("{\"color\":\"2\",\"index\":").append(i).append("},");
        // freeCells is empty, so neither side places. outCells holds one color per piece out:
        // redOut 2 and blueOut 8 give "1","1" followed by eight "2", with a comma between the two
        // groups only when both counts are above zero.
        String json = "{\"me\":" + player("red", 1, redToPlay) + ",\"opponent\":" + player("blue", 2, !redToPlay)
                + ",\"board\":{\"freeCells\":[],\"inCells\":[" + in.substring(0, in.length() - 1)
                + "],\"outCells\":[" + colors("\"1\"", redOut) + (redOut > 0 && blueOut > 0 ? "," : "")
                + colors("\"2\"", blueOut) + "]}}";
        GamePresenter game = new GamePresenter(context, new Piece[]{
                PieceFactory.create("red", 0, Color.RED), PieceFactory.create("blue", 0, Color.BLUE)},
                Color.RED, view, (time, color) -> { }, 600);
        // The presenter is built with blue as type 0, yet after the restore it plays blue as type
        // 3, as the sliding test's taps show.
        game.onRestore(new Gson().fromJson(json, GameDto.class));
        return game;
    }

    /**
     * Both players get free_piece as their piece and 600 on the clock; active marks whose turn it
     * is.
     */
    private static String player(String name, int color, boolean active) {
        return "{\"player\":{\"nickname\":\"" + name + "\"},\"piece\":{\"name\":\"free_piece\"},\"active\":"
                + active + ",\"color\":\"" + color + "\",\"time\":600}";
    }

    /**
     * A count of 0 gives an empty string, which is why restore adds the separating comma only when
     * both counts are above zero.
     */
    private static String colors(String color, int count) {
        return String.join(",", java.util.Collections.nCopies(count, color));
    }
}
