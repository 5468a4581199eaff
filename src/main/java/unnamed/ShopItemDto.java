/*
 * Serializable shop entry that combines a PieceDto, its SubscriptionDto, an int price and a
 * selected flag, all exposed only through getters.
 */
package unnamed;

import java.io.Serializable;

public final class ShopItemDto implements Serializable {
  private PieceDto piece;
  private SubscriptionDto subscribed;
  private int price;
  private boolean selected;

  public final PieceDto getPiece() {
    return piece;
  }

  public final SubscriptionDto getSubscribed() {
    return subscribed;
  }

  public final int getPrice() {
    return price;
  }

  public final boolean isSelected() {
    return selected;
  }
}
