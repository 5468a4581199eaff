package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class ChatHelperProvider implements Provider<ChatHelper> {
    private final javax.inject.Provider<Context> contextProvider;

    public ChatHelperProvider(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Returns a new ChatHelper on each call, with its context read from the context provider at
     * that moment.
     */
    @Override
    public final ChatHelper get() {
        ChatHelper chatHelper = new ChatHelper();
        chatHelper.context = contextProvider.get();
        return chatHelper;
    }
}
