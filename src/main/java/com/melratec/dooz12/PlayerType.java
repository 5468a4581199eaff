/*
 * Three player kinds, each carrying the integer that PieceFactory takes as piece type.
 */
package com.melratec.dooz12;

/**
 * Who moves for a player, joined to the engine's piece type codes (PieceFactory.create): a local
 * player taps the board (0), the phone searches its moves (1), a Bluetooth peer sends them (2).
 */
public enum PlayerType {
    LOCAL(0),
    /**
     * Declaration order differs from code order: LAN holds 2 and ANDROID holds 1.
     */
    LAN(2),
    ANDROID(1);

    private final int pieceType;

    PlayerType(int pieceType) {
        this.pieceType = pieceType;
    }

    public int getPieceType() {
        return pieceType;
    }
}
