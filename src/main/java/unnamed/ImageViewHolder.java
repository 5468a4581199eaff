/*
 * Row holder of view type 4 that shows a chat message's emoji drawable in its image view. bind
 * casts the item to ChatMessageRow, so any other TimedValue throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.melratec.dooz12.R;

public final class ImageViewHolder implements BindableItem {
    final private ImageView imageView;

    public ImageViewHolder(View container) {
        imageView = container.findViewById(R.id.imageView);
    }

    @Override
    public void bind(TimedValue item) {
        ChatMessageRow message = (ChatMessageRow) item;
        imageView.setImageDrawable(message.getEmojiDrawable());
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
