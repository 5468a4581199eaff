/*
 * Loads the app typeface from assets. The path from fontSettings is used only when it equals
 * "fonts/Yekan.ttf"; any other value, empty or null, falls back to that path. The asset loaded is
 * therefore always that file, and a new Typeface is created on each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

public final class TypefaceProvider {

    public InfoPreferences fontSettings;

    private Context context;

    public TypefaceProvider(Context context) {
        this.context = context;
    }

    public final Typeface getTypeface() {
        String font = this.fontSettings.getFont();
        if (TextUtils.isEmpty(font) || !font.equals("fonts/Yekan.ttf")) {
            font = "fonts/Yekan.ttf";
        }

        return Typeface.createFromAsset(this.context.getAssets(), font);

    }
}
