/*
 * Serializable read-only pair of a token and an account id; no member assigns either field.
 */
package unnamed;

import java.io.Serializable;

public final class AccountToken implements Serializable {

    private String token;
    private String accountId;

    public final String getToken() {
        return token;
    }

    public final String getAccountId() {
        return accountId;
    }
}
