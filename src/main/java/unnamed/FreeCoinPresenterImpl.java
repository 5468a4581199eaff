/*
 * Connects the daily free-coin timer model and the ad model to a game room view. attach stores the
 * view and injects both models. It then starts the timer with this presenter as its callback and
 * attaches the ad model with this presenter as its loading view. The callback methods forward to
 * the view under different view method names. Each method other than attach reads fields that
 * attach sets, and throws UninitializedPropertyAccessException if one is still null.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.mvp.model.AdModel;
import com.melratec.dooz12.mvp.model.FreeCoinTimerModel;
import com.melratec.dooz12.mvp.model.LoadingView;

import kotlin.jvm.internal.Intrinsics;

public final class FreeCoinPresenterImpl implements LoadingView, FreeCoinTimerModel.FreeCoinTimerCallback, FreeCoinPresenter {
    /**
     * Assigned by the inject call in attach; null before it.
     */
    public FreeCoinTimerModel dailyCoinModel;
    public AdModel adVideoModel;
    private GameRoomContract freeCoinView;

    @Override
    public final void attach(GameRoomContract freeCoinView, FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(freeCoinView, "freeCoinView");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.freeCoinView = freeCoinView;
        // Must run before the checks below, which throw if the component did not provide a model.
        DoozApplication.getAppComponent().inject(this);
        FreeCoinTimerModel timerModel = this.dailyCoinModel;
        if (timerModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dailyCoinModel");
        }

        // Passing this registers the presenter as the timer's callback.
        timerModel.startTimer(activity, this);
        AdModel adModel = this.adVideoModel;
        if (adModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adVideoModel");
        }

        adModel.attach(this, activity);
    }

    @Override
    public final void claimFreeCoin() {
        GameRoomContract view = this.freeCoinView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("freeCoinView");
        }

        view.hideProgress();
        FreeCoinTimerModel timerModel = this.dailyCoinModel;
        if (timerModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dailyCoinModel");
        }

        timerModel.requestFreeCoin();
    }

    @Override
    public final void requestAd() {
        AdModel adModel = this.adVideoModel;
        if (adModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adVideoModel");
        }

        adModel.requestAd();
    }

    /**
     * The countdown text goes to the view's showError, after showProgress; freeCoinView is read
     * and checked again before each call.
     */
    @Override
    public final void showTimer(String timerText) {
        GameRoomContract view = this.freeCoinView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("freeCoinView");
        }

        view.showProgress();
        view = this.freeCoinView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("freeCoinView");
        }

        view.showError(timerText);
    }

    @Override
    public final void showMessage(String message) {
        GameRoomContract view = this.freeCoinView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("freeCoinView");
        }

        view.showMessage(message);
    }

    /**
     * Kotlin null checks throw on a null title or message before the view is touched.
     */
    @Override
    public final void showAlert(String title, String message) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(message, "message");
        GameRoomContract view = this.freeCoinView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("freeCoinView");
        }

        view.showDetails(title, message);
    }

    /**
     * Loading maps to the view's showEmpty, and hideLoading maps to hideEmpty.
     */
    @Override
    public final void showLoading() {
        GameRoomContract view = this.freeCoinView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("freeCoinView");
        }

        view.showEmpty();
    }

    @Override
    public final void hideLoading() {
        GameRoomContract view = this.freeCoinView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("freeCoinView");
        }

        view.hideEmpty();
    }

}
