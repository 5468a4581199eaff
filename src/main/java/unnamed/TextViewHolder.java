/*
 * Row holder of view type 5 that shows a chat message's text. bind casts the item to
 * ChatMessageRow, so other TimedValue types throw ClassCastException.
 */
package unnamed;

import android.view.View;

import com.melratec.dooz12.R;
import com.melratec.dooz12.view.DoozTextView;

public final class TextViewHolder implements BindableItem {
    private DoozTextView textView;

    public TextViewHolder(View container) {
        textView = container.findViewById(R.id.textView);
    }

    @Override
    public void bind(TimedValue item) {
        ChatMessageRow message = (ChatMessageRow) item;
        textView.setText(message.getText());
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
