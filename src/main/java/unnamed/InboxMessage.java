/*
 * Holds an inbox entry's title and text, both required non-null, plus a read flag that starts
 * false and can only be set. Equality compares hash codes built from title and text, so the read
 * flag plays no part.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class InboxMessage {
    private final String title;
    private final String message;
    private boolean isRead;

    public final String getTitle() {
        return this.title;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean isRead() {
        return this.isRead;
    }

    private InboxMessage(String title, String message) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.title = title;
        this.message = message;
        this.isRead = false;
    }

    /**
     * The byte argument is ignored; this is the only public constructor.
     */
    public InboxMessage(String title, String message, byte marker) {
        this(title, message);
    }

    public final void markRead() {
        this.isRead = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof InboxMessage)) {
            return false;
        } else {
            // Two messages are equal when title.hashCode() * 31 + message.hashCode() match, so
            // different texts with colliding hashes also count as equal.
            int ownHash = this.hashCode();
            if (obj == null) {
                Intrinsics.throwNpe();
            }
            return ownHash == obj.hashCode();
        }
    }

    @Override
    public final int hashCode() {
        // For title "a" and message "b", the result is 97 * 31 + 98 = 3105.
        return this.title.hashCode() * 31 + this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "InboxMessage(title=" + this.title + ", message=" + this.message + ", isRead=" + this.isRead + ")";
    }
}
