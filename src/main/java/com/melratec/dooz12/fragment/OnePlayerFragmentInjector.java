package com.melratec.dooz12.fragment;

import unnamed.ChatSession;

public final class OnePlayerFragmentInjector {

  /**
   * Sets the playerData field directly, so it must stay package-visible.
   */
  public static void inject(OnePlayerFragment target, ChatSession playerData) {
    target.playerData = playerData;
  }
}
