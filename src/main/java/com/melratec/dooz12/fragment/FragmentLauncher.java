/*
 * Builds a text dialog fragment from an inbox message after handing an intent to an IntentSender.
 * createFragment sends the intent, and the completion callback reads a message from the
 * InboxStore. When a message exists, its title and body become a TextDialogFragment held in a
 * shared holder that the method returns. The constructor's injection call supplies both
 * collaborators.
 */
package com.melratec.dooz12.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.dialog.TextDialogFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import unnamed.InboxMessage;
import unnamed.InboxStore;
import unnamed.IntentCallback;
import unnamed.IntentSender;

public final class FragmentLauncher {
    public FragmentLauncher() {
        DoozApplication.getAppComponent().inject(this);
    }

    public final Fragment createFragment(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // holds the dialog built inside the callback
        final Ref.ObjectRef<Fragment> receiver = new Ref.ObjectRef<>();
        receiver.element = null;
        // If injection never set operationHelper, this throws UninitializedPropertyAccessException
        // instead of failing later with a NullPointerException.
        IntentSender intentSender = operationHelper;
        if (intentSender == null)
            Intrinsics.throwUninitializedPropertyAccessException("operationHelper");

        intentSender.send(intent, new IntentCallback() {
            @Override
            public final void onComplete() {
                InboxStore inboxStore = inboxManager;
                if (inboxStore == null)
                    Intrinsics.throwUninitializedPropertyAccessException("inboxManager");
                InboxMessage message = inboxStore.readMessage();
                receiver.element = (message != null) ? TextDialogFragment.newInstance(message.getTitle(), message.getMessage()) : null;
            }
        });
        // Returns whatever the callback stored by the time send returns. That is null if the
        // callback has not run yet or if readMessage gave null.
        return receiver.element;
    }
    public InboxStore inboxManager;
    public IntentSender operationHelper;
}
