/*
 * Names where a piece sits as a kind code plus an index: BOARD with a board index, or OUTSIDE and
 * FREE, which the board builds with index 0 and reads without the index. Instances cannot be
 * changed after construction, and copy makes an equal value.
 */
package unnamed;

public final class CellPosition {

    static final int BOARD = 1;
    static final int OUTSIDE = 2;
    static final int FREE = 3;

    private int type;
    private int index;

    public CellPosition(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public final int getType() {
        return type;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Every kind, FREE and OUTSIDE included, needs an index that BoardGeometry accepts as in
     * bounds; any type code other than the three constants is invalid.
     */
    public final boolean isValid() {

        boolean isActive = !BoardGeometry.isOutOfBounds(index) &&
                (type == FREE ||
                        type == BOARD ||
                        type == OUTSIDE);

        return isActive;
    }

    public final CellPosition copy() {
        return new CellPosition(this.type, this.index);
    }

    /**
     * An unknown type code prints as Error position.
     */
    @Override
    public final String toString() {
        String name;
        switch (type) {
            case BOARD:
                name = "in_game";
                break;
            case OUTSIDE:
                name = "out_game";
                break;
            case FREE:
                name = "free";
                break;
            default:
                name = "Error position";
                break;
        }
        return "CellPosition{" +
                "position=" + name +
                ", index=" + index +
                '}';

    }
}
