package unnamed;

import com.google.gson.Gson;
import com.melratec.dooz12.DoozApplication;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps one message in memory and in settings as JSON; storing a message replaces the previous
 * one, unless the two are equal, when the stored one stays with its read state.
 */
public final class InboxStoreImpl implements InboxStore {
    private InboxMessage cachedMessage;
    public SettingsStore settingsStore;

    @Override
    public final InboxMessage readMessage() {
        // Reading marks the message read and saves it at once, so hasUnread returns false and
        // this returns null after the first read.
        InboxMessage inboxMessage = this.loadMessage();
        if (inboxMessage != null && !inboxMessage.isRead()) {
            inboxMessage.markRead();
            this.saveMessage(inboxMessage);
            EventBus.getDefault().post(new InboxChangedEvent());
            return inboxMessage;
        } else {
            return null;
        }
    }

    @Override
    public final void setInboxMessage(InboxMessage inboxMessage) {
        // A null message is ignored, and so is one equal to the stored message (title and text),
        // which stays in place with its read state.
        if (inboxMessage == null || inboxMessage.equals(this.loadMessage())) {
            return;
        }
        this.saveMessage(inboxMessage);
    }

    private final void saveMessage(InboxMessage inboxMessage) {
        // The cache is updated before the write, so later reads see the new message even if the
        // write throws.
        this.cachedMessage = inboxMessage;
        String json = (new Gson()).toJson(inboxMessage);
        SettingsStore prefs = this.settingsStore;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settingsStore");
        }
        prefs.putString2(SettingsStore.inboxMessageKey, json);
    }

    private final InboxMessage loadMessage() {
        if (this.cachedMessage != null) {
            return this.cachedMessage;
        } else {
            SettingsStore prefs = this.settingsStore;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("settingsStore");
            }

            String json = prefs.getString2(SettingsStore.inboxMessageKey, "");
            // A parsed message is cached. A null result leaves the cache empty, so the next call
            // reads the settings again.
            this.cachedMessage = (new Gson()).fromJson(json, InboxMessage.class);
            return this.cachedMessage;
        }
    }

    @Override
    public final boolean hasUnread() {
        InboxMessage message = this.loadMessage();
        return message != null && !message.isRead();
    }

    public InboxStoreImpl() {
        DoozApplication.getAppComponent().inject(this);
    }
}
