/*
 * Acts as a computer player that chooses moves by alpha-beta search over a CachedSearcher copy of
 * the presenter's game, run on an AsyncTask. startSearch builds the searcher and searches depth
 * plies in the background, and onPostExecute then replays bestMove as taps on the listener. cancel
 * sets a flag that makes alphaBeta return at once and skips the replay; onTurnEnd clears it again.
 * depth is written to the parcel after the superclass fields.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;

public final class SearchNode extends Piece {

    // The solver Engine
    private CachedSearcher searcher;
    private AsyncTask<Void,Void,Void> searchTask;
    /**
     * Written only at the top level of alphaBeta and read by onPostExecute.
     */
    MatchState bestMove = null;
    GameEventListener listener = null;

    boolean cancelled = false;

    public SearchNode(String name, Color color) {
        super(name, color, 1);
        depth=2;
    }

    private SearchNode(String name, Color color, int depth) {
        super(name, color, 1);
        this.depth=depth;
    }

    private SearchNode(Parcel in) {
        // The creator has already consumed one leading int; name, colour name and depth are then
        // read in that order.
        super(in.readString(), Color.valueOf(in.readString()), 1);
        depth = in.readInt();
    }

    public void setDepth(int newDepth) {
        this.depth = newDepth;
    }

    int depth;

    public void startSearch(GamePresenter presenter) {
        this.listener = presenter;
        searcher = new CachedSearcher(presenter);

        searchTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... unused) {
                final int alpha = -10000;
                final int beta = 10000;
                alphaBeta(depth, alpha, beta);
                return null;
            }

            @Override
            protected void onPostExecute(final Void solution) {
                // Taps here pass 1, whereas replays inside the search pass 0.
                if (!cancelled) {
                    if (bestMove.isBoardToBoard()) {
                        listener.onTap(bestMove.getFrom(), 1);
                        listener.onTap(bestMove.getTo(), 1);
                    }

                    if (bestMove.isBoardOrFreeToOutside()) {
                        listener.onTap(bestMove.getFrom(), 1);
                    }
                    if (bestMove.isFreeToBoard()) {
                        listener.onTap(bestMove.getTo(), 1);
                    }

                }
            }
        }.execute();
    }

    // Minimax search with alpha-beta pruning; records the best move at the top level
    int alphaBeta(int depth, int alpha, int beta) {
        if (cancelled) return -10000;
        // ply is 0 at the root and grows as depth falls, and it keys the cache so each level keeps
        // its own move list. Example: with depth 2, the root uses ply 0 and its children use ply
        // 1.
        final int ply = this.depth - depth;

        if (searcher.isGameOver() || depth == 0) {
            return searcher.evaluate(getColor());
        }

        // The search maximises when the searcher's active colour is this player's and minimises
        // over the opponent's moves otherwise.
        if (searcher.activeColor() == getColor()) {

            int v = -10000;

            while (searcher.remainingMoves(getColor(), ply) > 0) {
                // A rejected move is skipped without undo; its index has already advanced, so the
                // loop moves on.
                if (searcher.consumeMove(ply, getColor())) {
                    int result = alphaBeta(depth - 1, alpha, beta);
                    // Only at the root, and only for a strictly better result, does the last
                    // applied move become bestMove, so the first of equal moves wins.
                    if (depth == this.depth && result > v) {
                        bestMove = searcher.lastMove();
                        new StringBuilder("Selected move is ").append(bestMove).append("\nresult is ").append(result)
                                .append(" v is ").append(v);
                    }
                    v = max(v, result);
                    alpha = max(alpha, v);
                    // The move is undone before the cutoff check, so a break leaves the position
                    // restored for the parent level.
                    searcher.undoMove();
                    // On a cutoff, the rest of this level's list is dropped so a later visit at
                    // this ply regenerates fresh moves.
                    if (beta <= alpha) {
                        searcher.removeEntry(ply, getColor());
                        break;
                    }
                }
            }
            return v;
        }
        else {

            int v = 10000;

            final Color color = ColorSwitcher.opposite(getColor());

            while (searcher.remainingMoves(color, ply) > 0) {
                if (searcher.consumeMove(ply, color)) {
                    // The minimising branch lowers beta; a cutoff happens once beta falls to alpha
                    // or below.
                    v = min(v, alphaBeta(depth - 1, alpha, beta));
                    beta = min(beta, v);
                    searcher.undoMove();
                    if (beta <= alpha) {
                        searcher.removeEntry(ply, color);
                        break;
                    }
                }
            }
            return v;
        }

    }

    private static int max(int us, int them) {
        return us > them? us: them;
    }

    private static int min(int us, int them) {
        return us < them? us: them;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(depth);
    }

    public static final Parcelable.Creator<SearchNode> CREATOR = new Parcelable.Creator<SearchNode>() {
        @Override
        public SearchNode createFromParcel(Parcel in) {
            in.readInt();
            return new SearchNode(in);
        }

        @Override
        public SearchNode[] newArray(int size) {
            return new SearchNode[size];
        }
    };

    /**
     * The copy keeps the search depth, which the public constructor would reset to 2.
     */
    @Override
    public Piece copy() {
        return new SearchNode(this.getName(), getColor(), depth);
    }

    @Override
    public void onTurnEnd() {
        super.onTurnEnd();
        cancelled = false;
    }

    /**
     * The flag is set before the task is cancelled, so a running alphaBeta unwinds with -10000 at
     * each level.
     */
    public void cancel() {
        cancelled = true;
        searchTask.cancel(true);
    }
}
