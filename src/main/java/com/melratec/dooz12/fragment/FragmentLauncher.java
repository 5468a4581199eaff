package com.melratec.dooz12.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.dialog.TextDialogFragment;

import unnamed.Checks;
import unnamed.InboxMessage;
import unnamed.InboxStore;
import unnamed.IntentCallback;
import unnamed.IntentSender;
import unnamed.Refs;

/**
 * Turns an incoming intent into a dialog fragment. Both injected fields are filled in the
 * constructor.
 */
public final class FragmentLauncher {
    public FragmentLauncher() {
        DoozApplication.getAppComponent().inject(this);
    }

    /**
     * Returns non-null only if send runs onComplete before returning and the inbox holds a
     * message. A later callback comes too late to change the result.
     */
    public final Fragment createFragment(Intent intent) {
        Checks.checkParameterNotNull(intent, "intent");
        // holds the dialog built inside the callback
        final Refs.ObjectHolder receiver = (Refs.ObjectHolder) new Refs.ObjectHolder();
        // The null default covers both cases: no message, or a callback that has not run.
        receiver.value = (Fragment) null;
        IntentSender intentSender = operationHelper;
        // A missing injection fails here, before anything is sent.
        if (intentSender == null)
            Checks.throwUninitialized("operationHelper");

        intentSender.send(intent, new IntentCallback() {
            @Override
            public final void onComplete() {
                InboxStore inboxStore = inboxManager;
                if (inboxStore == null)
                    Checks.throwUninitialized("inboxManager");
                InboxMessage message = inboxStore.getMessage();
                receiver.value = (message != null) ? (Fragment) TextDialogFragment.newInstance(message.getTitle(), message.getMessage()) : (Fragment) null;
            }
        });
        return (Fragment) receiver.value;
    }
    public InboxStore inboxManager;
    public IntentSender operationHelper;
}
