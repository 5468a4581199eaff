/*
 * Caches a token and a refresh token over SettingsStore: each setter writes through, and each
 * getter reloads from storage while its cached value is empty. tempToken lives only in memory.
 * storage is package-visible and must be set before the persisted methods run, as
 * TokenStoreFactory does.
 */
package unnamed;

import android.text.TextUtils;

public final class TokenStore {

    private String refreshToken;
    private String token;
    private String tempToken;
    SettingsStore storage;

    public TokenStore() {
    }


    public final String getTempToken() {
        return tempToken;
    }

    public final void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }


    public final void setToken(String token) {
        this.token = token;
        storage.putString2(SettingsStore.accountIdKey, token);
    }

    // Falls back to the stored value when nothing is cached
    public final String getToken() {
        if (TextUtils.isEmpty(token))
            token = storage.getString2(SettingsStore.accountIdKey, null);
        return token;
    }


    public final void setRefreshToken(String refreshToken) {
        // Storage is written before the field here, whereas setToken updates the field first.
        storage.putString2(SettingsStore.gmailBindKey, refreshToken);
        this.refreshToken = refreshToken;
    }

    public final String getRefreshToken() {
        if (TextUtils.isEmpty(refreshToken))
            refreshToken = storage.getString2(SettingsStore.gmailBindKey, null);
        return refreshToken;
    }

    public final boolean hasRefreshToken() {
        // Goes through getRefreshToken, so this check can trigger a storage read.
        return !TextUtils.isEmpty(getRefreshToken());
    }
}
