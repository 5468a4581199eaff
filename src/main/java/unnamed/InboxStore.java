package unnamed;

/**
 * Storage for a single inbox message and its read state.
 */
public interface InboxStore {
    void setInboxMessage(InboxMessage message);

    /**
     * Returns the message once while it is unread and marks it read; null when there is none or it
     * was read already.
     */
    InboxMessage readMessage();

    boolean hasUnread();

}
