/*
 * Serializable profile snapshot with a nickname, level, XP bounds, win and loss counts and a rank;
 * only nickname has a getter, so toString is the only way to see the other fields.
 */
package unnamed;

import java.io.Serializable;

public final class ProfileInfo implements Serializable {

    private String nickname;
    private int level;
    /**
     * accountId is an int here, while LeaderboardEntry and PurchaseProfile store account ids as
     * String.
     */
    private int accountId;
    private int win;
    private int lost;
    private int xp;
    private int rank;
    private int maxXpOfLevel;
    private int minXpOfLevel;

    public final String getNickname() {
        return nickname;
    }


    @Override
    public final String toString() {
        // The text starts with ProfileInfoDto and prints accountId first, ahead of the declaration
        // order.
        return "ProfileInfoDto{" +
                "accountId=" + accountId +
                ", nickname='" + nickname + '\'' +
                ", level=" + level +
                ", win=" + win +
                ", lost=" + lost +
                ", xp=" + xp +
                ", rank=" + rank +
                ", maxXpOfLevel=" + maxXpOfLevel +
                ", minXpOfLevel=" + minXpOfLevel +
                '}';
    }
}
