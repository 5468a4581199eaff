/*
 * Wraps at most one ColorToken for a board square or a pool slot. A null piece means empty, so
 * hasColor is false for every color on an empty cell. copy duplicates the token through
 * ColorToken.copy rather than sharing it.
 */
package unnamed;

public final class Cell {

    private ColorToken piece;

    public Cell(ColorToken piece) {
        this.piece = piece;
    }

    public final boolean hasColor(Color color) {
        return this.piece != null && this.piece.getColor() == color;
    }

    public final boolean isEmpty() {
        return this.piece == null;
    }


    public final void clear() {
        this.piece = null;
    }

    public final ColorToken getPiece() {
        return this.piece;
    }

    public final void setPiece(ColorToken newToken) {
        this.piece = newToken;
    }


    public final Cell copy() {
        // Tạo một bản sao logic của đối tượng Cell.

        if (this.piece != null) {
            return new Cell(this.piece.copy());
        } else {
            return new Cell(null);
        }
    }


}
