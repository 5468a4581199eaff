/*
 * Looks up emoji by name. Names come from a string-array resource loaded once in the constructor,
 * and isEmoji scans them ignoring case. getEmojiDrawable loads the drawable whose resource id
 * EmojiResolver finds for the text.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.melratec.dooz12.R;

public final class EmojiHelper {

    private Context context;

    private final String[] emojiNames;

    public EmojiHelper(Context context) {
        this.context = context;
        this.emojiNames = context.getResources().getStringArray(R.array.emojis);
    }

    public final boolean isEmoji(String emojiText) {
        int len = this.emojiNames.length;
        int i = 0;
        // Linear scan that returns true at the first case-insensitive match and false when none
        // match or the array is empty.
        while (i < len) {
            if (this.emojiNames[i].equalsIgnoreCase(emojiText)) {
                return true;
            }
            ++i;
        }
        return false;
    }

    public final Drawable getEmojiDrawable(String emojiText) {
        return ContextCompat.getDrawable(this.context, EmojiResolver.getResourceId(this.context, emojiText));
    }
}
