/*
 * Error callback that SplashPresenter passes when registering the Firebase token; it ignores every
 * error it receives.
 */
package unnamed;

final class NoopCallback implements ErrorCallback {
	final SplashPresenter presenter;

	NoopCallback(SplashPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onError(Object response) {
	}
}
