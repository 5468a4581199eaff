/*
 * Serializable purchase result with a ProfileInfo, an account id and a ShopItem; only the account
 * id has a getter.
 */
package unnamed;

import java.io.Serializable;

public final class PurchaseProfile implements Serializable {
    private ProfileInfo reagent;
    private String accountId;
    private ShopItem purchaseResponseDto;

    public final String getAccountId() {
        return accountId;
    }
}
