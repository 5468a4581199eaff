/*
 * Store contract for one quote group: its messages, id and price, and a subscription request
 * answered through callbacks.
 */
package com.melratec.dooz12.mvp.model;

import java.util.List;

import unnamed.ErrorDto;
import unnamed.ErrorCallback;
import unnamed.SuccessCallback;

public interface StoreModel {
    List<String> getQuoteMessages();

    void subscribeQuotes(int subscribeId, SuccessCallback<Integer> callback, ErrorCallback<ErrorDto> error);

    int getQuoteGroupId();

    int getPrice();
}
