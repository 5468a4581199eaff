/*
 * A store row for a piece, with its price, title, coin and bonus amounts, image URL, owned and
 * selected flags, and a quantity. Only the quantity can change after construction. The
 * constructor's value is also kept as initialQuantity, which setQuantity leaves alone, so the two
 * can differ.
 */
package unnamed;

import com.melratec.dooz12.R;

public final class PieceStoreRow extends TimedValue {
    private int pieceId;
    private int price;
    private String title;
    private int coins;
    private int bonus;
    private String imageUrl;
    private boolean owned;

    private boolean selected;
    private int quantity;
    /**
     * Fixed at the constructor's quantity; comparing it with getQuantity shows whether the count
     * was changed.
     */
    private final int initialQuantity;

    public PieceStoreRow(int pieceId, int price, String title, int coins, int bonus, String imageUrl,
                         boolean owned, boolean selected, int quantity) {
        super();
        this.pieceId = pieceId;
        this.price = price;
        this.title = title;
        this.coins = coins;
        this.bonus = bonus;
        this.imageUrl = imageUrl;
        this.owned = owned;
        this.selected = selected;
        this.quantity = quantity;
        initialQuantity = quantity;
    }

    public final int getPieceId() {
        return pieceId;
    }

    public final int getPrice() {
        return price;
    }

    public final int getCoins() {
        return coins;
    }

    public final String getTitle() {
        return title;
    }

    public final int getBonus() {
        return bonus;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final boolean isOwned() {
        return owned;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final int getInitialQuantity() {
        return initialQuantity;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final int getQuantity() {
        return quantity;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.piece_store_row;
    }

    /**
     * Always 6, so all piece rows share one view type and the one layout above.
     */
    @Override
    public final int getViewType() {
        return 6;
    }
}
