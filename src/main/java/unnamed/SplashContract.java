/*
 * Presenter contract for start-up: attach the main view, then respond to start, login, skip and
 * update-check events.
 */
package unnamed;

public interface SplashContract {
	void attachView(MainView view);

	void onStartup();

	void onNeedLogin();

	void onSkip();

	void onUpdateChecked();
}
