package unnamed;

import android.content.Context;

public final class InfoPreferencesFactory implements Provider<InfoPreferences> {

    private final Provider2<Context> contextProvider;

    public InfoPreferencesFactory(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final InfoPreferences get() {
        return new InfoPreferences(contextProvider.get());
    }
}
