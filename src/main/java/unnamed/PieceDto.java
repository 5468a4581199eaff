/*
 * Serializable piece description with a name, a coin amount and a score. It has no value
 * constructor and no setters, so constructing it in Java leaves null, 0 and 0.
 */
package unnamed;

import java.io.Serializable;

public final class PieceDto implements Serializable {
  private String name;
  private int coin;
  private int score;

  public final String getName() {
    return name;
  }

  public final int getCoin() {
    return coin;
  }

  public final int getScore() {
    return score;
  }

  public final String toString() {
    return "PieceDto{name=\'" + name + "\', coin=" + coin + ", score=" + score + "}";
  }
}
