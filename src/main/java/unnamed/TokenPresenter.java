/*
 * Handles a token entry screen. start injects the model, stores the context and view, shows
 * loading and calls model.inject. onResult checks the entered token and sends it to the model with
 * this presenter as the MessageCallback, and onSuccess and onError update the view. start must run
 * first, because the other methods throw an uninitialized-property exception when view, context or
 * model is null.
 */
package unnamed;

import android.content.Context;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.mvp.model.MessageCallback;
import com.melratec.dooz12.mvp.model.TokenModel;

import kotlin.jvm.internal.Intrinsics;

public final class TokenPresenter implements TokenContract, MessageCallback {
  public TokenModel model;

  private Context context;

  private TokenView view;

  @Override
  public final void start(Context context, TokenView view) {
    // A null context or view throws here, before anything is stored.
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(view, "view");
    // Injection happens here rather than in a constructor, so model stays null until start runs.
    DoozApplication.getAppComponent().inject(this);

    this.view = view;
    this.context = context;
    view.showLoading();

    TokenModel model = this.model;
    if (model == null) {
      Intrinsics.throwUninitializedProperty("model");
    }
    model.inject();
  }

  @Override
  public final void onResult(boolean isCancelled, String result) {
    // A cancelled input is ignored entirely, and the view keeps its current state.
    if (isCancelled) {
      return;
    }

    // Null or empty text shows the token_should_not_be_empty string as an error and never reaches
    // the model; whitespace-only text such as " " passes this check.
    if ((result == null) || (result).length() == 0) {
      TokenView view = this.view;
      if (view == null) {
        Intrinsics.throwUninitializedProperty("view");
      }

      Context context = this.context;
      if (context == null) {
        Intrinsics.throwUninitializedProperty("context");
      }

      String error = context.getString(R.string.token_should_not_be_empty);
      Intrinsics.checkExpressionValueIsNotNull(error, "context.getString(R.stri…oken_should_not_be_empty)");
      view.showError(error);
      return;
    }

    TokenView view = this.view;
    if (view == null) {
      Intrinsics.throwUninitializedProperty("view");
    }
    // Loading and retry are both hidden before the request goes to the model.
    view.hideLoading();

    view = this.view;
    if (view == null) {
      Intrinsics.throwUninitializedProperty("view");
    }
    view.hideRetry();

    TokenModel model = this.model;
    if (model == null) {
      Intrinsics.throwUninitializedProperty("model");
    }

    if (result == null) {
      Intrinsics.throwNpe();
    }
    model.requestToken(this, result);
  }

  @Override
  public final void onSuccess(String message) {
    Intrinsics.checkParameterIsNotNull(message, "message");
    TokenView view = this.view;
    if (view == null) {
      Intrinsics.throwUninitializedProperty("view");
    }
    view.showRetry();

    view = this.view;
    if (view == null) {
      Intrinsics.throwUninitializedProperty("view");
    }
    view.showContent();

    view = this.view;
    if (view == null) {
      Intrinsics.throwUninitializedProperty("view");
    }
    view.hideContent();

    view = this.view;
    if (view == null) {
      Intrinsics.throwUninitializedProperty("view");
    }
    view.showError(message);
  }

  @Override
  public final void onError(String message) {
    Intrinsics.checkParameterIsNotNull(message, "message");
    TokenView view = this.view;
    if (view == null) {
      Intrinsics.throwUninitializedProperty("view");
    }
    view.showRetry();

    view = this.view;
    if (view == null) {
      Intrinsics.throwUninitializedProperty("view");
    }
    view.hideContent();

    view = this.view;
    if (view == null) {
      Intrinsics.throwUninitializedProperty("view");
    }
    view.showError(message);
  }
}
