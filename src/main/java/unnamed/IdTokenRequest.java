/*
 * Serializable auth request that only stores the id and token given to its constructor.
 */
package unnamed;

import java.io.Serializable;

public class IdTokenRequest implements AuthRequest, Serializable {
    private String id;
    private String token;

    public IdTokenRequest(String id, String token) {
        this.id = id;
        this.token = token;
    }
}
