/*
 * Reads the saved font choice from the app-private "Info" shared preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class InfoPreferences {

    private Context context;
    private final String preferencesName = "Info";
    private SharedPreferences preferences;

    public InfoPreferences(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public final String getFont() {
        // Returns null when no font has been stored.
        return preferences.getString("font", null);
    }

}
