package com.melratec.dooz12.mvp.model;

import java.util.List;

import unnamed.ErrorDto;
import unnamed.ErrorCallback2;
import unnamed.ResultCallback2;

public interface StoreModel {
    List<String> getQuoteMessages();

    /**
     * The outcome comes back through the two callbacks, not as a return value.
     */
    void subscribeQuotes(int subscribeId, ResultCallback2<Integer> callback, ErrorCallback2<ErrorDto> error);

    int getQuoteGroupId();

    int getPrice();
}
