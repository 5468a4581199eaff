/*
 * Drives the splash at start-up. The presenter registers as the view's splash listener, then loads
 * the user's session through the ChatSession updater and fills the view with coins, nickname,
 * level data and online controls. On first start, or when login is needed, it clears the session
 * and shows the splash for 500 ms before loading; later starts load straight away. firstRun stays
 * true until a load succeeds with a view attached, and it is passed to refreshDialogs. The inject
 * call in the constructor must fill the dependencies before any method runs.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.view.SplashView;

public final class SplashPresenter implements SplashContract, SplashView.SplashListener {
	private MainView view;
	private boolean firstRun;

	ChatSession updater;

	SubscriptionList subscriptionList;

	AccountApi accountApi;

	TokenStore tokenStore;

	InboxStore inboxStore;

	public SplashPresenter() {
		DoozApplication.getAppComponent().inject(this);
	}

	@Override
	public void attachView(MainView view) {
		this.view = view;
		view.showSplashListener(this);
		// firstRun is reset on every attach, so the next onStartup goes through the countdown
		// again.
		firstRun = true;
	}

	private void startCountdown() {
		updater.clearSession();
		view.showSplash();
		// new Handler() binds to the calling thread's Looper, so startCountdown must run on a
		// thread that has one, such as the main thread; loadSettings then runs there after 500 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadSettings();
			}
		}, 500);

	}

	@Override
	public void onUpdateChecked() {
		updater.refreshChat();
	}

	@Override
	public void onStartup() {
		if (firstRun) {
			startCountdown();
		} else {
			loadSettings();
		}
	}

	@Override
	public void onNeedLogin() {
		startCountdown();
	}

	@Override
	public void onSkip() {
		loadSettings();
	}

	@Override
	public void onTryAgain() {
		// Calls finishSplash before reloading; unlike the countdown path, this does not clear the
		// session.
		view.finishSplash();
		loadSettings();
	}

	private void loadSettings() {
		SuccessCallback<UserProfile> success = new SuccessCallback<UserProfile>() {
			@Override
			public void onResult(UserProfile data) {
				// A pending temp token is registered together with the current token.
				// ClearTokenCallback empties it on success, so it is sent once; after a failure it
				// stays set and is retried on the next load.
				if (!TextUtils.isEmpty(tokenStore.getTempToken())) {
					accountApi.registerFirebaseToken(SplashPresenter.this, tokenStore.getToken(), tokenStore.getTempToken(), new ClearTokenCallback(SplashPresenter.this), new NoopCallback(SplashPresenter.this));
				}
				// The view may be gone by the time the session loads; the view is skipped, but the
				// updater, inbox and subscription updates below still run.
				if (view != null) {
					view.hideSplash();
					view.setCoinCount(data.getCoins());
					view.setNickname(data.getNickName());
					view.updateResources(data.getMinXpOfLevel(), data.getMaxXpOfLevel(), data.getXp(), data.getLevel());
					view.showOnlineSection();
					view.refreshDialogs(firstRun);
					// A client last version above 400 shows the update button; exactly 400 does
					// not.
					boolean forceUpgrade = data.getClientLastVersion() > 400;
					if (forceUpgrade) {
						view.showUpdateButton();
					}

					// Cleared only here, so a load that finishes with no view attached leaves the
					// next onStartup on the countdown path.
					firstRun = false;
				}
				updater.startRefreshing();
				inboxStore.setInboxMessage(data.getInboxMessage());
				subscriptionList.setSubscriptionData(data.getQuotes());
			}
		};
		// Errors replace the spinner with the message and the try-again and offline buttons.
		ErrorCallback<ErrorDto> error = new ErrorCallback<ErrorDto>() {
			@Override
			public void onError(ErrorDto errorResponse) {
				if (view != null) {
					view.showSplashMessage(errorResponse.getFarsiMessage());
				}
			}
		};
		updater.loadSession(success, error);
	}

	@Override
	public void onOffline() {
		// Acts only when a view is attached; without one, nothing changes and the updater keeps
		// refreshing.
		if (view != null) {
			view.refreshDialogs(firstRun);
			view.hideSplash();
			view.hideOnlineSection();
			updater.stopRefreshing();
		}
	}
}
