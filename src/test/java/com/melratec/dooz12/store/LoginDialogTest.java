/*
 * Drives the menu's login dialog through three steps in order. A too-short nickname is rejected in
 * the dialog, and a valid one is saved to the server account. Google sign-in is then tried twice
 * through Robolectric's started-activity queue: first with a cancelled result, then with a result
 * carrying an account. Each later step relies on the dialog still being open after the earlier
 * failures. It closes only after the successful sign-in.
 */
package com.melratec.dooz12.store;

import static com.melratec.dooz12.store.AppDriver.click;
import static com.melratec.dooz12.store.AppDriver.dialogView;
import static com.melratec.dooz12.store.AppDriver.idle;
import static com.melratec.dooz12.store.AppDriver.text;
import static com.melratec.dooz12.store.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.melratec.dooz12.R;
import com.melratec.dooz12.activity.FirstActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu's login dialog: the nickname saved on the server, and Google sign-in binding the account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private AppDriver app;

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void nicknameIsSavedAndGoogleSignInBindsTheAccount() throws Exception {
        app = new AppDriver();
        FirstActivity menu = app.menu.get();
        click(menu.findViewById(R.id.llLogin));
        View dialog = dialogView(menu, "login_fragment");
        EditText name = dialog.findViewById(R.id.etName);
        // Two characters trip the minimum-length check, and the error text is asserted at once
        // without waiting, so this check must not depend on a server answer.
        name.setText("ab");
        click(dialog.findViewById(R.id.ivSaveName));
        assertEquals(menu.getString(R.string.name_at_least_char), text(dialog, R.id.tvError));

        name.setText("Sara");
        click(dialog.findViewById(R.id.ivSaveName));
        // The toast is awaited, not read at once, because the confirmation comes after the save
        // request; only then is the server account's nickname compared.
        waitFor(() -> "نام شما تغییر کرد".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Sara", app.account().nickname);

        // The stand-in answers not signed in unless the result carries an account.
        click(dialog.findViewById(R.id.btnGoogleLogin));
        // Robolectric only records the sign-in activity started for result. The same intent must
        // be passed back to receiveResult so the result reaches the request that started it.
        Intent signIn = shadowOf(menu).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with an empty intent carries no account. The dialog must then show
        // email_not_valid and stay open for the second attempt.
        shadowOf(menu).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent());
        assertEquals(menu.getString(R.string.email_not_valid), text(dialog, R.id.tvError));

        click(dialog.findViewById(R.id.btnGoogleLogin));
        signIn = shadowOf(menu).getNextStartedActivityForResult().intent;
        // The account goes in as a Serializable extra under googleSignInAccount, the key the
        // sign-in result reader looks up.
        shadowOf(menu).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("id-token", "sara@example.com")));
        waitFor(() -> menu.getString(R.string.singin_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // The toast alone does not show the dialog has gone, so idle() runs before the fragment
        // lookup.
        idle();
        assertEquals("sara@example.com", app.account().email);
        assertNull(menu.getSupportFragmentManager().findFragmentByTag("login_fragment"));
    }
}
