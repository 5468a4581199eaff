package unnamed;

import com.google.gson.Gson;

/**
 * One move: the position a piece comes from, the position it goes to, and the color it is made
 * for. The query methods compare the two positions' types (BOARD, OUTSIDE, FREE).
 */
public class MatchState {
    /**
     * The from and to positions keep their JSON names, firstPlayer and secondPlayer: a move goes to
     * a Bluetooth peer as Gson text.
     */
    private CellPosition firstPlayer;
    private CellPosition secondPlayer;
    private Color color;

    public MatchState(CellPosition from, CellPosition to, Color color) {
        this.firstPlayer = from;
        this.secondPlayer = to;
        this.color = color;
    }

    public final CellPosition getFrom() {
        return firstPlayer;
    }

    public final CellPosition getTo() {
        return secondPlayer;
    }

    private boolean isFromFree() {
        return this.firstPlayer.getType() == CellPosition.FREE;
    }

    private boolean isToFree() {
        return this.secondPlayer.getType() == CellPosition.FREE;
    }

    public final Color getColor() {
        return color;
    }

    private boolean isFromOutside() {
        return this.firstPlayer.getType() == CellPosition.OUTSIDE;
    }

    private boolean isSameType() {
        return this.firstPlayer.getType() == this.secondPlayer.getType();
    }

    private boolean isFromBoard() {
        return this.firstPlayer.getType() == CellPosition.BOARD;
    }

    private boolean isToOutside() {
        return this.secondPlayer.getType() == CellPosition.OUTSIDE;
    }

    private boolean isToBoard() {
        return this.secondPlayer.getType() == CellPosition.BOARD;
    }

    /**
     * Valid only when both positions are valid and the color is BLUE or RED. NOTHING or null
     * fails. Every public predicate below returns false on an invalid state.
     */
    public final boolean isValid() {
        return this.firstPlayer.isValid() && this.secondPlayer.isValid()
                && (this.color != null && this.color == Color.BLUE || this.color == Color.RED);
    }

    /**
     * Tied means both positions have the same index and the same type code.
     */
    public final boolean isTied() {
        if (!isValid()) {
            return false;
        }

        return this.secondPlayer.getIndex() == this.firstPlayer.getIndex()
                && isSameType();
    }

    /**
     * Copies both positions, unlike swapped, which reuses the same position objects in reverse
     * order.
     */
    public final MatchState copy() {
        return new MatchState(firstPlayer.copy(), secondPlayer.copy(), color);
    }

    public final MatchState swapped() {
        return new MatchState(secondPlayer, firstPlayer, color);
    }


    public final boolean isFreeToOutside() {
        if (!isValid()) {
            return false;
        }

        return isFromFree() && isToOutside();
    }

    public final boolean isFreeToBoard() {
        if (!isValid()) {
            return false;
        }

        return isFromFree() && isToBoard();
    }

    public final boolean isBoardOrFreeToOutside() {
        if (!isValid()) {
            return false;
        }

        return (isFromBoard() || isFromFree()) && isToOutside();
    }

    public final boolean isBoardToBoard() {
        if (!isValid()) {
            return false;
        }

        return isSameType() && isFromBoard();
    }

    public final boolean isBoardToFree() {
        if (!isValid()) {
            return false;
        }

        return isFromBoard() && isToFree();
    }

    public final boolean isOutsideToBoard() {
        if (!isValid()) {
            return false;
        }

        return isFromOutside() && isToBoard();
    }

    public final boolean isOutsideToFree() {
        if (!isValid()) {
            return false;
        }

        return isFromOutside() && isToFree();
    }


    /**
     * Only insert, remove and board moves are pushed on a board's history, and each of them is
     * reversed through swapped, so every valid state can be undone.
     */
    public final boolean isUndoable() {
        return isValid();
    }

    /**
     * FREE to OUTSIDE is never pushed on a board's history; undo pops such an entry unreversed.
     */
    public final boolean isSkippedOnUndo() {
        return isFreeToOutside();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Starts with both indices. Type 3 first with type 1 second sets the first index to -1. Type 1
     * or 3 first with type 2 second sets the second index to -1. For example, first index 5 type 3
     * and second index 7 type 1 gives (-1, 7, color). An invalid state keeps both indices.
     */
    public final MoveDto toMove() {
        MoveDto move = new MoveDto(this.firstPlayer.getIndex(), this.secondPlayer.getIndex(), this.color);
        if (isFreeToBoard()) {
            move = new MoveDto(-1, this.secondPlayer.getIndex(), this.color);
        } else if (isBoardOrFreeToOutside()) {
            move = new MoveDto(this.firstPlayer.getIndex(), -1, this.color);
        }
        return move;
    }
}
