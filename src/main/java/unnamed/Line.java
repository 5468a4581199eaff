/*
 * Holds one possible mill as three board indices, fixed at construction.
 */
package unnamed;

/**
 * Three cells in a row. The cell the line is built for (the constructor's first argument) is
 * getThird; getFirst and getSecond are its two partners. Board.countMillMoves relies on that
 * order: it asks for own pieces at getFirst and getSecond and an empty getThird.
 */
public final class Line {
    private final int cell;
    private final int first;
    private final int second;

    public Line(int cell, int first, int second) {
        this.cell = cell;
        this.first = first;
        this.second = second;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    /**
     * Returns the constructor's first argument, so new Line(2, 0, 1) reports 0 and 1 as first and
     * second and 2 as third.
     */
    public final int getThird() {
        return cell;
    }
}
