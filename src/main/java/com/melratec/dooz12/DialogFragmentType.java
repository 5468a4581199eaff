/*
 * Four constants with no fields or methods; what each means comes only from how callers use its
 * name.
 */
package com.melratec.dooz12;

/**
 * MyDialogActivity's extras: FRAGMENT_NAME names the fragment to show, TEXT_DIALOG its message.
 */
public enum DialogFragmentType {
    FRAGMENT_NAME,
    TEXT_DIALOG,
    OPPONENT_OLD_VERSION_FRAGMENT,
    GAME_ENDED_FRAGMENT
}
