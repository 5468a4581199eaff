/*
 * Provides typed get and put of string and boolean settings over Android SharedPreferences. The
 * key itself picks the backing file: VERSIONED_ keys go to "dooz_400", UNVERSIONED_ keys go to
 * "dooz_unversioned", and unprefixed keys are looked up in guessKeys and defaultKeys. The public
 * key constants are built once at class load by the two prefix helpers. Writes go through
 * applyEditor. The context field must be set, as SettingsStoreFactory does, before any get or put.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collection;

public final class SettingsStore {

    /**
     * Unprefixed keys found in this collection are routed to the "Guess" preferences file.
     */
    private static final Collection<String> guessKeys = new ArrayList<String>();

    /**
     * Unprefixed keys found in this collection use the app's default shared preferences.
     */
    private static final Collection<String> defaultKeys = new ArrayList<String>();


    /**
     * The prefix is prepended to a suffix that starts with an underscore, so this key is
     * "VERSIONED__KEY_ACCESS_TOKEN", with a double underscore.
     */
    public static final String accessTokenKey = SettingsStore.versionedKey("_KEY_ACCESS_TOKEN");

    public static final String emailBindKey = SettingsStore.unversionedKey("_KEY_EMAIL_BIND");

    public static final String accountIdKey = SettingsStore.unversionedKey("_KEY_ACCOUNT_ID");

    public static final String gmailBindKey = SettingsStore.unversionedKey("_KEY_GMAIL_BIND");

    public static final String ipSocketKey = SettingsStore.unversionedKey("_KEY_IP_SOCKET");

    public static final String portSocketKey = SettingsStore.unversionedKey("_KEY_PORT_SOCKET");

    public static final String retrieveGameHistoryTestModeKey = SettingsStore
            .versionedKey("_KEY_RETRIEVE_GAME_HISTORY_TEST_MODE");

    public static final String saveActiveGameDataKey = SettingsStore.versionedKey("_KEY_SAVE_ACTIVE_GAME_DATA");

    /**
     * Has the same suffix as saveActiveGameDataKey but the UNVERSIONED_ prefix, so it names a
     * separate entry in the other preferences file.
     */
    public static final String saveActiveGameDataUnversionedKey = SettingsStore
            .unversionedKey("_KEY_SAVE_ACTIVE_GAME_DATA");

    public static final String showHelpWebViewKey = SettingsStore.versionedKey("_KEY_SHOW_HELP_WEB_VIEW");

    public static final String gameCountKey = SettingsStore.unversionedKey("_KEY_GAME_COUNT");

    public static final String secretNumberKey = SettingsStore.unversionedKey("_KEY_SECRET_NUMBER");

    public static final String availableGameKey = SettingsStore.versionedKey("_AVAILABLE_GAME");

    public static final String nickNameKey = SettingsStore.unversionedKey("_KEY_NICK_NAME");

    public static final String soundEnabledKey = SettingsStore.unversionedKey("_KEY_SOUND_ENABLED");

    public static final String unCompletedPurchaseKey = SettingsStore
            .unversionedKey("_KEY_UN_COMPLETED_PURCHASE");

    public static final String unsentPurchaseTokenKey = SettingsStore
            .unversionedKey("_KEY_UNSENT_PURCHASE_TOKEN");

    public static final String storeBadgeKey = SettingsStore.versionedKey("_KEY_STORE_BADGE");

    public static final String inboxMessageKey = SettingsStore.unversionedKey("_KEY_INBOX_MESSAGE");

    public Context context;

    /**
     * Puts and gets share the same key routing, so a value is read back only through the identical
     * key; an unroutable key throws before anything is written.
     */
    public final void putString2(String key, String value) {
        applyEditor(getEditor(key).putString(key, value));
    }

    public final void putBoolean2(String key, boolean value) {
        applyEditor(getEditor(key).putBoolean(key, value));
    }

    /**
     * The default is returned when the key is absent from the file its prefix or membership
     * selects.
     */
    public final String getString2(String key, String defaultValue) {
        return getPreferences(key).getString(key, defaultValue);
    }

    public final boolean getBoolean2(String key, boolean defaultValue) {
        return getPreferences(key).getBoolean(key, defaultValue);
    }

    private static String versionedKey(String key) {
        return "VERSIONED_" + key;
    }

    private static String unversionedKey(String key) {
        return "UNVERSIONED_" + key;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static void applyEditor(final SharedPreferences.Editor editor) {

        // On API 9 and up, apply() updates the in-memory preferences at once and writes to disk in
        // the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            // commit() blocks, so run it off the calling thread
            new AsyncTask<Void, Void, Object>() {
                @Override
                protected final Object doInBackground(Void... params) {
                    editor.commit();
                    return null;
                }
            }.execute(new Void[0]);
        }
    }

    // The key's prefix or membership decides which preferences file holds it
    private SharedPreferences getPreferences(String key) {

        // Keys without a prefix are accepted only if listed in guessKeys or defaultKeys.
        if (key.startsWith("VERSIONED_")) {
            return context.getSharedPreferences("dooz_400", Context.MODE_PRIVATE);
        } else if (key.startsWith("UNVERSIONED_")) {

            return context.getSharedPreferences("dooz_unversioned", Context.MODE_PRIVATE);

        } else if (SettingsStore.guessKeys.contains(key)) {
            // Membership is checked only after both prefix tests fail, so a prefixed key that is
            // also listed here still goes by its prefix.
            return context.getSharedPreferences("Guess", Context.MODE_PRIVATE);

        } else if (SettingsStore.defaultKeys.contains(key)) {

            return PreferenceManager.getDefaultSharedPreferences(context);

        }

        // Any other key throws IllegalArgumentException; a null key throws NullPointerException
        // earlier at startsWith.
        throw new IllegalArgumentException("Invalid key: " + key);

    }

    private SharedPreferences.Editor getEditor(String key) {
        return getPreferences(key).edit();
    }
}
