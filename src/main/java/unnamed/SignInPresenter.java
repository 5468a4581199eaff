/*
 * Presenter contract for nickname changes and Google account sign-in, with view attach and detach
 * and an activity setter.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface SignInPresenter {
    void detachView();

    void attachView(RoomListView roomListView);

    void setActivity(Activity activity);

    void changeName(String name);

    void onGoogleSignIn(SignInResult<GoogleSignInAccount> signInTask);

    void showNameDialog();

    void startGoogleSignIn();
}
