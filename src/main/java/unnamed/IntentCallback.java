/*
 * Carries no result; it only signals that handling the link has finished.
 */
package unnamed;

/**
 * Told by an IntentSender once a link was handled (for an inbox link: after the message was
 * stored).
 */
public interface IntentCallback {
    void onComplete();
}
