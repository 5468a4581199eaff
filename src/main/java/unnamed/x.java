package unnamed;

import android.support.v4.internal.view.SupportMenu;
import android.view.SubMenu;

/**
 * Combines Android's SubMenu with v and declares nothing of its own.
 */
public interface x extends SubMenu, SupportMenu {
}
