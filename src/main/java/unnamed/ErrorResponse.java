package unnamed;

import java.io.Serializable;

/**
 * Error body that carries only a message, which is null when absent.
 */
public class ErrorResponse implements Serializable {

    @JsonKey(name = "message")
    private String message;

    public final String getMessage() {
        return message;
    }
}
