/*
 * Handles nickname changes and binding a Google account to the stored token. setActivity and
 * attachView must run first, because the other methods read activity and view without checks;
 * attachView shows the saved chat name and passes any refresh token to removeItem. Requests go
 * through accountService with success and error callbacks that restore the view and, only on
 * success, update the profile or the stored tokens.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;

import org.greenrobot.eventbus.EventBus;

public final class SignInPresenterImpl implements SignInPresenter {
    AccountApi accountService;
    TokenStore    session;
    AppLogger     logger;
    ChatSession   profile;
    private RoomListView  view;
    private Activity      activity;

    public SignInPresenterImpl() {
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public final void changeName(final String name) {
        // Accepted names have 3 to 20 characters: "ab" is rejected as too short, a 21-character
        // name as too long, and null counts as empty.
        if (TextUtils.isEmpty(name) || name.length() <= 2) {
            view.showError(activity.getResources().getString(R.string.name_at_least_char));
            return;
        }
        if (name.length() > 20) {
            view.showError(activity.getResources().getString(R.string.name_max_char));
            return;
        }
        // A name equal to the current one ignoring case, such as "ABC" for "abc", sends nothing
        // and shows nothing.
        if (!name.equalsIgnoreCase(profile.getChatName())) {
            // Input stays disabled and loading stays shown until one of the callbacks below undoes
            // both.
            view.setInteractive(false);
            view.showLoading();
            TokenRequest payload = new TokenRequest(name);
            SuccessCallback successCallback = new SuccessCallback() {
                @Override
                public final void onResult(Object obj) {
                    ApiResponse result = (ApiResponse) obj;
                    view.hideLoading();
                    view.setInteractive(true);
                    view.showMessage(result.getFarsiMessage());
                    // The profile name changes only after the server accepts, so a failed edit
                    // keeps the old name for the next comparison.
                    profile.setChatName(name);
                }
            };
            ErrorCallback errorCallback = new ErrorCallback() {
                @Override
                public final void onError(Object obj) {
                    ErrorResponse result = (ErrorResponse) obj;
                    view.hideLoading();
                    view.setInteractive(true);
                    view.showError(result.getMessage());
                }
            };
            accountService.editNickname(this, session.getToken(), payload, successCallback,
                    errorCallback);
        }
    }

    @Override
    public final void detachView() {
        view = null;
    }

    @Override
    public final void showNameDialog() {
        view.showEmpty();
    }

    @Override
    public final void attachView(RoomListView roomListView) {
        view = roomListView;
        view.showItem(profile.getChatName());
        if (session.hasRefreshToken()) {
            view.removeItem(session.getRefreshToken());
        }
    }

    @Override
    public final void startGoogleSignIn() {
        // onGoogleSignIn stores the refresh token on success, so once it is set no sign-in screen
        // opens again.
        if (session.hasRefreshToken()) {
            return;
        }
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.f).a(
                        activity.getString(R.string.server_client_id)).b().build();
        GoogleApiClient googleApiClient =
                new GoogleApiClient.Builder(activity).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // Request code 1 tags this result when Android returns it to the activity.
        activity.startActivityForResult(signInIntent, 1);
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGoogleSignIn(SignInResult<GoogleSignInAccount> signInTask) {
        try {
            // getResult throws ApiException when sign-in failed, which sends control to the catch
            // block and shows email_not_valid.
            final GoogleSignInAccount account = signInTask.getResult(ApiException.class);
            EmailLoginRequest request = new EmailLoginRequest(account.b(), account.a());
            accountService.bindGoogleAccount(this, session.getToken(), request,
                    new SuccessCallback() {
                        @Override
                        public final void onResult(Object obj) {
                            PurchaseProfile response = (PurchaseProfile) obj;
                            // Log message is built but not emitted
                            new StringBuilder("AccountId after google bind ").append(
                                    response.getAccountId());
                            AppLogger.debug();
                            // The account id from the server replaces the stored token, and
                            // account.b() is kept as the refresh token, which later stops
                            // startGoogleSignIn and is passed to removeItem by attachView.
                            session.setToken(response.getAccountId());
                            session.setRefreshToken(account.b());
                            view.showMessage(
                                    activity.getString(R.string.singin_successfully));
                            EventBus.getDefault().post(new AuthFailedEvent());
                            view.clearList();
                        }
                    }, new ErrorCallback() {
                        @Override
                        public final void onError(Object obj) {
                            ErrorResponse error = (ErrorResponse) obj;
                            // A failed bind stores nothing, and only the server's message is
                            // shown.
                            view.showError(error.getMessage());
                        }
                    });
        } catch (ApiException e) {
            new StringBuilder("signInResult:failed code=").append(e.getStatusCode());
            AppLogger.warn();
            view.showError(activity.getString(R.string.email_not_valid));
        }
    }
}
