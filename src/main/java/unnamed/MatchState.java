package unnamed;

import com.google.gson.Gson;

/**
 * Holds two cell positions and a color. The query methods compare the positions' type codes 1, 2
 * and 3.
 */
public class MatchState {
    private CellPosition firstPlayer;
    private CellPosition secondPlayer;
    private Color color;

    public MatchState(CellPosition firstPlayer, CellPosition secondPlayer, Color color) {
        this.firstPlayer = firstPlayer;
        this.secondPlayer = secondPlayer;
        this.color = color;
    }

    public final CellPosition getFirstPlayer() {
        return firstPlayer;
    }

    public final CellPosition getSecondPlayer() {
        return secondPlayer;
    }

    private boolean isFirstCode3() {
        return this.firstPlayer.getType() == 3;
    }

    private boolean isSecondCode3() {
        return this.secondPlayer.getType() == 3;
    }

    public final Color getColor() {
        return color;
    }

    private boolean isFirstCode2() {
        return this.firstPlayer.getType() == 2;
    }

    private boolean isSameCode() {
        return this.firstPlayer.getType() == this.secondPlayer.getType();
    }

    private boolean isFirstCode1() {
        return this.firstPlayer.getType() == 1;
    }

    private boolean isSecondCode2() {
        return this.secondPlayer.getType() == 2;
    }

    private boolean isSecondCode1() {
        return this.secondPlayer.getType() == 1;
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
                && isSameCode();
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


    public final boolean isFirstThreeSecondTwo() {
        if (!isValid()) {
            return false;
        }

        return isFirstCode3() && isSecondCode2();
    }

    public final boolean isFirstThreeSecondOne() {
        if (!isValid()) {
            return false;
        }

        return isFirstCode3() && isSecondCode1();
    }

    public final boolean isFirstOneOrThreeSecondTwo() {
        if (!isValid()) {
            return false;
        }

        return (isFirstCode1() || isFirstCode3()) && isSecondCode2();
    }

    public final boolean isSameCodeFirstOne() {
        if (!isValid()) {
            return false;
        }

        return isSameCode() && isFirstCode1();
    }

    public final boolean isFirstOneSecondThree() {
        if (!isValid()) {
            return false;
        }

        return isFirstCode1() && isSecondCode3();
    }

    public final boolean isFirstTwoSecondOne() {
        if (!isValid()) {
            return false;
        }

        return isFirstCode2() && isSecondCode1();
    }

    public final boolean isFirstTwoSecondThree() {
        if (!isValid()) {
            return false;
        }

        return isFirstCode2() && isSecondCode3();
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
        return isFirstThreeSecondTwo();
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
        if (isFirstThreeSecondOne()) {
            move = new MoveDto(-1, this.secondPlayer.getIndex(), this.color);
        } else if (isFirstOneOrThreeSecondTwo()) {
            move = new MoveDto(this.firstPlayer.getIndex(), -1, this.color);
        }
        return move;
    }
}
