/*
 * Each get() constructs a new ItemListModel directly rather than through AppModule, and returns it
 * typed as LeaderboardModel after Preconditions.checkNotNull checks the new instance.
 */
package unnamed;

import com.melratec.dooz12.mvp.model.ItemListModel;
import com.melratec.dooz12.mvp.model.LeaderboardModel;

import javax.inject.Provider;

public final class ProvideUserFactory implements Provider<LeaderboardModel> {
    private final AppModule module;

    public ProvideUserFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final LeaderboardModel get() {
        return Preconditions.checkNotNull(new ItemListModel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
