/*
 * Immutable snapshot of one player's panel: the constructor copies every value into a final field
 * and the getters only return them, so a changed state needs a new PlayerInfo.
 */
package unnamed;

/**
 * What one player's panel shows: name, clock text, colour, piece counts, state text, whether the
 * chat button shows and the name of the piece drawable. Built by PlayerSlot.toSlot.
 */
public final class PlayerInfo {
    private final String name;
    private final String time;
    private final Color color;
    /**
     * freeCount is returned by getRemainCount and outCount by getDeletedCount; the getter names
     * differ from the field names, so mind the pairing when adding a caller.
     */
    private final int freeCount;
    private final int outCount;
    /**
     * stateText and time arrive as ready display strings; nothing here formats or checks them.
     */
    private final String stateText;
    private final boolean chat;
    private final String pieceType;

    /**
     * wins is accepted as PlayerSlot passes it, but nothing reads it, so it is not kept.
     */
    public PlayerInfo(String name, int wins, String time, Color color, int freeCount, int outCount,
                      String stateText, boolean chat, String pieceType) {
        this.name = name;
        this.time = time;
        this.color = color;
        this.freeCount = freeCount;
        this.outCount = outCount;
        this.stateText = stateText;
        this.chat = chat;
        this.pieceType = pieceType;
    }

    public final String getName() {
        return name;
    }

    public final Color getColor() {
        return color;
    }

    /**
     * The drawable name of the piece image, "free_piece" unless the game restored another.
     */
    public final String getPieceType() {
        return pieceType;
    }

    public final String getTime() {
        return time;
    }

    public final boolean hasChat() {
        return chat;
    }

    /**
     * Pieces of this colour taken off the board.
     */
    public final int getDeletedCount() {
        return outCount;
    }

    /**
     * Pieces of this colour not yet placed.
     */
    public final int getRemainCount() {
        return freeCount;
    }

    public final String getStateText() {
        return stateText;
    }
}
