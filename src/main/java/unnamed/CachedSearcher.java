/*
 * Keeps, for each search depth and side, the legal moves still to try, so a game-tree search can
 * step through them one at a time on its own presenter copy of the game. remainingMoves creates an
 * entry or reports how many moves are left in it. consumeMove replays the entry's next move as
 * taps and advances its index, and the caller undoes the move afterwards. removeEntry drops an
 * entry when that level is cut off. Entries are matched by depth and side, so each recursion level
 * has its own list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached class for AI Searcher
 *
 */

final class CachedSearcher extends GamePresenter {
    private List<CacheEntry> cache;

    /**
     * Wraps the given presenter with an empty cache, sets canPost to false and resets the player
     * slots before any move is replayed.
     */
    CachedSearcher(GamePresenter listener) {
        super(listener);
        cache = new ArrayList<>();
        canPost = false;
        playerSlots.releaseAll();
        playerSlots.refreshPieces();
    }

    final Color activeColor() {
        return playerSlots.activeColor();
    }

    /**
     * The first call for a depth and side generates the legal moves, in removal mode when a
     * removal is pending, and stores them with index 0. Later calls return size minus index. Once
     * the index has passed the end, the entry is dropped and its list cleared, so the next visit
     * at that depth regenerates moves. Example: with 5 moves and index 5, 5 < 6, so the entry is
     * removed and 0 is returned.
     */
    final int remainingMoves(Color color, int maxDepth) {
        CacheEntry result = findEntry(maxDepth, color);
        if (result == null) {
            final boolean removing = playerSlots.pendingRemovals() > 0;
            List<MatchState> moves = gameState.getLegalMoves(color, removing);
            // The entry is tagged with the active colour, which findEntry then compares against
            // the requested colour.
            result = new CacheEntry(maxDepth, moves, playerSlots.activeColor());
            cache.add(result);
        }
        else {
            if (result.moves == null) return 0;
            if (result.moves.size() < (result.index + 1)) {
                cache.remove(result);
                result.clearMoves();
                return 0;
            }
        }
        return result.moves.size() - result.index;
    }

    private CacheEntry findEntry(int maxDepth, Color color) {
        for (CacheEntry entry: cache) {
            if (entry.depth == maxDepth && color == entry.side) return entry;
        }
        return null;
    }

    final MatchState lastMove() {
        return gameState.peekLastMove();
    }

    /**
     * Replays the move at index through onTap: a board-to-board move taps from and then to, a move
     * off the board taps from, and a placement taps to. The index advances even when a tap fails,
     * so a rejected move is skipped rather than retried. Only the outcome of the last tap counts,
     * and a move matching no kind returns false.
     */
    public final boolean consumeMove(int depth, Color color) {
        CacheEntry result = findEntry(depth, color);
        if (result == null || result.moves == null || result.moves.size() <= 0) return false;
        Boolean success = null;
        final MatchState next = result.moves.get(result.index);
        if (next.isBoardToBoard()) {
            if (onTap(next.getFrom(), 0)) {
                success = onTap(next.getTo(), 0);
            }
        }
        if (next.isBoardOrFreeToOutside()) {
            success = onTap(next.getFrom(), 0);
        }
        if (next.isFreeToBoard()) {
            success = onTap(next.getTo(), 0);
        }
        result.index++;
        return success != null && success;
    }

    final int evaluate(Color color) {
        return new PositionEvaluator().setBoard(gameState).setOptions(playerSlots).evaluate(color);
    }

    @Override
    public final boolean isGameOver() {
        return gameState.isGameOver();
    }

    final void removeEntry(int ply, Color color) {
        CacheEntry entry = findEntry(ply, color);
        if (entry != null) {
            cache.remove(entry);
            entry.clearMoves();
        }
    }

    /**
     * Holds one level's generated moves, the index of the next untried one, and the depth and side
     * used as the lookup key.
     */
    private final class CacheEntry {
        List<MatchState> moves;
        int index, depth;
        private final Color side;

        CacheEntry(int maxDepth, List<MatchState> moves, Color side) {
            this.depth = maxDepth;
            this.moves = moves;
            this.index = 0;
            this.side = side;
        }

        final void clearMoves() {
            if (moves != null)
                moves.clear();
        }
    }
}
