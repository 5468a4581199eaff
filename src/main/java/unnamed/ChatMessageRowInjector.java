/*
 * Writes an emoji helper into a chat row's package-private field from outside the row.
 */
package unnamed;

public final class ChatMessageRowInjector {
    public static void setEmojiHelper(ChatMessageRow row, EmojiHelper emojiHelper) {
        row.emojiHelper = emojiHelper;
    }
}
