/*
 * Serializable holder of a saved count and a state value, both starting at 0. reset puts only
 * state back to 0 and leaves savedCount unchanged; savedCount can be set directly, while state has
 * no setter.
 */
package unnamed;

import java.io.Serializable;

public class CoinSavedGameDto implements Serializable {
	private int savedCount = 0;
	private int state = 0;

	public final int getState() {
		return state;
	}

	public final void reset() {
		state = 0;
	}

	public final int getSavedCount() {
		return savedCount;
	}

	public final void setSavedCount(int savedCount) {
		this.savedCount = savedCount;
	}

	public String toString() {
		return "CoinSavedGameDto{savedCount=" + savedCount + ", state=" + state + "}";
	}
}
