package unnamed;

/**
 * Storage for a single inbox message and its read state.
 */
public interface InboxStore {
    void storeMessage(InboxMessage message);

    InboxMessage readMessage();

    boolean hasUnreadMessage();

}
