/*
 * Computes adjacency and three-in-a-row lines on a board of cells 0..23. The cells form three
 * rings of eight, and ring r holds cells 8r..8r+7. getLeft and getRight step around a ring with
 * wraparound, and getAbove and getBelow move eight cells between rings. getLines and getNeighbors
 * build their results from these four steps. Every lookup gives -1 or an empty list for a cell
 * outside 0..23.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// Board of 24 cells: three rings (rows) of 8 cells each, indexed 0..23
public final class BoardGeometry {

    /**
     * Wraps from the first cell of a ring to that ring's last cell, so 8 gives 15, while 5 simply
     * gives 4.
     */
    public static int getLeft(int cell) {

        if (isOutOfBounds(cell)) {
            return -1;
        }
        if (cell % 8 == 0) {

            return Math.abs(cell) + 7;

        }

        return cell - 1;
    }

    public static List<Line> getLines(int cell) {

        List<Line> lines = new ArrayList<Line>();
        if (isOutOfBounds(cell)) {
            return lines;
        }
        // Even cells get two lines along the ring, one in each direction, and odd cells get one
        // line centred on themselves; e.g. 8 gives (8,15,14) and (8,9,10), and 9 gives (9,8,10).
        if (isEvenCell(cell)) {
            lines.add(new Line(cell, getLeft(cell), getLeft(getLeft(cell))));
            lines.add(new Line(cell, getRight(cell), getRight(getRight(cell))));
        } else {
            lines.add(new Line(cell, getLeft(cell), getRight(cell)));
        }
        // Every cell also gets exactly one line across the rings, chosen by its ring; e.g. 8 gives
        // (8,0,16) and 3 gives (3,11,19).
        if (isFirstRow(cell)) {
            lines.add(new Line(cell, getBelow(cell), getBelow(getBelow(cell))));
        }
        if (isSecondRow(cell)) {
            lines.add(new Line(cell, getAbove(cell), getBelow(cell)));
        }
        if (isThirdRow(cell)) {
            lines.add(new Line(cell, getAbove(cell), getAbove(getAbove(cell))));
        }
        return lines;

    }

    private static boolean isSecondRow(int cell) {

        return cell / 8 == 1;

    }

    private static boolean isFirstRow(int cell) {

        return cell / 8 == 0;

    }

    private static boolean isThirdRow(int cell) {
        return cell / 8 == 2;

    }

    /**
     * No bounds check here, so negative or large values are answered by parity alone.
     */
    public static boolean isEvenCell(int cell) {

        return cell % 2 == 0;

    }

    public static int getRight(int cell) {
        if (isOutOfBounds(cell)) {
            return -1;
        }
        int r = cell + 1;
        // Wraps from the last cell of a ring to its first, so 7 gives 0 and 23 gives 16.
        if (r % 8 == 0) {

            return cell - 7;

        }

        return r;
    }

    public static int getAbove(int cell) {
        if (isOutOfBounds(cell)) {
            return -1;
        }
        int a = cell - 8;
        // Cells 0..7 have no ring above and give -1.
        if (a < 0) {
            return -1;
        }
        return a;
    }

    public static int getBelow(int cell) {

        if (isOutOfBounds(cell)) {
            return -1;
        }
        int b = cell + 8;
        // Cells 16..23 have no ring below and give -1.
        if (b > 23) {
            return -1;
        }

        return b;
    }

    /**
     * Left and right come first, then below before above; e.g. 0 gives [7, 1, 8] and 9 gives [8,
     * 10, 17, 1], so second-ring cells have four neighbours and the others three.
     */
    public static List<Integer> getNeighbors(int cell) {
        List<Integer> neighbors = new ArrayList<Integer>();
        if (isOutOfBounds(cell)) {
            return neighbors;
        }
        neighbors.add(getLeft(cell));
        neighbors.add(getRight(cell));
        if (isFirstRow(cell)) {
            neighbors.add(getBelow(cell));

        }
        if (isSecondRow(cell)) {
            neighbors.add(getBelow(cell));
            neighbors.add(getAbove(cell));

        }
        if (isThirdRow(cell)) {
            neighbors.add(getAbove(cell));

        }
        return neighbors;

    }

    public static boolean isOutOfBounds(int cell) {

        return cell < 0 || cell > 23;
    }
}
