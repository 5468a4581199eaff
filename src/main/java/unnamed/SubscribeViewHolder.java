/*
 * Piece store row holder of view type 6. bind casts the item to PieceStoreRow and sets the
 * remaining-time text, the subscribe button's style and label, the coin and score labels and the
 * piece image. It also sets two click handlers that forward to the CountdownListener when one is
 * set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.DoozTextView;
import com.melratec.dooz12.view.PieceView;

import java.util.Locale;

public final class SubscribeViewHolder implements BindableItem {
    private final Context context;
    private final DoozButton subscribeButton;
    private final DoozTextView coinText;
    private final DoozTextView scoreText;
    private final PieceView pieceView;
    private final ImageView infoButton;
    private final DoozTextView timeText;
    CountdownAdapter.CountdownListener listener;

    public SubscribeViewHolder(View container, CountdownAdapter.CountdownListener listener) {
        context = container.getContext();
        subscribeButton = (DoozButton) container.findViewById(R.id.btnSubscribe);
        coinText = (DoozTextView) container.findViewById(R.id.tvCoin);
        scoreText = (DoozTextView) container.findViewById(R.id.tvScore);
        pieceView = (PieceView) container.findViewById(R.id.pieceView);
        infoButton = (ImageView) container.findViewById(R.id.ivInfo);
        timeText = (DoozTextView) container.findViewById(R.id.tvTime);
        this.listener = listener;
    }

    @Override
    public void bind(final TimedValue item) {
        final PieceStoreRow row = (PieceStoreRow) item;

        // Only owned rows with coins above zero show a countdown; any other row clears the text,
        // so a rebind leaves no stale time.
        if (row.isOwned() && row.getCoins() > 0) {
            // quantity is read as seconds: 3725 gives 1 hour with 125 left, then 2 minutes and 5
            // seconds, shown as 01:02:05. %02d only sets a minimum width, so 360000 seconds shows
            // as 100:00:00.
            int leftSecs = row.getQuantity();
            long hours = leftSecs / 3600;
            long minutesAndSeconds = leftSecs - 3600L * hours;
            long minutes = minutesAndSeconds / 60L;
            long seconds = minutesAndSeconds - 60L * minutes;
            timeText.setText(context.getString(R.string.remaining_time,
                    String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)));
        } else {
            timeText.setText("");
        }


        // The outline style and green text are applied first, so a holder previously bound to a
        // selected row does not keep its filled style.
        subscribeButton.setBackgroundResource(R.drawable.btn_normal);
        subscribeButton.setTextColor(context.getResources().getColor(R.color.green));
        // Owned and selected rows get the filled button with white text and the selected label,
        // and owned unselected rows read select. All other rows show the subscribe text built from
        // the title and coins.
        if (row.isOwned()) {
            if (row.isSelected()) {
                subscribeButton.setBackgroundResource(R.drawable.button);
                subscribeButton.setTextColor(context.getResources().getColor(R.color.white));
                subscribeButton.setText(context.getResources().getString(R.string.selected));
            } else {
                subscribeButton.setText(context.getResources().getString(R.string.select));
            }
        } else {
            subscribeButton.setText(context.getString(R.string.piece_subscribe_desc,
                    row.getTitle(),
                    row.getCoins()));
        }

        // The coin label is formatted with getPieceId and the score label with getPrice.
        coinText.setText(context.getResources().getString(R.string.coin_with_number,
                row.getPieceId()));
        scoreText.setText(context.getResources().getString(R.string.score_with_number,
                row.getPrice()));

        pieceView.setImageResource(Color.BLUE, row.getBonus());
        // The subscribe button reports the row's image URL through onMessage, and the info icon
        // reports the clicked view and the row through onItemClick.
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessage(row.getImageUrl());
                }
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, row);
                }
            }
        });
    }

    @Override
    public int getViewType() {
        return 6;
    }
}
