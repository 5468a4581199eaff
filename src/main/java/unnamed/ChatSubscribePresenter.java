/*
 * Lets a caller attach a board view to a quote group, then subscribe to a group by id.
 */
package unnamed;

import android.content.Context;

import com.melratec.dooz12.mvp.model.StoreModel;

public interface ChatSubscribePresenter {
    void subscribe(int quoteId);

    void attach(Context context, BoardContract view, StoreModel quoteModel);
}
