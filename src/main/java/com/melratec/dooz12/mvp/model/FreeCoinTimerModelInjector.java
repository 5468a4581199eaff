/*
 * Sets FreeCoinTimerModelImpl's three package-visible collaborators, one overload for each type.
 * All three must be set before startTimer or requestFreeCoin uses them.
 */
package com.melratec.dooz12.mvp.model;

import unnamed.ChatSession;
import unnamed.StoreApi;
import unnamed.TokenStore;

public final class FreeCoinTimerModelInjector {

  public static void inject(FreeCoinTimerModelImpl target, ChatSession accountDataManager) {
    target.accountDataManager = accountDataManager;
  }

  public static void inject(FreeCoinTimerModelImpl target, StoreApi storeService) {
    target.storeService = storeService;
  }

  public static void inject(FreeCoinTimerModelImpl target, TokenStore accountManager) {
    target.accountManager = accountManager;
  }
}
