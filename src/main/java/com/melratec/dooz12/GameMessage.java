/*
 * Wraps one MatchState. parse fills it from split text, and the package constructor fills it from
 * the engine. The getters turn it into the cells to tap and the side that moved.
 */
package com.melratec.dooz12;

import unnamed.CellPosition;
import unnamed.Color;
import unnamed.MatchState;

/**
 * One move on the Bluetooth link as MainActivity sends and reads it: the text
 * "fromType|fromIndex|toType|toIndex|COLOR" over the engine's MatchState. The cells a peer's move
 * taps on the board are picked as GameActivity picks them: a slide taps both cells, a removal its
 * first, a placement its second. An invalid state taps none.
 */
public class GameMessage {
    private MatchState state;

    public GameMessage() {
    }

    GameMessage(MatchState state) {
        this.state = state;
    }

    /**
     * Expects at least five fields in toString's order; a non-number throws NumberFormatException
     * and an unknown color name throws IllegalArgumentException.
     */
    public void parse(String[] fields) {
        state = new MatchState(new CellPosition(Integer.parseInt(fields[0]), Integer.parseInt(fields[1])),
                new CellPosition(Integer.parseInt(fields[2]), Integer.parseInt(fields[3])),
                Color.valueOf(fields[4]));
    }

    public CellPosition getFirstMove() {
        if (state.isBoardToBoard() || state.isBoardOrFreeToOutside())
            return state.getFrom();
        if (state.isFreeToBoard())
            return state.getTo();
        return null;
    }

    public boolean hasSecondMove() {
        return state.isBoardToBoard();
    }

    /**
     * Only meaningful as a tap when hasSecondMove is true; the to cell is returned whatever the
     * move kind.
     */
    public CellPosition getSecondMove() {
        return state.getTo();
    }

    public PieceColor getSide() {
        return PieceColor.of(state.getColor());
    }

    @Override
    public String toString() {
        CellPosition from = state.getFrom();
        CellPosition to = state.getTo();
        // Produces what parse reads back once split on the bar; e.g. from (1,3) and to (1,7) start
        // the text with 1|3|1|7|.
        return from.getType() + "|" + from.getIndex() + "|" + to.getType() + "|" + to.getIndex() + "|" + state.getColor();
    }
}
