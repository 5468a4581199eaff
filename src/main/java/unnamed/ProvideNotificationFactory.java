package unnamed;

/**
 * Binds IntentSender to a new InboxLinkHandler from AppModule.createFragment on every call.
 */
public final class ProvideNotificationFactory implements ValueFactory<IntentSender> {
    private final AppModule module;

    public ProvideNotificationFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public final Object get() {
        return (IntentSender) NullChecks.checkNotNull(AppModule.createFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
