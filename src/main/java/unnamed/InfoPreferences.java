package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class InfoPreferences {

    private Context context;
    private final String defaultFont = "Info";
    private SharedPreferences preferences;

    public InfoPreferences(Context c) {
        this.context = c;
        preferences = this.context.getSharedPreferences(defaultFont, 0);
    }

    public final String getFont() {
        return preferences.getString("font", null);
    }

}
