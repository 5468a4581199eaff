/*
 * Maps both ways between the two side names and the engine's Color.
 */
package com.melratec.dooz12;

import unnamed.Color;

/**
 * The two sides as MainActivity names them, each joined to the engine's Color.
 */
public enum PieceColor {
    Red(Color.RED),
    Blue(Color.BLUE);

    private final Color color;

    PieceColor(Color color) {
        this.color = color;
    }

    public Color toColor() {
        return color;
    }

    public static PieceColor of(Color color) {
        // Any color other than RED, NOTHING included, maps to Blue.
        return color == Color.RED ? Red : Blue;
    }
}
