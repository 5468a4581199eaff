/*
 * Serializable game snapshot holding the local player, the opponent and the board, each passed in
 * at construction and read back through getters. getMe and getOpponent return the two
 * GamePlayerDto records, and getBoard returns the GameBoardDto with the cell lists.
 */
package unnamed;

import java.io.Serializable;

public class GameDto implements Serializable {
  private GamePlayerDto me;
  private GamePlayerDto opponent;
  private GameBoardDto board;

  public GameDto(GamePlayerDto me, GamePlayerDto opponent, GameBoardDto board) {
    this.me = me;
    this.opponent = opponent;
    this.board = board;
  }

  public final GamePlayerDto getMe() {
    return me;
  }

  public final GamePlayerDto getOpponent() {
    return opponent;
  }

  public final GameBoardDto getBoard() {
    return board;
  }

  public String toString() {
    return "BaseGameDto{me=" + me + ", opponent=" + opponent + ", Board=" + board + "}";
  }
}
