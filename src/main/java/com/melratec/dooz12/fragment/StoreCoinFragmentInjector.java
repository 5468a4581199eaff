/*
 * Sets StoreCoinFragment's package-visible presenter, which onActivityCreated then attaches.
 */
package com.melratec.dooz12.fragment;

import unnamed.SocialLoginContract;

public final class StoreCoinFragmentInjector {

  public static void inject(StoreCoinFragment target, SocialLoginContract presenter) {
    target.presenter = presenter;
  }
}
