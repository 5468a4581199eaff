/*
 * Builds a TypefaceProvider on each get() call. It passes the injected context to the constructor
 * and then sets fontSettings. getTypeface reads fontSettings, so it must be set before that call.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class TypefaceProviderFactory implements Provider<TypefaceProvider> {

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<InfoPreferences> fontSettingsProvider;

    public TypefaceProviderFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<InfoPreferences> fontSettingsProvider) {
        this.contextProvider = contextProvider;
        this.fontSettingsProvider = fontSettingsProvider;
    }

    @Override
    public final TypefaceProvider get() {
        // The context goes through the constructor, while fontSettings is assigned afterwards as a
        // field.
        TypefaceProvider typefaceProvider = new TypefaceProvider(this.contextProvider.get());
        typefaceProvider.fontSettings = this.fontSettingsProvider.get();
        return typefaceProvider;
    }
}
