package unnamed;

import android.view.SubMenu;

/**
 * Combines Android's SubMenu with v and declares nothing of its own.
 */
public interface x extends SubMenu, v {
}
