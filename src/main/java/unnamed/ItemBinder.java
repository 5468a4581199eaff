package unnamed;

/**
 * Attaches the helper to the item by writing its field directly.
 */
public final class ItemBinder {
    public static void bind(EmojiItem item, EmojiHelper helper) {
        item.helper = helper;
    }
}
