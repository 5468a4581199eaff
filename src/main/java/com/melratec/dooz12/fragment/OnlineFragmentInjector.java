/*
 * Copies a presenter or an inbox store into OnlineFragment's package-visible fields, one overload
 * for each argument type.
 */
package com.melratec.dooz12.fragment;

import unnamed.InboxStore;
import unnamed.PurchasePresenter;

public final class OnlineFragmentInjector {

  public static void inject(OnlineFragment target, PurchasePresenter presenter) {
    target.presenter = presenter;
  }

  public static void inject(OnlineFragment target, InboxStore inboxManager) {
    target.inbox = inboxManager;
  }
}
