/*
 * On a successful response, sets the splash presenter's temp token to an empty string, so the
 * TextUtils.isEmpty check in SplashPresenter skips registering it on later loads.
 */
package unnamed;

final class ClearTokenCallback implements SuccessCallback {
	final SplashPresenter presenter;

	ClearTokenCallback(SplashPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onResult(Object response) {
		this.presenter.tokenStore.setTempToken("");
	}
}
