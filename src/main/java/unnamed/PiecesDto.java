/*
 * Serializable wrapper around the ShopItemDto list that the pieces screen displays.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class PiecesDto implements Serializable {
	private List<ShopItemDto> pieces;

	public final List<ShopItemDto> getPieces() {
		return pieces;
	}
}
