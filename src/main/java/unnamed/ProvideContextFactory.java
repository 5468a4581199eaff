/*
 * Returns the application context that AppModule captured in its constructor, so every get()
 * yields the same Context object, checked by Preconditions.checkNotNull.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

public final class ProvideContextFactory implements Provider<Context> {
    private final AppModule module;

    public ProvideContextFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Context get() {
        return Preconditions.checkNotNull(this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
