/*
 * Tells the board screen which of the 49 grid squares hold a cell and which index that cell has;
 * isCell only asks indexOf, which tries all 24 cells in turn.
 */
package unnamed;

/**
 * Maps the 7x7 grid of the board screen to the 24 cell indices of BoardGeometry. Ring r (0 outer,
 * 2 inner) uses rows and columns r, 3 and 6 - r; its 8 cells run clockwise from the top-left
 * corner, so index = ring * 8 + position and even positions are corners. The centre (3, 3) is not
 * a cell.
 */
public final class BoardCells {

    /**
     * Grid offsets of positions 0..7 on a ring: 0 means r, 1 means 3, 2 means 6 - r.
     */
    private static final int[] ROWS = {0, 0, 0, 1, 2, 2, 2, 1};
    private static final int[] COLS = {0, 1, 2, 2, 2, 1, 0, 0};

    public static boolean isCell(int row, int col) {
        return indexOf(row, col) >= 0;
    }

    /**
     * Returns -1 for a grid position that holds no cell.
     */
    public static int indexOf(int row, int col) {
        // Worked example: (3, 5) matches nothing on ring 0, then on ring 1 matches position 3 (row
        // offset 1 gives 3, column offset 2 gives 6 - 1 = 5), so the result is 1 * 8 + 3 = 11.
        for (int ring = 0; ring < 3; ring++) {
            for (int pos = 0; pos < 8; pos++) {
                if (line(ring, ROWS[pos]) == row && line(ring, COLS[pos]) == col) {
                    return ring * 8 + pos;
                }
            }
        }
        return -1;
    }

    private static int line(int ring, int offset) {
        return offset == 0 ? ring : offset == 1 ? 3 : 6 - ring;
    }
}
