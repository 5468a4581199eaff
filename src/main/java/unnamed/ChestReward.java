/*
 * Serializable reward holding a coin count, a PiecesDto and two strings; only coin and pieces have
 * getters.
 */
package unnamed;

import java.io.Serializable;

public final class ChestReward implements Serializable {

    private int coin;
    private PiecesDto pieces;
    private String message;
    private String PieceName;

    public final int getCoin() {
        return coin;
    }

    public final PiecesDto getPieces() {
        return pieces;
    }
}
