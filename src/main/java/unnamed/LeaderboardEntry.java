/*
 * Serializable read-only leaderboard row: account id, nickname, level with its XP bounds, current
 * XP, position, and win, loss and coin counts.
 */
package unnamed;

import java.io.Serializable;

/**
 * A place on the leaderboard
 */
public final class LeaderboardEntry implements Serializable {

    private String accountId;
    private String nickName;
    /**
     * followRelation, wins, lost and coins are stored and serialized but have no getter in this
     * class.
     */
    private String followRelation;
    private int level;
    private int xp;
    private int userPosition;
    /**
     * The two level bounds are plain ints with no check that min is at most max or that xp falls
     * between them.
     */
    private int maxXpOfLevel;
    private int minXpOfLevel;
    private int wins;
    private int lost;
    private int coins;

    public final String getAccountId() {
        return accountId;
    }

    public final String getNickName() {
        return nickName;
    }

    public final int getLevel() {
        return level;
    }

    public final int getXp() {
        return xp;
    }

    public final int getMaxXpOfLevel() {
        return maxXpOfLevel;
    }

    public final int getUserPosition() {
        return userPosition;
    }

    public final int getMinXpOfLevel() {
        return minXpOfLevel;
    }
}
