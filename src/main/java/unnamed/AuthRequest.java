package unnamed;

/**
 * Marks a request body that ApiRequest sends as JSON.
 */
public interface AuthRequest {
}
