/*
 * Wraps one QuoteGroup for the store: it exposes the group's messages, id and price, and checks
 * coins before asking StoreApi to subscribe. The constructor runs component injection, which fills
 * the three package-visible collaborators that only subscribeQuotes uses. A null QuoteGroup is
 * accepted: messages fall back to an empty list, and subscribing reports error_subscribe.
 */
package com.melratec.dooz12.mvp.model;

import android.content.Context;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorDto;
import unnamed.ChatSession;
import unnamed.ErrorCallback;
import unnamed.QuoteGroup;
import unnamed.StoreApi;
import unnamed.SuccessCallback;
import unnamed.TokenStore;

public final class StoreModelImpl implements StoreModel {
    public StoreModelImpl(Context context, QuoteGroup storeData) {
        this.context = context;
        context.getApplicationContext();
        DoozApplication.getAppComponent().inject(this);
        this.storeData = storeData;
    }

    @Override
    public List<String> getQuoteMessages() {
        if (storeData != null) {
            return storeData.getQuoteMessages();
        }
        return new ArrayList<>();
    }

    @Override
    public void subscribeQuotes(int subscribeId, SuccessCallback<Integer> callback, ErrorCallback<ErrorDto> error) {
        if (storeData != null) {
            // Equal coins pass. A price of 50 with 50 coins goes to the API, while a price of 51
            // reports your_coins_is_not_enough with code -1 and sends no request.
            if (storeData.getPrice() > accountDataManager.getCoins()) {
                error.onError(new ErrorDto(-1, "Error",
                        context.getString(R.string.your_coins_is_not_enough)));
            } else {
                storeService.subscribeQuotes(this, accountManager.getToken(), subscribeId, callback, error);
            }
        } else {
            error.onError(new ErrorDto(-1, "Error",
                    context.getString(R.string.error_subscribe)));
        }
    }

    /**
     * Both accessors need a non-null storeData, unlike the two methods above.
     */
    @Override
    public int getQuoteGroupId() {
        return storeData.getQuoteGroupId();
    }

    @Override
    public int getPrice() {
        return storeData.getPrice();
    }

    ChatSession accountDataManager;
    StoreApi storeService;
    TokenStore accountManager;
    private final Context context;
    private QuoteGroup storeData;
}
