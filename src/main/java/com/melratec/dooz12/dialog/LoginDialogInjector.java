/*
 * Sets the given SignInPresenter on a LoginDialog by direct field assignment.
 */
package com.melratec.dooz12.dialog;

import unnamed.SignInPresenter;

public final class LoginDialogInjector {

    public static void inject(LoginDialog loginDialog, SignInPresenter presenter) {
        loginDialog.presenter = presenter;
    }
}
