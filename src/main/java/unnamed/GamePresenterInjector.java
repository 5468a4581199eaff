/*
 * Four static setters, each writing one value into a package-private dependency field of a
 * MultiplayerGamePresenter. No value is checked, so a null is stored as given.
 */
package unnamed;

import com.melratec.dooz12.network.service.GameMessenger;

public final class GamePresenterInjector {

    public static void injectNetworkService(MultiplayerGamePresenter instance,
            GameMessenger value) {
        instance.gameService = value;
    }

    public static void injectPreferences(MultiplayerGamePresenter instance, SettingsStore value) {
        instance.preferences = value;
    }

    public static void injectSession(MultiplayerGamePresenter instance, ChatSession value) {
        instance.session = value;
    }

    public static void injectLogger(MultiplayerGamePresenter instance, AppLogger value) {
        instance.logger = value;
    }
}
