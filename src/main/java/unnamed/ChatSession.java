/*
 * Caches the player's profile in memory and keeps the app in step with it. loadSession fills the
 * cache from the account API using the stored token. The setters and updateSession change the
 * cached profile and post EventBus events, and the getters read from it. While no profile is
 * cached, every setter and updateSession does nothing and every numeric getter returns 0.
 * clearSession empties the cache, so the next loadSession fetches again.
 */
package unnamed;

import com.melratec.dooz12.DoozApplication;

import org.greenrobot.eventbus.EventBus;

public final class ChatSession {
    public TokenStore chatRepository;
    RequestQueueManager sessionRefresher;
    SettingsStore sharedPrefs;
    public AccountApi networkClient;
    private UserProfile sessionData;
    /**
     * Set and cleared only by startRefreshing and stopRefreshing.
     */
    private boolean refreshing = false;

    public final boolean isRefreshing() {
        return this.refreshing;
    }

    public ChatSession() {
        DoozApplication.getAppComponent().inject(this);
        this.sessionData = null;
    }

    /**
     * Answers from the cache when it can. Otherwise the fetched profile is cached before
     * setChatName runs, since setChatName ignores calls while the cache is empty. That call saves
     * the nickname to settings and posts ChatNameEvent. A failed fetch clears the cache before the
     * error callback runs.
     */
    public final void loadSession(final SuccessCallback<UserProfile> callback, final ErrorCallback<ErrorDto> errorCallback) {
        if (this.sessionData != null) {
            callback.onResult(this.sessionData);
        } else {
            this.networkClient.loadAccount(this, this.chatRepository.getToken(), new SuccessCallback() {
                @Override
                public final void onResult(Object result) {
                    UserProfile responseDto = (UserProfile) result;
                    ChatSession.this.sessionData = responseDto;
                    ChatSession.this.setChatName(ChatSession.this.sessionData.getNickName());
                    callback.onResult(ChatSession.this.sessionData);
                }
            }, new ErrorCallback() {
                @Override
                public final void onError(Object result) {
                    ErrorDto error = (ErrorDto) result;
                    ChatSession.this.sessionData = null;
                    errorCallback.onError(error);
                }
            });
        }

    }

    public final void clearSession() {
        this.sessionData = null;
    }

    /**
     * Only the coins change; the gems stay. The event is posted only when a profile is cached.
     */
    public final void setSessionCoins(int coins) {
        if (this.sessionData != null) {
            this.sessionData.setCoins(coins);
            EventBus.getDefault().postSticky(new CoinsChangedEvent(coins));
        }

    }

    public final void setChatName(String name) {
        if (this.sessionData != null) {
            sharedPrefs.putString2(SettingsStore.nickNameKey, name);
            this.sessionData.setNickName(name);
            EventBus.getDefault().postSticky(new ChatNameEvent(name));
        }

    }

    /**
     * The value is written to the profile's rank field.
     */
    public final void setSessionLevel(int level) {
        if (this.sessionData != null) {
            this.sessionData.setRank(level);
        }

    }

    public final void setSessionTier(int level) {
        if (this.sessionData != null) {
            this.sessionData.setNextDailyCoinRemainingSeconds(level);
        }

    }

    public final void stopRefreshing() {
        this.refreshing = false;
    }

    public final void startRefreshing() {
        this.refreshing = true;
    }

    public final void refreshChat() {
        this.sessionRefresher.addRequest(this);
    }

    /**
     * Without a cached profile, the name comes from settings, where setChatName saved it, and
     * defaults to an empty string.
     */
    public final String getChatName() {
        return this.sessionData != null ? this.sessionData.getNickName() : sharedPrefs.getString2(SettingsStore.nickNameKey, "");
    }

    public final int getCoins() {
        return this.sessionData != null ? this.sessionData.getCoins() : 0;
    }

    /**
     * Reads the profile's next-daily-coin seconds, the field setSessionTier writes; getTier reads
     * the level field.
     */
    public final int getLevel() {
        return this.sessionData != null ? this.sessionData.getNextDailyCoinRemainingSeconds() : 0;
    }

    /**
     * Ignored until a profile is cached. Otherwise copies the server totals and posts
     * SkipEvent.
     */
    public final void updateSession(UpdateResourceDto responseDto) {
        if (this.sessionData != null) {
            this.sessionData.setCoins(responseDto.getCoins());
            this.sessionData.setGems(responseDto.getGems());
            this.sessionData.setLevel(responseDto.getLevel());
            this.sessionData.setMaxXpOfLevel(responseDto.getMaxXpOfLevel());
            this.sessionData.setXp(responseDto.getXp());
            this.sessionData.setWin(responseDto.getWin());
            this.sessionData.setLost(responseDto.getLost());
            this.sessionData.setMinXpOfLevel(responseDto.getMinXpOfLevel());
            // A plain post, unlike the sticky coin and name events, so only subscribers registered
            // now receive it.
            EventBus.getDefault().post(new SkipEvent());
        }

    }

    public final int getTier() {
        return this.sessionData != null ? this.sessionData.getLevel() : 0;
    }

    /**
     * getXp, getRank and getStreak read, in that order, the profile's minimum level XP, maximum
     * level XP and current XP.
     */
    public final int getXp() {
        return this.sessionData != null ? this.sessionData.getMinXpOfLevel() : 0;
    }

    public final int getRank() {
        return this.sessionData != null ? this.sessionData.getMaxXpOfLevel() : 0;
    }

    public final int getStreak() {
        return this.sessionData != null ? this.sessionData.getXp() : 0;
    }
}
