/*
 * Static helper that stores the given EmojiHelper in a ChatMessageRow's emojiHelper field.
 */
package unnamed;

public final class ItemBinder {
    public static void bind(ChatMessageRow item, EmojiHelper helper) {
        item.emojiHelper = helper;
    }
}
