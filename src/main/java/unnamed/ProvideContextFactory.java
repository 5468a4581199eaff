package unnamed;

import android.content.Context;

/**
 * Returns the application context AppModule stored at construction, the same object on every call.
 */
public final class ProvideContextFactory implements ValueFactory<Context> {
    private final AppModule module;

    public ProvideContextFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (Context) NullChecks.checkNotNull(this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
