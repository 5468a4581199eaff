/*
 * Scores a board for one colour as a weighted sum; the board and player slots are set through
 * chained setters before evaluate is called.
 */
package unnamed;

public final class PositionEvaluator {

    private Board game;
    private PlayerSlots opts;

    public PositionEvaluator() {}

    public PositionEvaluator setBoard(Board game) {
        this.game = game;
        return this;
    }

    /**
     * A finished game scores 1500 or -1500. Otherwise the score is 3 per mill of difference, 6 per
     * pending removal (positive when the scoring colour is to move), 6 per remaining own piece,
     * and 2 per difference in mill moves. Example: one extra mill, one own pending removal, 7
     * pieces and even mobility give 3+6+42 = 51.
     */
    public int evaluate(Color color) {
        if (game == null) return 0;
        if (game.isGameOver()) {
            return game.hasWon(color)? 1500 : -1500;
        }
        int score = 0;

        int center =  game.countMills(color) - game.countMills(ColorSwitcher.opposite(color));
        score += 3 * center;

        int counter =  opts.pendingRemovals() * 6;
        score += opts.activeColor() != color? -1 * counter: counter;

        int quantity = game.countRemainingPieces(color) * 6;
        score += quantity;

        final int mobility = (game.countMillMoves(color) - game.countMillMoves(ColorSwitcher.opposite(color))) * 2;
        return score + mobility;
    }

    public PositionEvaluator setOptions(PlayerSlots options) {
        this.opts = options;
        return this;
    }
}
