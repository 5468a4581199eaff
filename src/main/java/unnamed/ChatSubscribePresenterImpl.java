/*
 * Shows one quote group in a board view and handles subscribing to it. attach must run first: it
 * stores the context, view and model, injects the subscription list and session, fills the grid
 * with one row per quote message and wires up clicks. subscribe then asks the model to subscribe.
 * On success it records the group, locks the view and takes the group's price from the cached
 * coins.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.mvp.model.StoreModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class ChatSubscribePresenterImpl implements ChatSubscribePresenter {
    private StoreModel model;
    SubscriptionList subscriptionList;
    Context context;
    BoardContract view;
    ChatSession session;

    @Override
    public final void attach(final Context context, BoardContract view, final StoreModel quoteModel) {
        this.context = context;
        this.view = view;
        this.model = quoteModel;
        context.getApplicationContext();
        // subscriptionList and session are null until this call, and the setInteractive call at
        // the end of attach already needs the list.
        DoozApplication.getAppComponent().inject(this);
        final List<String> pieceNames = quoteModel.getQuoteMessages();
        List<ChatMessageRow> quotes = new ArrayList<>();

        // Rows follow pieceNames in order, so a clicked grid position indexes the same quote.
        for (String pieceName : pieceNames) {
            quotes.add(new ChatMessageRow(context, pieceName));
        }

        ViewTypeAdapter adapter = new ViewTypeAdapter(context, quotes);
        GridView gridView = this.view.getGridView();
        this.view.showMessage(context.getString(R.string.chat_subscribe, quoteModel.getPrice() + ""));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checked on every click, so a later successful subscribe unlocks selection
                // without attaching again.
                if (subscriptionList.isSubscribed(quoteModel.getQuoteGroupId())) {
                    EventBus.getDefault().post(new TopicSelectedEvent(pieceNames.get(position)));
                } else {
                    ChatSubscribePresenterImpl.this.view.showError(context.getString(R.string.you_not_subscribe));
                }

            }

        });
        gridView.setAdapter(adapter);
        this.view.setInteractive(!this.subscriptionList.isSubscribed(quoteModel.getQuoteGroupId()));
    }

    @Override
    public final void subscribe(int id) {
        // Before attach, model and view are null and nothing happens.
        if (this.model != null && this.view != null) {
            this.view.showLoading();
            this.model.subscribeQuotes(id, new SuccessCallback() {
                @Override
                public final void onResult(Object result) {
                    Integer quoteGroupId = (Integer) result;
                    if (ChatSubscribePresenterImpl.this.view != null) {
                        ChatSubscribePresenterImpl.this.view.hideLoading();
                        ChatSubscribePresenterImpl.this.view.showError(context.getString(R.string.subscribe_success));
                        subscriptionList.addSubscription(quoteGroupId);
                        ChatSubscribePresenterImpl.this.view.setInteractive(false);
                        // The price is looked up in the catalog by group id and taken from the
                        // cached coins. For example, 500 coins and a price of 120 leave 380, which
                        // setSessionCoins stores and posts when a profile is cached. A group
                        // missing from the catalog costs 0.
                        int coins = subscriptionList.getSubscriptionCoins(quoteGroupId);
                        session.setSessionCoins(session.getCoins() - coins);
                    }

                }
            }, new ErrorCallback() {
                @Override
                public final void onError(Object result) {
                    ErrorDto error = (ErrorDto) result;
                    if (ChatSubscribePresenterImpl.this.view != null) {
                        ChatSubscribePresenterImpl.this.view.hideLoading();
                        ChatSubscribePresenterImpl.this.view.showError(error.getTranslatedMessage());
                    }

                }
            });
        }

    }
}
