/*
 * Turns the error, response and no-network outcomes of a network request into calls on an
 * AdLoadListener, reporting success only for a response that i.a accepts.
 */
package unnamed;

import android.content.Context;
import ir.tapsell.sdk.network.remote.f.a;
import ir.tapsell.sdk.utils.i;

final class AdResponseCallback implements a {
    final Context context;
    final AdLoadListener listener;

    AdResponseCallback(Context context, AdLoadListener adLoadListener) {
        this.context = context;
        this.listener = adLoadListener;
    }

    @Override
    public final void a(int code, Throwable error) {
        // The status code is ignored; only the throwable's message reaches the listener before its
        // stack trace is printed.
        this.listener.onFailure(error.getMessage());
        error.printStackTrace();
    }

    @Override
    public final void a(Object response) {
        // A null response skips shuffling but still reaches the i.a check.
        BannerSuggestionResponse suggestion = (BannerSuggestionResponse) response;
        // Reorder the suggestions when the response asks for a random pick
        if (!(suggestion == null || suggestion.getSelectDirectAdRandomly() == null || !suggestion.getSelectDirectAdRandomly().booleanValue())) {
            suggestion.shuffleSuggestions();
        }
        // A null result from i.a becomes an "Ad UnAvailable" failure, so onSuccess never sees that
        // response.
        if (i.a(this.context, suggestion) == null) {
            this.listener.onFailure("Ad UnAvailable");
            return;
        }
        this.listener.onSuccess(suggestion);
    }

    @Override
    public final void a() {
        // The no-argument callback reports a fixed no-network failure.
        this.listener.onFailure("Network UnAvailable");
    }
}
