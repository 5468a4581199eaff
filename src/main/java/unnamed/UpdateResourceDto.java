/*
 * Serializable snapshot of a player's resources: granted coins and XP, total coins and gems, win
 * and loss counts, level, current XP and the XP bounds of the level. Values are read through
 * getters only.
 */
package unnamed;

import java.io.Serializable;

public class UpdateResourceDto implements Serializable {
  private int grantedCoin;
  private int grantedXp;
  private int coins;
  private int gems;
  private int win;
  private int lost;
  private int level;
  private int xp;
  private int maxXpOfLevel;
  private int minXpOfLevel;
  /**
   * newLevel has no getter and appears only in toString, while grantedCoin and grantedXp have
   * getters but are left out of toString.
   */
  private boolean newLevel;

  public final int getGrantedCoin() {
    return grantedCoin;
  }

  public final int getGrantedXp() {
    return grantedXp;
  }

  public final int getCoins() {
    return coins;
  }

  public final int getGems() {
    return gems;
  }

  public final int getWin() {
    return win;
  }

  public final int getLost() {
    return lost;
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

  public final int getMinXpOfLevel() {
    return minXpOfLevel;
  }

  public String toString() {
    return "UpdateResourceDto{coins=" + coins + ", gems=" + gems + ", win=" + win + ", lost=" + lost + ", level=" + level + ", newLevel=" + newLevel + ", xp=" + xp + ", maxXpOfLevel=" + maxXpOfLevel + ", minXpOfLevel=" + minXpOfLevel + "}";
  }
}
