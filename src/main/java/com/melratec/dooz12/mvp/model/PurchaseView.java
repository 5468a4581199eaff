/*
 * Receives PurchaseModelImpl's reports: error text ready to display, the product list once the
 * inventory query succeeds, and a confirmation after the server accepts a purchase.
 */
package com.melratec.dooz12.mvp.model;

import java.util.List;

import unnamed.ListenerItem;

/**
 * What PurchaseModel reports to the coin store.
 */
public interface PurchaseView {
    void showError(String message);

    /**
     * Products arrive in PRODUCT_IDS order, and ids the market returns no details for are left
     * out.
     */
    void showProducts(List<ListenerItem> products);

    /**
     * A purchase the server accepted, with its title and the server's description.
     */
    void showMessage(String title, String message);
}
