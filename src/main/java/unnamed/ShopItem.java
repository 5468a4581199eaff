/*
 * Serializable shop entry with coin and gem amounts and a description; gems has no getter.
 */
package unnamed;

import java.io.Serializable;

public final class ShopItem implements Serializable {

    private int coins;
    private int gems;
    private String description;

    public final int getCoins() {
        return coins;
    }

    public final String getDescription() {
        return description;
    }
}
