package unnamed;

import java.io.Serializable;

/**
 * Holds the token string from the response; it is null when absent.
 */
public class AuthToken implements Serializable {

    @JsonKey(name = "token")
    private String token;

    public final String getToken() {
        return token;
    }
}
