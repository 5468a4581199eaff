/*
 * Store row holder of view type 3. bind casts the item to ListenerItem and shows its coin text,
 * image and button text. It also sets a purchase click that passes the row's product id to the
 * listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.DoozTextView;

public final class StoreViewHolder implements BindableItem {
    private DoozTextView coinText;
    private DoozButton purchaseButton;
    private ImageView storeImage;
    OnPurchaseListener listener;

    public StoreViewHolder(View container, OnPurchaseListener listener) {
        coinText = (DoozTextView) container.findViewById(R.id.tvCoin);
        purchaseButton = (DoozButton) container.findViewById(R.id.btnPurchase);
        storeImage = (ImageView) container.findViewById(R.id.ivStore);
        this.listener = listener;
    }

    @Override
    public void bind(TimedValue item) {
        final ListenerItem row = (ListenerItem) item;
        coinText.setText(row.getCoinText());
        storeImage.setImageResource(row.getImageRes());
        purchaseButton.setText(row.getButtonText());
        // A new click handler is set on every bind, so a holder bound again reports the current
        // row's product. The listener is read at click time, and a null listener makes the button
        // do nothing.
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPurchase(row.getProductId());
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return 3;
    }

    public interface OnPurchaseListener {
        void onPurchase(String productId);
    }
}
