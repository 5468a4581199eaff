/*
 * Maps type codes 0 to 3 to piece subclasses; any other code gives null.
 */
package unnamed;

public final class PieceFactory {

    public static Piece create(String name, int type, Color color) {
        if (type == 0) {
            return new BasicPiece(name, color);

        } else if (type == 1) {
            return new SearchNode(name, color);

        } else if (type == 2) {
            return new MediumPiece(name, color);

        } else if (type == 3) {
            return new StrongPiece(name, color);

        } else {
            return null;
        }
    }

    /**
     * Keeps name and color but drops the type, so the result is type 0 whatever the input was.
     */
    public static BasicPiece convertToBasic(Piece piece) {
        return new BasicPiece(piece.getName(), piece.getColor());
    }

}
