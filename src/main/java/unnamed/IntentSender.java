/*
 * Contract for sending either an Intent or a Uri, with the outcome reported through an
 * IntentCallback.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

public interface IntentSender {
    void send(Intent intent, IntentCallback callback);

    void send(Uri uri, IntentCallback callback);
}
