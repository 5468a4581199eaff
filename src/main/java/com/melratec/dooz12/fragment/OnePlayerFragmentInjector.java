package com.melratec.dooz12.fragment;

import unnamed.ChatSession;

public final class OnePlayerFragmentInjector {

  /**
   * Sets the presenter field directly, so it must stay package-visible.
   */
  public static void inject(OnePlayerFragment target, ChatSession presenter) {
    target.presenter = presenter;
  }
}
