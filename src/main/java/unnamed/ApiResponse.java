/*
 * Serializable response with a numeric code, a message and a second message, of which only
 * farsiMessage has a getter.
 */
package unnamed;

import java.io.Serializable;

public final class ApiResponse implements Serializable {
    public static final int CODE_ALREADY_OWNED = 510;
    private int code;
    private String message;
    private String farsiMessage;

    public final String getFarsiMessage() {
        return farsiMessage;
    }

    @Override
    public final String toString() {
        // The output leaves out farsiMessage and labels the message field as messageCode.
        return "ResponseDto{" +
                "code=" + code +
                ", messageCode='" + message + '\'' +
                '}';
    }
}
