package unnamed;

/**
 * Writes the package-private injected field of ChatMessageRow.
 */
public final class ChatMessageRowInjector {
    public static void setChatStore(ChatMessageRow channelStoreProxy, EmojiHelper channelStore) {
        channelStoreProxy.chatStore = channelStore;
    }
}
