/*
 * Lists chat messages, using an image holder for view type 4 and a text holder for every other
 * type.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class ViewTypeAdapter extends TypedListAdapter<ChatMessageRow> {

    public ViewTypeAdapter(Context context, List<ChatMessageRow> messages) {
        super(context, messages);
    }

    @Override
    final BindableItem createViewHolder(View parent, int viewType) {
        return viewType == 4? new ImageViewHolder(parent): new TextViewHolder(parent);
    }
}
