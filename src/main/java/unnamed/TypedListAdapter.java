package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows choose their own layout and view type: getLayoutId() gives the layout to inflate and getViewType()
 * the type handed to createViewHolder.
 */
public abstract class TypedListAdapter<T extends TimedValue> extends BaseAdapter {

    private final Context context;
    List<T> items;

    TypedListAdapter(Context context, List<T> widgets) {
        this.context = context;
        this.items = widgets;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private T itemAt(int i) {
        return items.get(i);
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is stamped once per item from IdGenerator, so no two items share one.
        return itemAt(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final T item = itemAt(position);
        BindableItem vh;
        if (view == null) {
            view = inflateView(item, parent);
            vh = (BindableItem)view.getTag();
        }
        else {
            vh = (BindableItem)view.getTag();
            // A recycled view of another type cannot be reused
            if (vh.getViewType() != item.getViewType()) {
                view = inflateView(item, parent);
                vh = (BindableItem)view.getTag();
            }
        }
        vh.bind(item);
        return view;
    }

    private View inflateView(TimedValue item, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        final View view = inflater.inflate(item.getLayoutId(), parent, false);
        // The holder rides on the view's tag; getView reads it back, so every inflated view must
        // carry one.
        view.setTag(createViewHolder(view, item.getViewType()));
        return view;
    }

    /**
     * Keeps the given list by reference, then redraws all rows.
     */
    public final void setItems(List<T> messageRows) {
        items = messageRows;
        notifyDataSetChanged();
    }

    abstract BindableItem createViewHolder(View view, int viewType);
}
