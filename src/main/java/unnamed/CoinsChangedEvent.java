/*
 * Carries a coin total, which ChatSession posts sticky when the coins change.
 */
package unnamed;

public final class CoinsChangedEvent {
    private int coins;

    public final int getCoins() {
        return this.coins;
    }

    public CoinsChangedEvent(int coins) {
        this.coins = coins;
    }
}
