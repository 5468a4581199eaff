/*
 * One-method interface, so an implementer only displays the string and colour it is given.
 */
package com.melratec.dooz12.view;

import unnamed.Color;

/**
 * Shows a player's clock. PlayerClock calls it on every tick with the formatted time and the
 * colour whose clock it is.
 */
public interface PlayerTimeView {
    void showTime(String time, Color color);
}
