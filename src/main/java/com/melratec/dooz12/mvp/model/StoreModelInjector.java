/*
 * Field injection for StoreModelImpl: each static overload copies one collaborator into a
 * package-visible field, so those fields cannot be private.
 */
package com.melratec.dooz12.mvp.model;

import unnamed.ChatSession;
import unnamed.StoreApi;
import unnamed.TokenStore;

public final class StoreModelInjector {

  /**
   * One overload per injected field. All three must run before subscribeQuotes.
   */
  public static void inject(StoreModelImpl target, StoreApi storeService) {
    target.storeService = storeService;
  }

  public static void inject(StoreModelImpl target, TokenStore accountManager) {
    target.accountManager = accountManager;
  }

  public static void inject(StoreModelImpl target, ChatSession accountDataManager) {
    target.accountDataManager = accountDataManager;
  }
}
