/*
 * Serializable per-player game state: a CoinSavedGameDto, the ProfileInfo, a MoveType state, an
 * active flag, a Color, an int time and a remove count. The constructor sets every field except
 * piece.
 */
package unnamed;

import java.io.Serializable;

public final class GamePlayerDto implements Serializable {
	private CoinSavedGameDto coinSaved;
	private ProfileInfo player;
	/**
	 * The constructor does not assign piece, so right after construction it is null and getPiece
	 * returns null.
	 */
	private PieceDto piece;
	private MoveType state;
	private boolean active;
	/**
	 * color and time are public and have no getters, so callers read and write them directly.
	 */
	public Color color;
	public int time;
	private int removeCount;

	public GamePlayerDto(CoinSavedGameDto coinSaved, ProfileInfo player, MoveType state, boolean active, Color color, int time, int removeCount) {
		this.coinSaved = coinSaved;
		this.player = player;
		this.state = state;
		this.active = active;
		this.color = color;
		this.time = time;
		this.removeCount = removeCount;
	}

	public final boolean isActive() {
		return active;
	}

	public final String toString() {
		return "GamePlayerDto{state=" + state + ", active=" + active + ", color=" + color + ", time=" + time + ", removeCount=" + removeCount + ", coinSaved=" + coinSaved + ", player=" + player + ", piece=" + piece + "}";
	}

	/**
	 * Dereferences player, so a null player makes this throw NullPointerException.
	 */
	public final String getPlayerName() {
		return player.getNickname();
	}

	public final int getRemoveCount() {
		return removeCount;
	}

	public final ProfileInfo getPlayer() {
		return player;
	}

	public final CoinSavedGameDto getCoinSaved() {
		return coinSaved;
	}

	public final PieceDto getPiece() {
		return piece;
	}
}
