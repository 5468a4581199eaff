/*
 * Sits between a PiecesView and a ShopPresenter model. View actions such as attach, refresh, buy
 * request and detach go to the model, and the model's ShopView callbacks go back to the view. The
 * constructor's inject call must fill model before attachView runs. Each callback checks for a
 * null view, so results that arrive after detach are dropped.
 */
package unnamed;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.mvp.model.ShopPresenter;

public final class PiecesPresenter implements PiecesContract, ShopPresenter.ShopView {
	/**
	 * Package-private so that PiecesPresenterInjector can assign it.
	 */
	ShopPresenter model;

	private PiecesView view;

	public PiecesPresenter() {
		DoozApplication.getAppComponent().inject(this);
	}

	@Override
	public void attachView(PiecesView view) {
		this.view = view;
		// The view is stored before the model is attached, so callbacks the model makes during
		// attach already reach the view.
		model.attach(this);
	}

	@Override
	public void requestPieces(String itemId) {
		model.buyItem(itemId);
	}

	@Override
	public void detach() {
		// The model is detached before view is cleared; after this, any late callback hits the
		// null check and does nothing.
		model.detach();
		view = null;
	}

	@Override
	public void refresh() {
		model.reload();
	}

	@Override
	public void showItems(PiecesDto pieces) {
		if (view != null) {
			// clearPieces runs before showPieces, so the view drops the previous entries before it
			// receives the new set.
			view.clearPieces();
			view.showPieces(pieces);
		}
	}

	@Override
	public void showError(String error) {
		if (view != null) {
			view.showError(error);
		}
	}

	@Override
	public void showNotEnoughCoins() {
		if (view != null) {
			view.showNotEnoughCoins();
		}
	}

	@Override
	public void showUpdatedItems(PiecesDto pieces) {
		if (view != null) {
			view.showOwnedPieces(pieces);
		}
	}

	@Override
	public void showLoading() {
		if (view != null) {
			view.showEmpty();
		}
	}

	@Override
	public void hideLoading() {
		if (view != null) {
			view.hideEmpty();
		}
	}

	@Override
	public void updateTimer(int seconds) {
		if (view != null) {
			view.showCount(seconds);
		}
	}

}
