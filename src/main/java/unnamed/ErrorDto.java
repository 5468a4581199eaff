/*
 * Carries one failed call's status code and messages to callers; message lives in the inherited
 * field, and getFarsiMessage and getTranslatedMessage both return the same farsiMessage string.
 */
package unnamed;

/**
 * Error of a server call: the HTTP status or a local code, a technical message and the message
 * shown to the user.
 */
public class ErrorDto extends ErrorResponse {
    private int code;
    private String farsiMessage;

    public ErrorDto(int code, String message, String farsiMessage) {
        this.code = code;
        this.message = message;
        this.farsiMessage = farsiMessage;
    }

    // the byte parameter only tells this constructor apart from the one above
    public ErrorDto(int code, String message, String farsiMessage, byte marker) {
        // The marker value is dropped; the result is exactly what the three-argument constructor
        // builds.
        this(code, message, farsiMessage);
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getFarsiMessage() {
        return farsiMessage;
    }

    public final String getTranslatedMessage() {
        return farsiMessage;
    }
}
