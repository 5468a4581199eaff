package com.melratec.dooz12.fragment;

import unnamed.PiecesContract;

public final class StorePieceFragmentInjector {

  /**
   * Sets the presenter that StorePieceFragment.onDestroy() later detaches.
   */
  public static void inject(StorePieceFragment target, PiecesContract presenter) {
    target.presenter = presenter;
  }
}
