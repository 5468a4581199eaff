/*
 * Turns image names into drawable ids through the platform's lookup of a resource by name in this
 * package; the static getResourceId uses the context passed to it, not the one the resolver was
 * built with.
 */
package unnamed;

import android.content.Context;

import com.melratec.dooz12.R;

/**
 * Finds a drawable by its name, as the server and R.array.emojis name piece and emoji images. A
 * name with no drawable gives free_piece.
 */
public final class EmojiResolver {
    private final Context context;

    public EmojiResolver(Context context) {
        this.context = context;
    }

    /**
     * For example "free_piece" gives R.drawable.free_piece; null or an unknown name gives it too.
     */
    public static int getResourceId(Context context, String name) {
        int id = name == null ? 0
                : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.free_piece;
    }
}
