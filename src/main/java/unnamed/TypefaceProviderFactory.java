package unnamed;

import android.content.Context;

/**
 * Each get() returns a new TypefaceProvider. Its fontSettings is set before it is returned, as
 * getTypeface() needs it.
 */
public final class TypefaceProviderFactory implements Provider<TypefaceProvider> {

    private final Provider2<Context> contextProvider;

    private final Provider2<InfoPreferences> fontSettingsProvider;

    public TypefaceProviderFactory(Provider2<Context> contextProvider, Provider2<InfoPreferences> fontSettingsProvider) {
        this.contextProvider = contextProvider;
        this.fontSettingsProvider = fontSettingsProvider;
    }

    @Override
    public final Object get() {
        TypefaceProvider typefaceProvider = new TypefaceProvider(this.contextProvider.get());
        typefaceProvider.fontSettings = this.fontSettingsProvider.get();
        return typefaceProvider;
    }
}
