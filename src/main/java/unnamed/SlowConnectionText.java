/*
 * Holds the string resource for the slow-connection message, which is never changed.
 */
package unnamed;

import com.melratec.dooz12.R;

public final class SlowConnectionText {
    private int messageRes = R.string.connection_is_slow;

    public final int getMessageRes() {
        return this.messageRes;
    }
}
