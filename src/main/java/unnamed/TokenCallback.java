/*
 * Purchase listener for product dialog items: asks the presenter's PurchaseModel to launch the
 * chosen id with the presenter's current Activity, which is null after detach. It does nothing
 * when no model is set.
 */
package unnamed;

final class TokenCallback implements StoreViewHolder.OnPurchaseListener {
  final SocialLoginPresenter presenter;

  TokenCallback(SocialLoginPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onPurchase(String id) {
    if (presenter.loginModel != null) {
      presenter.loginModel.launchPurchase(presenter.activity, id);
    }
  }
}
