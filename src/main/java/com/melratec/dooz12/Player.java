/*
 * Holds one side's settings and turns them into an engine Piece on demand. Apart from the view,
 * level is the only field that can change after construction.
 */
package com.melratec.dooz12;

import android.view.View;

import java.io.Serializable;

import unnamed.Piece;
import unnamed.PieceFactory;
import unnamed.SearchNode;

/**
 * A player as MainActivity builds one, made into the engine's Piece by GameBoard. The first flag
 * marks the side that opens the game, minutes is each side's clock (the engine needs one). The
 * other flag has no counterpart in today's engine and is not kept.
 */
public class Player implements Serializable {
    private final boolean first;
    private final PlayerType type;
    private final String name;
    private final PieceColor color;
    private final int minutes;
    private int level;
    /**
     * transient, so it is not written when a Player is serialized and is null in a deserialized
     * copy.
     */
    private transient View view;

    public Player(boolean first, PlayerType type, String name, PieceColor color, boolean unused, int minutes) {
        this.first = first;
        this.type = type;
        this.name = name;
        this.color = color;
        this.minutes = minutes;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * The computer's search depth; 0 keeps SearchNode's own.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    boolean isFirst() {
        return first;
    }

    String getName() {
        return name;
    }

    int getMinutes() {
        return minutes;
    }

    PieceColor getColor() {
        return color;
    }

    Piece toPiece() {
        Piece piece = PieceFactory.create(name, type.getPieceType(), color.toColor());
        // Depth is set only when the factory returns a SearchNode and level is positive; e.g.
        // level 3 on a computer piece sets depth 3.
        if (piece instanceof SearchNode && level > 0) {
            ((SearchNode) piece).setDepth(level);
        }
        return piece;
    }
}
