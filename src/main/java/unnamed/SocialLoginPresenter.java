/*
 * Connects a SocialLoginView to a PurchaseModel. attachView stores the view and Activity and then
 * starts the model with this presenter as its PurchaseView; detach releases the model and clears
 * both references. Model callbacks reach the view only while it is attached. showProducts builds a
 * ListenerItemAdapter whose TokenCallback launches purchases through the model with the stored
 * Activity. Activity results go to the model, and its boolean answer is returned unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.mvp.model.PurchaseModel;
import com.melratec.dooz12.mvp.model.PurchaseView;

import java.util.List;

public final class SocialLoginPresenter implements SocialLoginContract, PurchaseView {
    PurchaseModel loginModel;
    SettingsStore facebookHelper;
    ChatSession configLoader;
    Activity activity;
    private SocialLoginView view;

    public SocialLoginPresenter() {
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public void detach() {
        // Clearing activity here also makes showProducts skip building an adapter from now on.
        activity = null;
        loginModel.release();
        view = null;
    }

    @Override
    public void attachView(SocialLoginView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        // The model starts only after view and activity are stored, because its callbacks read
        // both.
        loginModel.start(this);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return loginModel.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(String message) {
        if (isViewAttached()) {
            view.showError(message);
        }
    }

    private boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void showProducts(List<ListenerItem> products) {
        if (isViewAttached() && activity != null) {
            // The adapter needs a live Activity, so products that arrive without one are ignored.
            ListenerItemAdapter storeAdapter = new ListenerItemAdapter(
                    activity, products, new TokenCallback(this));
            // Progress is hidden, the dialog is shown, and progress is shown again, so the
            // progress indicator is visible again once the dialog is up.
            view.hideProgress();
            view.showDialog(storeAdapter);
            view.showProgress();
        }
    }

    @Override
    public void showMessage(String title, String message) {
        if (isViewAttached()) {
            view.showDetails(title, message);
        }
    }
}
