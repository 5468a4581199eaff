/*
 * Sets the given SubscriptionList as the dialog's chatProvider by assigning the package-visible
 * field directly.
 */
package com.melratec.dooz12.dialog;

import unnamed.SubscriptionList;

public final class ChatSubscribeDialogInjector {

    public static void inject(ChatSubscribeDialog chatSubscribeDialog, SubscriptionList subscriptionList) {
        chatSubscribeDialog.chatProvider = subscriptionList;
    }
}
