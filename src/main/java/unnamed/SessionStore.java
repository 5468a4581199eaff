/*
 * Caches one id string over SettingsStore, writing through on set and reloading on get while the
 * cache is empty; storage must be assigned first, as SessionStoreFactory does.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class SessionStore {
    public SettingsStore storage;
    public Context context;
    private String cachedId = "";
    private String cachedName = "";
    private String cachedEmail = "";

    public SessionStore() {
    }

    public final void setCachedId(String cachedId) {
        this.cachedId = cachedId;
        storage.putString2(SettingsStore.accessTokenKey, cachedId);
    }

    public final String getCachedId() {
        // If storage also holds nothing, the default empty string keeps the cache empty, so every
        // later call reads storage again.
        if (TextUtils.isEmpty(cachedId))
            cachedId = storage.getString2(SettingsStore.accessTokenKey, "");
        return cachedId;
    }


    public final boolean hasCachedId() {
        return !TextUtils.isEmpty(getCachedId());
    }
}
