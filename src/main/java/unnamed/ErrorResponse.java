/*
 * Holds a message string that Gson fills from the JSON key message; the field is protected, so
 * subclasses can set it.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ErrorResponse implements Serializable {

    @SerializedName("message")
    protected String message;

    public final String getMessage() {
        return message;
    }
}
