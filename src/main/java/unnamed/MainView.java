/*
 * Splits the menu into two groups of calls: the splash overlay with its listener, message and
 * spinner states, and the header and online row, which take coins, nickname, the xp range with
 * level, and show or hide calls.
 */
package unnamed;

import com.melratec.dooz12.view.SplashView;

/**
 * The main menu as SplashPresenter drives it: the splash overlay, the player's header and the
 * online row.
 */
public interface MainView {
    void showSplashListener(SplashView.SplashListener splashListener);

    void showSplash();

    void hideSplash();

    /**
     * Shows the message with the splash's try-again and offline buttons.
     */
    void showSplashMessage(String splashErrorMessage);

    /**
     * Shows the splash's spinner again in place of its message and buttons.
     */
    void finishSplash();

    void setCoinCount(int coins);

    void setNickname(String name);

    void updateResources(int minXp, int maxXp, int xp, int level);

    void showOnlineSection();

    void hideOnlineSection();

    void refreshDialogs(boolean shouldShow);

    void showUpdateButton();
}
