/*
 * Serializable player profile: nickname, coins, gems, level with XP bounds, rank, wins, losses, a
 * QuoteCatalog, seconds until the next daily coin, bindings, a client version and an InboxMessage.
 * gems, rank, win and lost have setters but no getters. quotes, clientLastVersion and inboxMessage
 * have getters only, and bindings has neither.
 */
package unnamed;

import java.io.Serializable;

public final class UserProfile implements Serializable {
    private String nickName;
    private int coins;
    private int xp;
    /**
     * The XP bounds are independent ints; no setter checks that min stays at or below max or that
     * xp lies between them.
     */
    private int maxXpOfLevel;
    private int minXpOfLevel;
    private int level;
    private int rank;
    private int win;
    private int lost;
    private int gems;
    private QuoteCatalog quotes;
    private int nextDailyCoinRemainingSeconds;
    private UserCredentials bindings;
    private int clientLastVersion;
    private InboxMessage inboxMessage;

    public final String getNickName() {
        return nickName;
    }

    public final int getCoins() {
        return coins;
    }

    public final int getXp() {
        return xp;
    }

    public final int getMaxXpOfLevel() {
        return maxXpOfLevel;
    }

    public final int getLevel() {
        return level;
    }

    /**
     * The setters assign as given, so negative or out-of-range counts are accepted.
     */
    @SuppressWarnings("unused")
    public final void setCoins(int coins) {
        this.coins = coins;
    }

    @SuppressWarnings("unused")
    public final void setMinXpOfLevel(int minXpOfLevel) {
        this.minXpOfLevel = minXpOfLevel;
    }

    @SuppressWarnings("unused")
    public final void setGems(int gems) {
        this.gems = gems;
    }

    @SuppressWarnings("unused")
    public final void setRank(int rank) {
        this.rank = rank;
    }

    @SuppressWarnings("unused")
    public final void setWin(int win) {
        this.win = win;
    }

    @SuppressWarnings("unused")
    public final void setLost(int lost) {
        this.lost = lost;
    }

    @SuppressWarnings("unused")
    public final void setXp(int xp) {
        this.xp = xp;
    }

    @SuppressWarnings("unused")
    public final void setMaxXpOfLevel(int maxXpOfLevel) {
        this.maxXpOfLevel = maxXpOfLevel;
    }

    @SuppressWarnings("unused")
    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getMinXpOfLevel() {
        return minXpOfLevel;
    }

    @SuppressWarnings("unused")
    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returned as stored, so changing the catalog's lists changes this profile too.
     */
    public final QuoteCatalog getQuotes() {
        return quotes;
    }

    public final int getNextDailyCoinRemainingSeconds() {
        return nextDailyCoinRemainingSeconds;
    }

    @SuppressWarnings("unused")
    public final void setNextDailyCoinRemainingSeconds(int nextDailyCoinRemainingSeconds) {
        this.nextDailyCoinRemainingSeconds = nextDailyCoinRemainingSeconds;
    }

    /**
     * No setter exists, so this keeps whatever value the object already held.
     */
    public final int getClientLastVersion() {
        return clientLastVersion;
    }

    /**
     * Returned as stored; null when the profile carries no inbox message.
     */
    public final InboxMessage getInboxMessage() {
        return inboxMessage;
    }
}
