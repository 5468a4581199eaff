/*
 * Online menu. Its buttons open the leaderboard dialog, start an online game through the injected
 * PurchasePresenter, open the chat subscription dialog, and show the next inbox message in a
 * TextDialogFragment. The messages button shows the badge "!" while the inbox has unread messages.
 * refreshBadge runs when the activity is created and again on each InboxChangedEvent delivered
 * through EventBus between onStart and onStop. Injection in onCreate fills presenter and inbox
 * before any click can use them.
 */
package com.melratec.dooz12.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.dialog.ChatSubscribeDialog;
import com.melratec.dooz12.dialog.LeaderboardDialog;
import com.melratec.dooz12.dialog.TextDialogFragment;
import com.melratec.dooz12.view.DoozButtonBadge;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.InboxChangedEvent;
import unnamed.InboxMessage;
import unnamed.InboxStore;
import unnamed.PurchasePresenter;

public class OnlineFragment extends Fragment {

    /**
     * Package-private and filled by the injection in onCreate.
     */
    PurchasePresenter presenter;

    /**
     * Package-private and filled by the injection in onCreate; read by the messages button and by
     * refreshBadge.
     */
    InboxStore inbox;

    private DoozButtonBadge messagesButton;

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop(). Keep the pair together so onEvent only runs
        // between them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before the base onStop, so no event arrives while the fragment is stopping.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoozApplication.getAppComponent().inject(this);
    }

    public static OnlineFragment newInstance() {
        return new OnlineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Final so the anonymous listeners below can capture it.
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        getView().findViewById(R.id.btnLeaderboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeaderboardDialog.newInstance().show(fragmentManager, "leaderboard-dialog");
            }
        });

        getView().findViewById(R.id.llOnlinePlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startOnlineGame();
            }
        });

        getView().findViewById(R.id.btnChatSubscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatSubscribeDialog.newInstance().show(fragmentManager, "chat_subscribe_dialog");
            }
        });

        messagesButton = (DoozButtonBadge) getView().findViewById(R.id.btnMessages);
        messagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // readMessage hands back the next message or null; null leads to the empty-inbox
                // toast.
                InboxMessage message = inbox.readMessage();
                if (message != null) {
                    TextDialogFragment.newInstance(message.getTitle(), message.getMessage())
                            .show(getActivity().getSupportFragmentManager(), "inbox_text_dialog");
                    // Cleared without asking the inbox; the next refreshBadge call sets it again
                    // if unread messages remain.
                    messagesButton.setBadge(null);
                } else {
                    Toast.makeText(getContext(), getString(R.string.inbox_is_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Must run after messagesButton is assigned, because refreshBadge dereferences it.
        refreshBadge();
    }

    @Subscribe
    public void onEvent(InboxChangedEvent event) {
        // The event may be posted from a background thread, so the badge update is posted to the
        // UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshBadge();
            }
        });
    }

    private void refreshBadge() {
        if (inbox.hasUnread()) {
            // Any unread message gives the same "!" badge; the count is not shown.
            messagesButton.setBadge("!");
        } else {
            messagesButton.setBadge(null);
        }
    }


}
