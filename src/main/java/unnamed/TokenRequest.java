/*
 * Auth request that only wraps one string given at construction.
 */
package unnamed;

public final class TokenRequest implements AuthRequest {
    private String value;

    public TokenRequest(String value) {
        this.value = value;
    }
}
