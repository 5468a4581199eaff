/*
 * Holds one token string that Gson fills from the JSON key token and that is read back through
 * getToken.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthToken implements Serializable {

    @SerializedName("token")
    private String token;

    public final String getToken() {
        return token;
    }
}
