/*
 * Turns one AppModule into the app's dependency graph and hands its objects out on request.
 * Builder keeps the module, build() rejects a missing one, and the constructor wraps every factory
 * in SingleInstanceProvider, chaining each to the provider fields it depends on. Each inject
 * overload then calls get() at call time on the providers it needs and writes the values into the
 * target, either straight into fields or through a per-class Injector helper. Several bound
 * presenters and models are themselves targets of another overload here, so wiring one screen can
 * take a chain of inject calls.
 */
package unnamed;

import android.content.Context;

import com.melratec.dooz12.DoozApplicationInjector;
import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.activity.FirstActivity;
import com.melratec.dooz12.activity.FirstActivityInjector;
import com.melratec.dooz12.activity.GameActivity;
import com.melratec.dooz12.activity.GameActivityInjector;
import com.melratec.dooz12.activity.StoreActivity;
import com.melratec.dooz12.activity.StoreActivityInjector;
import com.melratec.dooz12.bluetooth.BluetoothActivity;
import com.melratec.dooz12.bluetooth.BluetoothManager;
import com.melratec.dooz12.dialog.BaseDialog;
import com.melratec.dooz12.dialog.ChatSubscribeDialog;
import com.melratec.dooz12.dialog.ChatSubscribeDialogInjector;
import com.melratec.dooz12.dialog.FreeCoinDialog;
import com.melratec.dooz12.dialog.LeaderboardDialog;
import com.melratec.dooz12.dialog.LeaderboardDialogInjector;
import com.melratec.dooz12.dialog.LoginDialog;
import com.melratec.dooz12.dialog.LoginDialogInjector;
import com.melratec.dooz12.dialog.ReportTokenDialog;
import com.melratec.dooz12.fragment.FragmentLauncher;
import com.melratec.dooz12.fragment.OnePlayerFragment;
import com.melratec.dooz12.fragment.OnlineFragment;
import com.melratec.dooz12.fragment.StoreCoinFragment;
import com.melratec.dooz12.fragment.StorePieceFragment;
import com.melratec.dooz12.mvp.model.AdModel;
import com.melratec.dooz12.mvp.model.FreeCoinTimerModel;
import com.melratec.dooz12.mvp.model.FreeCoinTimerModelImpl;
import com.melratec.dooz12.mvp.model.FreeCoinTimerModelInjector;
import com.melratec.dooz12.mvp.model.GameView;
import com.melratec.dooz12.mvp.model.ItemListModel;
import com.melratec.dooz12.mvp.model.LeaderboardModel;
import com.melratec.dooz12.mvp.model.PurchaseModel;
import com.melratec.dooz12.mvp.model.PurchaseModelImpl;
import com.melratec.dooz12.mvp.model.ShopPresenter;
import com.melratec.dooz12.mvp.model.ShopPresenterImpl;
import com.melratec.dooz12.mvp.model.StoreModelImpl;
import com.melratec.dooz12.mvp.model.TapsellAdModel;
import com.melratec.dooz12.mvp.model.TokenModel;
import com.melratec.dooz12.mvp.model.TokenRequestModel;
import com.melratec.dooz12.network.service.GameMessenger;
import com.melratec.dooz12.network.service.GameMessengerFactory;
import com.melratec.dooz12.network.service.SignalRService;
import com.melratec.dooz12.notification.push.FirebaseMessagingServiceImpl;
import com.melratec.dooz12.view.BoardBinder;
import com.melratec.dooz12.view.BoardPresenter;
import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.DoozTextView;

import javax.inject.Provider;

/**
 * Holds one provider per binding and fills the fields of activities, fragments, dialogs, views,
 * presenters and models from them. All providers are built once in the constructor. The inject
 * methods only read them, so the only state here is the set of providers.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Not final, yet each provider field is assigned exactly once, in the constructor, and no
     * other method writes them. This one feeds nine factories and is also read directly by the
     * ApiClient and PurchaseModelImpl overloads.
     */
    private Provider<Context> contextProvider;
    /**
     * No inject method reads this; its only consumer is the TypefaceProviderFactory built right
     * after it.
     */
    private Provider<InfoPreferences> infoPreferencesProvider;
    /**
     * Shared by the DoozTextView and DoozButton overloads, so both view types get their font from
     * one binding.
     */
    private Provider<TypefaceProvider> viewFontProvider;
    /**
     * Input to the SoundPlayer, TokenStore and SessionStore factories, and read directly by eight
     * inject methods.
     */
    private Provider<SettingsStore> settingsStoreProvider;
    /**
     * Read by the FirstActivity, BoardPresenter and StoreActivity overloads.
     */
    private Provider<SoundPlayer> soundPlayerProvider;
    private Provider<PurchasePresenter> purchasePresenterProvider;
    /**
     * Read by six overloads, under different target names: account API, account service, service,
     * network client.
     */
    private Provider<AccountApi> accountApiProvider;
    /**
     * Built on settingsStoreProvider and the most widely read binding: fifteen inject methods take
     * it.
     */
    private Provider<TokenStore> tokenStoreProvider;
    /**
     * Read by the FirstActivity and LoginDialog overloads, so both receive their value from this
     * one provider.
     */
    private Provider<SignInPresenter> signInPresenterProvider;
    private Provider<SocialLoginContract> socialLoginPresenterProvider;
    private Provider<SplashContract> splashPresenterProvider;
    /**
     * Read by seventeen inject methods. inject(ChatSession) fills an object of this same type, but
     * no method here passes this provider's value to it.
     */
    private Provider<ChatSession> chatSessionProvider;
    /**
     * Read through injectFragmentFields, for FragmentLauncher and FirstActivity, and by the
     * FirebaseMessagingServiceImpl overload.
     */
    private Provider<IntentSender> intentSenderProvider;
    /**
     * Read by the FragmentLauncher helper, FirstActivity, SplashPresenter, OnlineFragment and
     * InboxLinkHandler overloads.
     */
    private Provider<InboxStore> inboxStoreProvider;
    /**
     * Read by five dialog overloads: BaseDialog, ReportTokenDialog, FreeCoinDialog,
     * LeaderboardDialog and LoginDialog.
     */
    private Provider<EmojiResolver> emojiResolverProvider;
    private Provider<TokenContract> tokenPresenterProvider;
    private Provider<FreeCoinPresenter> freeCoinPresenterProvider;
    /**
     * Read by the ChatSubscribeDialog, SplashPresenter and ChatSubscribePresenterImpl overloads.
     */
    private Provider<SubscriptionList> subscriptionListProvider;
    private Provider<HistoryPresenter> historyPresenterProvider;
    /**
     * Read only by the MultiplayerGamePresenter overload.
     */
    private Provider<GameMessenger> gameMessengerProvider;
    private Provider<AppLogger> appLoggerProvider;
    private Provider<GameView> gameViewProvider;
    /**
     * Given to SignalRService as token provider and to ApiClient as authStore, and also an input
     * to RequestQueueManagerFactory.
     */
    private Provider<SessionStore> sessionStoreProvider;
    private Provider<GameEngine> gameEngineProvider;
    /**
     * Read by three overloads under three names: ApiClient's requestQueue, PurchaseModelImpl's
     * listener registry and ChatSession's session refresher.
     */
    private Provider<RequestQueueManager> requestQueueProvider;
    /**
     * Read only by the ApiClient overload.
     */
    private Provider<DeviceInfo> deviceInfoProvider;
    /**
     * Read only by the HistoryPresenterImpl overload.
     */
    private Provider<LeaderboardModel> leaderboardModelProvider;
    /**
     * Read by six model and presenter overloads, always together with tokenStoreProvider.
     */
    private Provider<StoreApi> storeApiProvider;
    /**
     * Read only by the SocialLoginPresenter overload.
     */
    private Provider<PurchaseModel> purchaseModelProvider;
    /**
     * Read only by the ChatMessageRow overload.
     */
    private Provider<EmojiHelper> emojiHelperProvider;
    private Provider<FreeCoinTimerModel> freeCoinTimerModelProvider;
    /**
     * The next four bindings each have one reader: StorePieceFragment, PiecesPresenter, the
     * FreeCoinPresenterImpl pair and TokenPresenter.
     */
    private Provider<PiecesContract> piecesPresenterProvider;
    private Provider<ShopPresenter> shopPresenterProvider;
    private Provider<AdModel> adModelProvider;
    private Provider<TokenModel> tokenModelProvider;
    private Provider<Notifier> notificationProvider;

    /**
     * Package-private route used by Builder.build. The byte only separates this overload from the
     * private constructor and is ignored.
     */
    AppComponentImpl(Builder builder, byte b) {
        this(builder);
    }

    /**
     * The assignment order is a rule. Each factory receives provider fields by value when it is
     * constructed. A field passed before its own assignment would be captured as null for good.
     * contextProvider must come first, and settingsStoreProvider must precede soundPlayerProvider,
     * tokenStoreProvider and sessionStoreProvider.
     */
    private AppComponentImpl(Builder builder) {
        // Non-null here, because Builder.build refuses to create the component without a module.
        AppModule appModule = builder.module;
        // Worked order for the first five: infoPreferences needs context, viewFont needs context
        // and infoPreferences, settings needs context, and sound needs context and settings, so
        // each assignment comes only after everything it takes.
        this.contextProvider = SingleInstanceProvider.of(new ProvideContextFactory(appModule));
        this.infoPreferencesProvider = SingleInstanceProvider.of(new InfoPreferencesFactory(this.contextProvider));
        this.viewFontProvider = SingleInstanceProvider.of(new TypefaceProviderFactory(this.contextProvider, this.infoPreferencesProvider));
        this.settingsStoreProvider = SingleInstanceProvider.of(new SettingsStoreFactory(this.contextProvider));
        this.soundPlayerProvider = SingleInstanceProvider.of(new SoundPlayerFactory(this.contextProvider, this.settingsStoreProvider));
        // All the appModuleN locals hold the same builder.module. Every module-backed factory
        // shares one AppModule and so one gamePresenter field.
        AppModule appModule2 = builder.module;
        // The first get() on this provider is what makes AppModule create the shared
        // MultiplayerGamePresenter.
        this.purchasePresenterProvider = SingleInstanceProvider.of(new ProvideCacheFactory(appModule2));
        AppModule appModule3 = builder.module;
        this.accountApiProvider = SingleInstanceProvider.of(new ProvideAudioFactory(appModule3));
        this.tokenStoreProvider = SingleInstanceProvider.of(new TokenStoreFactory(this.settingsStoreProvider));
        AppModule appModule4 = builder.module;
        this.signInPresenterProvider = SingleInstanceProvider.of(new ProvideBoardFactory(appModule4));
        AppModule appModule5 = builder.module;
        this.socialLoginPresenterProvider = SingleInstanceProvider.of(new ProvideCoinFactory(appModule5));
        AppModule appModule6 = builder.module;
        this.splashPresenterProvider = SingleInstanceProvider.of(new ProvideLoggerFactory(appModule6));
        AppModule appModule7 = builder.module;
        this.chatSessionProvider = SingleInstanceProvider.of(new ProvideMenuFactory(appModule7));
        AppModule appModule8 = builder.module;
        this.intentSenderProvider = SingleInstanceProvider.of(new ProvideNotificationFactory(appModule8));
        AppModule appModule9 = builder.module;
        this.inboxStoreProvider = SingleInstanceProvider.of(new ProvideSocketFactory(appModule9));
        // Takes only contextProvider, so it could sit anywhere after that assignment without
        // capturing a null.
        this.emojiResolverProvider = SingleInstanceProvider.of(new EmojiResolverFactory(this.contextProvider));
        AppModule appModule10 = builder.module;
        this.tokenPresenterProvider = SingleInstanceProvider.of(new ProvideStoreFactory(appModule10));
        AppModule appModule11 = builder.module;
        this.freeCoinPresenterProvider = SingleInstanceProvider.of(new ProvideScoreFactory(appModule11));
        // This factory and GameMessengerFactory come from getInstance() rather than a
        // per-component factory built on the module.
        this.subscriptionListProvider = SingleInstanceProvider.of(SubscriptionListProvider.getInstance());
        AppModule appModule12 = builder.module;
        this.historyPresenterProvider = SingleInstanceProvider.of(new ProvideEventBusFactory(appModule12));
        this.gameMessengerProvider = SingleInstanceProvider.of(GameMessengerFactory.getInstance());
        // Feeds the requestQueue and deviceInfo factories below and is read directly by six inject
        // methods.
        this.appLoggerProvider = SingleInstanceProvider.of(new AppLoggerProvider(this.contextProvider));
        AppModule appModule13 = builder.module;
        // gameViewProvider and gameEngineProvider read the presenter that AppModule creates only
        // inside getDataStore. Until purchasePresenterProvider has been read at least once,
        // AppModule hands these two bindings null.
        this.gameViewProvider = SingleInstanceProvider.of(new ProvideRepositoryFactory(appModule13));
        // Needs settingsStoreProvider and contextProvider, both assigned above.
        this.sessionStoreProvider = SingleInstanceProvider.of(new SessionStoreFactory(this.settingsStoreProvider, this.contextProvider));
        AppModule appModule14 = builder.module;
        this.gameEngineProvider = SingleInstanceProvider.of(new ProvideSettingsFactory(appModule14));
        // Needs sessionStoreProvider and appLoggerProvider, so it has to stay below both.
        // deviceInfoProvider below likewise needs appLoggerProvider.
        this.requestQueueProvider = SingleInstanceProvider.of(new RequestQueueManagerFactory(this.contextProvider, this.sessionStoreProvider, this.appLoggerProvider));
        this.deviceInfoProvider = SingleInstanceProvider.of(new DeviceInfoFactory(this.contextProvider, this.appLoggerProvider));
        AppModule appModule15 = builder.module;
        // From here down every factory takes only the module, so these bindings can be reordered
        // among themselves without any null being captured.
        this.leaderboardModelProvider = SingleInstanceProvider.of(new ProvideUserFactory(appModule15));
        AppModule appModule16 = builder.module;
        this.storeApiProvider = SingleInstanceProvider.of(new ProvideHttpFactory(appModule16));
        AppModule appModule17 = builder.module;
        this.purchaseModelProvider = SingleInstanceProvider.of(new ProvideProfileFactory(appModule17));
        AppModule appModule18 = builder.module;
        this.emojiHelperProvider = SingleInstanceProvider.of(new ProvideDataStoreFactory(appModule18));
        AppModule appModule19 = builder.module;
        this.freeCoinTimerModelProvider = SingleInstanceProvider.of(new ProvideRatingFactory(appModule19));
        AppModule appModule20 = builder.module;
        this.piecesPresenterProvider = SingleInstanceProvider.of(new ProvideTokenFactory(appModule20));
        AppModule appModule21 = builder.module;
        this.shopPresenterProvider = SingleInstanceProvider.of(new ProvideInventoryFactory(appModule21));
        AppModule appModule22 = builder.module;
        this.adModelProvider = SingleInstanceProvider.of(new ProvideStatsFactory(appModule22));
        AppModule appModule23 = builder.module;
        this.tokenModelProvider = SingleInstanceProvider.of(new ProvidePrefsFactory(appModule23));
        AppModule appModule24 = builder.module;
        this.notificationProvider = SingleInstanceProvider.of(new ProvideNetworkFactory(appModule24));
    }

    /**
     * Set module(...) on the returned Builder before calling build(), or build() throws.
     */
    public static Builder builder() {
        // Goes through the byte-taking constructor because the no-argument Builder constructor is
        // private.
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(FragmentLauncher fragmentLauncher) {
        // Uses the same helper as the FirstActivity overload, but the caller supplies the launcher
        // and the returned reference is dropped.
        injectFragmentFields(fragmentLauncher);
    }

    /**
     * Returns its argument so that inject(FirstActivity) can build, fill and pass a launcher in
     * one expression.
     */
    private FragmentLauncher injectFragmentFields(FragmentLauncher fragmentLauncher) {
        // Field names differ from the bindings: operationHelper takes the IntentSender and
        // inboxManager takes the InboxStore.
        fragmentLauncher.operationHelper = this.intentSenderProvider.get();
        fragmentLauncher.inboxManager = this.inboxStoreProvider.get();
        return fragmentLauncher;
    }

    @Override
    public final void inject(DoozTextView doozTextView) {
        // The same provider serves DoozButton below.
        doozTextView.fontManager = this.viewFontProvider.get();
    }

    @Override
    public final void inject(FirstActivity firstActivity) {
        FirstActivityInjector.injectSoundPlayer(firstActivity, this.soundPlayerProvider.get());
        // purchasePresenterProvider is read only here and in the OnlineFragment overload.
        FirstActivityInjector.injectMatchManager(firstActivity, this.purchasePresenterProvider.get());
        FirstActivityInjector.injectAccountApi(firstActivity, this.accountApiProvider.get());
        FirstActivityInjector.injectTokenStore(firstActivity, this.tokenStoreProvider.get());
        FirstActivityInjector.injectSignInResultHandler(firstActivity, this.signInPresenterProvider.get());
        // The SocialLoginContract binding goes in as the store presenter; StoreCoinFragment and
        // StoreActivity read the same provider as coin presenter and billing helper.
        FirstActivityInjector.injectStorePresenter(firstActivity, this.socialLoginPresenterProvider.get());
        // The SplashContract binding becomes FirstActivity's main presenter; no other overload
        // reads splashPresenterProvider.
        FirstActivityInjector.injectMainPresenter(firstActivity, this.splashPresenterProvider.get());
        FirstActivityInjector.injectPlayerData(firstActivity, this.chatSessionProvider.get());
        FirstActivityInjector.injectSettings(firstActivity, this.settingsStoreProvider.get());
        // A new FragmentLauncher is made on every FirstActivity injection. Only its two fields
        // come from the providers.
        FirstActivityInjector.injectFragmentRouter(firstActivity, injectFragmentFields(new FragmentLauncher()));
        // inboxStoreProvider is read twice in this method: once inside injectFragmentFields and once
        // here.
        FirstActivityInjector.injectNotificationState(firstActivity, this.inboxStoreProvider.get());
    }

    @Override
    public final void inject(OnePlayerFragment onePlayerFragment) {
        // OnePlayerFragment receives only the ChatSession binding.
        com.melratec.dooz12.fragment.OnePlayerFragmentInjector.inject(onePlayerFragment, this.chatSessionProvider.get());
    }

    @Override
    public final void inject(DoozButton doozButton) {
        doozButton.fontManager = this.viewFontProvider.get();
    }

    @Override
    public final void inject(BaseDialog baseDialog) {
        // Overloads are chosen by the argument's compile-time type, so a dialog passed as
        // BaseDialog gets only emojiResolver, even if a more specific overload exists for its
        // class.
        baseDialog.emojiResolver = this.emojiResolverProvider.get();
    }

    /**
     * The dialogs below set emojiResolver from emojiResolverProvider first, then their own presenter or
     * model.
     */
    @Override
    public final void inject(ReportTokenDialog reportTokenDialog) {
        reportTokenDialog.emojiResolver = this.emojiResolverProvider.get();
        // tokenPresenterProvider is read only here.
        reportTokenDialog.presenter = this.tokenPresenterProvider.get();
    }

    @Override
    public final void inject(FreeCoinDialog freeCoinDialog) {
        freeCoinDialog.emojiResolver = this.emojiResolverProvider.get();
        // freeCoinPresenterProvider is read only here.
        freeCoinDialog.presenter = this.freeCoinPresenterProvider.get();
    }

    @Override
    public final void inject(ChatSubscribeDialog chatSubscribeDialog) {
        // Unlike the other dialog overloads, this one hands over only the subscription list,
        // through ChatSubscribeDialogInjector.
        ChatSubscribeDialogInjector.inject(chatSubscribeDialog, this.subscriptionListProvider.get());
    }

    @Override
    public final void inject(LeaderboardDialog leaderboardDialog) {
        leaderboardDialog.emojiResolver = this.emojiResolverProvider.get();
        // historyPresenterProvider is read only here.
        LeaderboardDialogInjector.inject(leaderboardDialog, this.historyPresenterProvider.get());
    }

    @Override
    public final void inject(LoginDialog loginDialog) {
        loginDialog.emojiResolver = this.emojiResolverProvider.get();
        LoginDialogInjector.inject(loginDialog, this.signInPresenterProvider.get());
    }

    /**
     * The MultiplayerGamePresenter that AppModule.getDataStore creates starts with no fields set.
     * Its network service, preferences, session and logger are set only when this method is called
     * on it.
     */
    @Override
    public final void inject(MultiplayerGamePresenter multiplayerGamePresenter) {
        // No method of this class calls this overload; the code that creates the presenter has to
        // pass it in.
        GamePresenterInjector.injectNetworkService(multiplayerGamePresenter, this.gameMessengerProvider.get());
        GamePresenterInjector.injectPreferences(multiplayerGamePresenter, this.settingsStoreProvider.get());
        GamePresenterInjector.injectSession(multiplayerGamePresenter, this.chatSessionProvider.get());
        GamePresenterInjector.injectLogger(multiplayerGamePresenter, this.appLoggerProvider.get());
    }

    @Override
    public final void inject(SignalRService signalRService) {
        // Takes the GameView binding, which is the shared MultiplayerGamePresenter and null before
        // getDataStore has run.
        com.melratec.dooz12.network.service.SignalRServiceInjector.injectModel(signalRService, this.gameViewProvider.get());
        com.melratec.dooz12.network.service.SignalRServiceInjector.injectTokenProvider(signalRService, this.sessionStoreProvider.get());
        com.melratec.dooz12.network.service.SignalRServiceInjector.injectLogger(signalRService, this.appLoggerProvider.get());
    }

    @Override
    public final void inject(GameActivity gameActivity) {
        // The only binding GameActivity takes; see the constructor's note on when
        // gameEngineProvider yields null.
        GameActivityInjector.injectGameEngine(gameActivity, this.gameEngineProvider.get());
    }

    @Override
    public final void inject(ApiClient apiClient) {
        // authStore takes the SessionStore binding and requestQueue the RequestQueueManager whose
        // factory was built on sessionStoreProvider; the logger goes in through LoggerInjector
        // rather than a field write.
        apiClient.authStore = this.sessionStoreProvider.get();
        apiClient.requestQueue = this.requestQueueProvider.get();
        apiClient.deviceInfo = this.deviceInfoProvider.get();
        apiClient.tokenStore = this.tokenStoreProvider.get();
        apiClient.context = this.contextProvider.get();
        LoggerInjector.injectLogger(apiClient, this.appLoggerProvider.get());
    }

    @Override
    public final void inject(BoardPresenter boardPresenter) {
        // Only the sound player is bound, and through BoardBinder rather than a field.
        BoardBinder.bindSoundPlayer(boardPresenter, this.soundPlayerProvider.get());
    }

    /**
     * Fills the SignInPresenterImpl that ProvideBoardFactory returns without fields.
     */
    @Override
    public final void inject(SignInPresenterImpl signInPresenterImpl) {
        SignInPresenterImplInjector.injectAccountService(signInPresenterImpl, this.accountApiProvider.get());
        SignInPresenterImplInjector.injectSession(signInPresenterImpl, this.tokenStoreProvider.get());
        SignInPresenterImplInjector.injectLogger(signInPresenterImpl, this.appLoggerProvider.get());
        SignInPresenterImplInjector.injectProfile(signInPresenterImpl, this.chatSessionProvider.get());
    }

    @Override
    public final void inject(PlayerViewHolder playerViewHolder) {
        // PlayerViewHolder needs only the TokenStore binding.
        playerViewHolder.tokenStore = this.tokenStoreProvider.get();
    }

    @Override
    public final void inject(HistoryPresenterImpl historyPresenterImpl) {
        HistoryPresenterInjector.injectModel(historyPresenterImpl, this.leaderboardModelProvider.get());
    }

    @Override
    public final void inject(ItemListModel itemListModel) {
        // Same account API, token store and ChatSession trio that SignInPresenterImpl receives,
        // minus the logger.
        com.melratec.dooz12.mvp.model.ItemListModelInjector.setService(itemListModel, this.accountApiProvider.get());
        com.melratec.dooz12.mvp.model.ItemListModelInjector.setAccountManager(itemListModel, this.tokenStoreProvider.get());
        com.melratec.dooz12.mvp.model.ItemListModelInjector.setPrefs(itemListModel, this.chatSessionProvider.get());
    }

    @Override
    public final void inject(BluetoothManager bluetoothManager) {
        com.melratec.dooz12.bluetooth.BluetoothPlayerBinder.setPlayer(bluetoothManager, this.chatSessionProvider.get());
    }

    @Override
    public final void inject(BluetoothActivity bluetoothActivity) {
        com.melratec.dooz12.bluetooth.BluetoothActivityInjector.injectPlayerData(bluetoothActivity, this.chatSessionProvider.get());
    }

    @Override
    public final void inject(PurchaseModelImpl purchaseModelImpl) {
        // Seven bindings, more than any other overload except FirstActivity; the
        // RequestQueueManager goes in as the listener registry.
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setContext(purchaseModelImpl, this.contextProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setStoreService(purchaseModelImpl, this.storeApiProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setAccountManager(purchaseModelImpl, this.tokenStoreProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setSettings(purchaseModelImpl, this.settingsStoreProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setPrefs(purchaseModelImpl, this.chatSessionProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setListenerRegistry(purchaseModelImpl, this.requestQueueProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setLogger(purchaseModelImpl, this.appLoggerProvider.get());
    }

    @Override
    public final void inject(SplashPresenter splashPresenter) {
        // ChatSession goes in as the updater; the other four are plain bindings read by several
        // overloads.
        SplashPresenterInjector.injectUpdater(splashPresenter, this.chatSessionProvider.get());
        SplashPresenterInjector.injectSubscriptionList(splashPresenter, this.subscriptionListProvider.get());
        SplashPresenterInjector.injectInboxStore(splashPresenter, this.inboxStoreProvider.get());
        SplashPresenterInjector.injectAccountApi(splashPresenter, this.accountApiProvider.get());
        SplashPresenterInjector.injectTokenStore(splashPresenter, this.tokenStoreProvider.get());
    }

    @Override
    public final void inject(ChatSession chatSession) {
        // Field names do not match the bindings: networkClient takes the AccountApi and
        // chatRepository the TokenStore, so match by provider, not by name.
        chatSession.networkClient = this.accountApiProvider.get();
        chatSession.chatRepository = this.tokenStoreProvider.get();
        ChatSessionInjector.setSessionRefresher(chatSession, this.requestQueueProvider.get());
        ChatSessionInjector.setSharedPrefs(chatSession, this.settingsStoreProvider.get());
    }

    @Override
    public final void inject(OnlineFragment onlineFragment) {
        // The two calls resolve to different inject overloads by argument type: PurchasePresenter
        // first, then InboxStore.
        com.melratec.dooz12.fragment.OnlineFragmentInjector.inject(onlineFragment, this.purchasePresenterProvider.get());
        com.melratec.dooz12.fragment.OnlineFragmentInjector.inject(onlineFragment, this.inboxStoreProvider.get());
    }

    @Override
    public final void inject(SocialLoginPresenter socialLoginPresenter) {
        SocialLoginPresenterInjector.injectConfigLoader(socialLoginPresenter, this.chatSessionProvider.get());
        // purchaseModelProvider is read only here; the SettingsStore binding goes in as the
        // facebook helper.
        SocialLoginPresenterInjector.injectLoginModel(socialLoginPresenter, this.purchaseModelProvider.get());
        SocialLoginPresenterInjector.injectFacebookHelper(socialLoginPresenter, this.settingsStoreProvider.get());
    }

    @Override
    public final void inject(StoreModelImpl storeModelImpl) {
        // The same overload pattern as OnlineFragment: StoreApi, TokenStore, then ChatSession,
        // each picked by the static type of the value.
        com.melratec.dooz12.mvp.model.StoreModelInjector.inject(storeModelImpl, this.storeApiProvider.get());
        com.melratec.dooz12.mvp.model.StoreModelInjector.inject(storeModelImpl, this.tokenStoreProvider.get());
        com.melratec.dooz12.mvp.model.StoreModelInjector.inject(storeModelImpl, this.chatSessionProvider.get());
    }

    @Override
    public final void inject(ChatSubscribePresenterImpl chatSubscribePresenterImpl) {
        // The same subscription list the ChatSubscribeDialog and SplashPresenter overloads
        // receive.
        ChatSubscribePresenterInjector.setSubscriptionList(chatSubscribePresenterImpl, this.subscriptionListProvider.get());
        ChatSubscribePresenterInjector.setSession(chatSubscribePresenterImpl, this.chatSessionProvider.get());
    }

    @Override
    public final void inject(ChatMessageRow chatMessageRow) {
        // emojiHelperProvider is read only here.
        ChatMessageRowInjector.setEmojiHelper(chatMessageRow, this.emojiHelperProvider.get());
    }

    /**
     * The application receives the TokenStore binding, not this component.
     */
    @Override
    public final void inject(DoozApplication doozApplication) {
        DoozApplicationInjector.injectTokenStore(doozApplication, this.tokenStoreProvider.get());
    }

    @Override
    public final void inject(FreeCoinTimerModelImpl freeCoinTimerModelImpl) {
        // Overloads are chosen by type as above: ChatSession, StoreApi, TokenStore.
        FreeCoinTimerModelInjector.inject(freeCoinTimerModelImpl, this.chatSessionProvider.get());
        FreeCoinTimerModelInjector.inject(freeCoinTimerModelImpl, this.storeApiProvider.get());
        FreeCoinTimerModelInjector.inject(freeCoinTimerModelImpl, this.tokenStoreProvider.get());
    }

    @Override
    public final void inject(StorePieceFragment storePieceFragment) {
        // Start of a chain by binding type: the fragment takes the PiecesContract binding,
        // PiecesPresenter takes the ShopPresenter binding, and ShopPresenterImpl takes store,
        // token and ChatSession, each filled by its own overload.
        com.melratec.dooz12.fragment.StorePieceFragmentInjector.inject(storePieceFragment, this.piecesPresenterProvider.get());
    }

    @Override
    public final void inject(PiecesPresenter piecesPresenter) {
        // shopPresenterProvider is read only here.
        PiecesPresenterInjector.injectModel(piecesPresenter, this.shopPresenterProvider.get());
    }

    @Override
    public final void inject(ShopPresenterImpl shopPresenterImpl) {
        com.melratec.dooz12.mvp.model.ShopPresenterInjector.setStoreService(shopPresenterImpl, this.storeApiProvider.get());
        com.melratec.dooz12.mvp.model.ShopPresenterInjector.setAccountManager(shopPresenterImpl, this.tokenStoreProvider.get());
        com.melratec.dooz12.mvp.model.ShopPresenterInjector.setPrefs(shopPresenterImpl, this.chatSessionProvider.get());
    }

    @Override
    public final void inject(StoreCoinFragment storeCoinFragment) {
        com.melratec.dooz12.fragment.StoreCoinFragmentInjector.inject(storeCoinFragment, this.socialLoginPresenterProvider.get());
    }

    @Override
    public final void inject(StoreActivity storeActivity) {
        // Sound player, ChatSession and SettingsStore match what FirstActivity receives; the
        // billing helper is the SocialLoginContract binding.
        StoreActivityInjector.injectSoundPlayer(storeActivity, this.soundPlayerProvider.get());
        StoreActivityInjector.injectBillingHelper(storeActivity, this.socialLoginPresenterProvider.get());
        StoreActivityInjector.injectPlayerData(storeActivity, this.chatSessionProvider.get());
        StoreActivityInjector.injectSettings(storeActivity, this.settingsStoreProvider.get());
    }

    /**
     * dailyCoinModel is the FreeCoinTimerModel binding and adVideoModel the AdModel binding (a
     * TapsellAdModel). Each of those objects has its fields filled by its own inject method here.
     */
    @Override
    public final void inject(FreeCoinPresenterImpl freeCoinPresenterImpl) {
        freeCoinPresenterImpl.dailyCoinModel = this.freeCoinTimerModelProvider.get();
        freeCoinPresenterImpl.adVideoModel = this.adModelProvider.get();
    }

    @Override
    public final void inject(TapsellAdModel tapsellAdModel) {
        // Same three bindings, in the same order, as TokenRequestModel and ShopPresenterImpl.
        tapsellAdModel.storeService = this.storeApiProvider.get();
        tapsellAdModel.accountManager = this.tokenStoreProvider.get();
        tapsellAdModel.accountDataManager = this.chatSessionProvider.get();
    }

    @Override
    public final void inject(TokenRequestModel tokenRequestModel) {
        tokenRequestModel.storeService = this.storeApiProvider.get();
        tokenRequestModel.accountManager = this.tokenStoreProvider.get();
        tokenRequestModel.prefs = this.chatSessionProvider.get();
    }

    /**
     * model is the TokenModel binding, a TokenRequestModel from AppModule.createProfile.
     */
    @Override
    public final void inject(TokenPresenter tokenPresenter) {
        // tokenModelProvider is read only here.
        tokenPresenter.model = this.tokenModelProvider.get();
    }

    /**
     * Six fields are set. settings is the SettingsStore, operationHelper the IntentSender (an
     * InboxLinkHandler), and notificationHelper a NotificationHelper built on the application.
     */
    @Override
    public final void inject(FirebaseMessagingServiceImpl firebaseMessagingServiceImpl) {
        firebaseMessagingServiceImpl.accountService = this.accountApiProvider.get();
        firebaseMessagingServiceImpl.accountManager = this.tokenStoreProvider.get();
        firebaseMessagingServiceImpl.logger = this.appLoggerProvider.get();
        firebaseMessagingServiceImpl.settings = this.settingsStoreProvider.get();
        firebaseMessagingServiceImpl.operationHelper = this.intentSenderProvider.get();
        // notificationProvider is read only here.
        firebaseMessagingServiceImpl.notificationHelper = this.notificationProvider.get();
    }

    @Override
    public final void inject(InboxLinkHandler inboxLinkHandler) {
        // The IntentSender binding handed to FirebaseMessagingServiceImpl and FragmentLauncher is
        // an InboxLinkHandler, and this overload supplies its InboxStore.
        inboxLinkHandler.inboxManager = this.inboxStoreProvider.get();
    }

    @Override
    public final void inject(InboxStoreImpl inboxStoreImpl) {
        // InboxStoreImpl takes only the SettingsStore binding.
        inboxStoreImpl.settingsStore = this.settingsStoreProvider.get();
    }

    /**
     * The module must be supplied before build(). It is the only dependency the component takes
     * from outside.
     */
    public static final class Builder {
        /**
         * Null until module(...) is called; the component constructor reads it twenty-four times,
         * once per module-backed factory.
         */
        private AppModule module;

        /**
         * Package-private route used by AppComponentImpl.builder(). The byte is ignored.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
        }

        /**
         * Fails fast when no module has been set. For example, the message reads
         * "unnamed.AppModule must be set", because getCanonicalName gives the package-qualified
         * name.
         */
        public final AppComponent build() {
            if (this.module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // Goes through the byte overload because the single-argument constructor is private.
            return new AppComponentImpl(this, (byte) 0);
        }

        /**
         * Returns this for chaining, as in builder().module(m).build(). A later call replaces the
         * earlier module.
         */
        public final Builder module(AppModule appModule) {
            this.module = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
