/*
 * getViewType and getLayoutId override TimedValue's, tying every instance to view type 3 and the
 * store_coin_row layout; the four other getters return what the constructor was given, unchanged.
 */
package unnamed;

import com.melratec.dooz12.R;

/**
 * Coin store row for one market product: its coin text, price text (the button), image and
 * product id. View type 3, store_coin_row layout.
 */
public final class ListenerItem extends TimedValue {
    /**
     * All fields are final, so a row's data never changes after construction; new prices or texts
     * need a new item.
     */
    private final String productId;
    private final String coinText;
    private final String buttonText;
    private final int imageRes;

    public ListenerItem(String productId, String coinText, String buttonText, int imageRes) {
        this.productId = productId;
        this.coinText = coinText;
        this.buttonText = buttonText;
        this.imageRes = imageRes;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getCoinText() {
        return coinText;
    }

    public final String getButtonText() {
        return buttonText;
    }

    public final int getImageRes() {
        return imageRes;
    }

    /**
     * Returns the view type, which is always 3.
     */
    @Override
    public final int getViewType() {
        return 3;
    }

    /**
     * Returns a layout resource id, not a count.
     */
    @Override
    public final int getLayoutId() {
        return R.layout.store_coin_row;
    }
}
