package unnamed;

import android.content.Context;

import com.melratec.dooz12.ComponentInjector;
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

/**
 * Holds one provider per binding and fills the fields of activities, fragments, dialogs, views,
 * presenters and models from them. All providers are built once in the constructor. The inject
 * methods only read them, so the only state here is the set of providers.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Field names do not match the types they yield: analyticsProvider gives a SoundPlayer,
     * audioProvider an AccountApi, preferencesProvider a TokenStore. When adding an injection,
     * choose the provider by its generic type, not by its name.
     */
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<InfoPreferences> settingsProvider;
    private javax.inject.Provider<TypefaceProvider> viewFontProvider;
    private javax.inject.Provider<SettingsStore> sessionProvider;
    private javax.inject.Provider<SoundPlayer> analyticsProvider;
    private javax.inject.Provider<PurchasePresenter> analyticsTrackerProvider;
    private javax.inject.Provider<AccountApi> audioProvider;
    private javax.inject.Provider<TokenStore> preferencesProvider;
    private javax.inject.Provider<SignInPresenter> dialogProvider;
    private javax.inject.Provider<SocialLoginContract> storeProvider;
    private javax.inject.Provider<SplashContract> userProvider;
    private javax.inject.Provider<ChatSession> menuProvider;
    private javax.inject.Provider<IntentSender> fragmentProvider;
    private javax.inject.Provider<InboxStore> statsProvider;
    private javax.inject.Provider<EmojiResolver> dialogStateProvider;
    private javax.inject.Provider<TokenContract> reportProvider;
    private javax.inject.Provider<FreeCoinPresenter> coinProvider;
    private javax.inject.Provider<SubscriptionList> chatProvider;
    private javax.inject.Provider<HistoryPresenter> leaderboardProvider;
    private javax.inject.Provider<GameMessenger> signalRProvider;
    private javax.inject.Provider<AppLogger> eventProvider;
    private javax.inject.Provider<GameView> repositoryProvider;
    private javax.inject.Provider<SessionStore> connectionProvider;
    private javax.inject.Provider<GameEngine> scoreProvider;
    private javax.inject.Provider<RequestQueueManager> matchProvider;
    private javax.inject.Provider<DeviceInfo> boardProvider;
    private javax.inject.Provider<LeaderboardModel> profileProvider;
    private javax.inject.Provider<StoreApi> inventoryProvider;
    private javax.inject.Provider<PurchaseModel> rankProvider;
    private javax.inject.Provider<EmojiHelper> storeCoinProvider;
    private javax.inject.Provider<FreeCoinTimerModel> tokenProvider;
    private javax.inject.Provider<PiecesContract> pieceProvider;
    private javax.inject.Provider<ShopPresenter> cacheProvider;
    private javax.inject.Provider<AdModel> bankProvider;
    private javax.inject.Provider<TokenModel> chatStateProvider;
    private javax.inject.Provider<Notifier> notificationProvider;

    /**
     * Package-private route used by Builder.build. The byte only separates this overload from the
     * private constructor and is ignored.
     */
    AppComponent2(Builder builder, byte b) {
        this(builder);
    }

    /**
     * The assignment order is a rule. Each factory receives provider fields by value when it is
     * constructed. A field passed before its own assignment would be captured as null for good.
     * contextProvider must come first, and sessionProvider must precede analyticsProvider,
     * preferencesProvider and connectionProvider.
     */
    private AppComponent2(Builder builder) {
        // Non-null here, because Builder.build refuses to create the component without a module.
        AppModule appModule = builder.module;
        this.contextProvider = SingleInstanceProvider.of(new ProvideContextFactory(appModule));
        this.settingsProvider = SingleInstanceProvider.of(new InfoPreferencesFactory(this.contextProvider));
        this.viewFontProvider = SingleInstanceProvider.of(new TypefaceProviderFactory(this.contextProvider, this.settingsProvider));
        this.sessionProvider = SingleInstanceProvider.of(new SettingsStoreFactory(this.contextProvider));
        this.analyticsProvider = SingleInstanceProvider.of(new SoundPlayerFactory(this.contextProvider, this.sessionProvider));
        // All the appModuleN locals hold the same builder.module. Every module-backed factory
        // shares one AppModule and so one gamePresenter field.
        AppModule appModule2 = builder.module;
        // The first get() on this provider is what makes AppModule create the shared
        // MultiplayerGamePresenter.
        this.analyticsTrackerProvider = SingleInstanceProvider.of(new ProvideCacheFactory(appModule2));
        AppModule appModule3 = builder.module;
        this.audioProvider = SingleInstanceProvider.of(new ProvideAudioFactory(appModule3));
        this.preferencesProvider = SingleInstanceProvider.of(new TokenStoreFactory(this.sessionProvider));
        AppModule appModule4 = builder.module;
        this.dialogProvider = SingleInstanceProvider.of(new ProvideBoardFactory(appModule4));
        AppModule appModule5 = builder.module;
        this.storeProvider = SingleInstanceProvider.of(new ProvideCoinFactory(appModule5));
        AppModule appModule6 = builder.module;
        this.userProvider = SingleInstanceProvider.of(new ProvideLoggerFactory(appModule6));
        AppModule appModule7 = builder.module;
        this.menuProvider = SingleInstanceProvider.of(new ProvideMenuFactory(appModule7));
        AppModule appModule8 = builder.module;
        this.fragmentProvider = SingleInstanceProvider.of(new ProvideNotificationFactory(appModule8));
        AppModule appModule9 = builder.module;
        this.statsProvider = SingleInstanceProvider.of(new ProvideSocketFactory(appModule9));
        this.dialogStateProvider = SingleInstanceProvider.of(new EmojiResolverFactory(this.contextProvider));
        AppModule appModule10 = builder.module;
        this.reportProvider = SingleInstanceProvider.of(new ProvideStoreFactory(appModule10));
        AppModule appModule11 = builder.module;
        this.coinProvider = SingleInstanceProvider.of(new ProvideScoreFactory(appModule11));
        // This factory and GameMessengerFactory come from getInstance() rather than a
        // per-component factory built on the module.
        this.chatProvider = SingleInstanceProvider.of(SubscriptionListProvider.getInstance());
        AppModule appModule12 = builder.module;
        this.leaderboardProvider = SingleInstanceProvider.of(new ProvideEventBusFactory(appModule12));
        this.signalRProvider = SingleInstanceProvider.of(GameMessengerFactory.getInstance());
        this.eventProvider = SingleInstanceProvider.of(new AppLoggerProvider(this.contextProvider));
        AppModule appModule13 = builder.module;
        // repositoryProvider and scoreProvider read the presenter that AppModule creates only
        // inside getDataStore. Until analyticsTrackerProvider has been read at least once,
        // AppModule hands these two bindings null.
        this.repositoryProvider = SingleInstanceProvider.of(new ProvideRepositoryFactory(appModule13));
        // Needs sessionProvider and contextProvider, both assigned above.
        this.connectionProvider = SingleInstanceProvider.of(new SessionStoreFactory(this.sessionProvider, this.contextProvider));
        AppModule appModule14 = builder.module;
        this.scoreProvider = SingleInstanceProvider.of(new ProvideSettingsFactory(appModule14));
        // Needs connectionProvider and eventProvider, so it has to stay below both. boardProvider
        // below likewise needs eventProvider.
        this.matchProvider = SingleInstanceProvider.of(new RequestQueueManagerFactory(this.contextProvider, this.connectionProvider, this.eventProvider));
        this.boardProvider = SingleInstanceProvider.of(new DeviceInfoFactory(this.contextProvider, this.eventProvider));
        AppModule appModule15 = builder.module;
        this.profileProvider = SingleInstanceProvider.of(new ProvideUserFactory(appModule15));
        AppModule appModule16 = builder.module;
        this.inventoryProvider = SingleInstanceProvider.of(new ProvideHttpFactory(appModule16));
        AppModule appModule17 = builder.module;
        this.rankProvider = SingleInstanceProvider.of(new ProvideProfileFactory(appModule17));
        AppModule appModule18 = builder.module;
        this.storeCoinProvider = SingleInstanceProvider.of(new ProvideDataStoreFactory(appModule18));
        AppModule appModule19 = builder.module;
        this.tokenProvider = SingleInstanceProvider.of(new ProvideRatingFactory(appModule19));
        AppModule appModule20 = builder.module;
        this.pieceProvider = SingleInstanceProvider.of(new ProvideTokenFactory(appModule20));
        AppModule appModule21 = builder.module;
        this.cacheProvider = SingleInstanceProvider.of(new ProvideInventoryFactory(appModule21));
        AppModule appModule22 = builder.module;
        this.bankProvider = SingleInstanceProvider.of(new ProvideStatsFactory(appModule22));
        AppModule appModule23 = builder.module;
        this.chatStateProvider = SingleInstanceProvider.of(new ProvidePrefsFactory(appModule23));
        AppModule appModule24 = builder.module;
        this.notificationProvider = SingleInstanceProvider.of(new ProvideNetworkFactory(appModule24));
    }

    /**
     * Set module(...) on the returned Builder before calling build(), or build() throws.
     */
    public static Builder builder() {
        return new Builder((byte) 0);
    }

    @Override
    public final void inject(FragmentLauncher fragmentLauncher) {
        injectFragmentFields(fragmentLauncher);
    }

    /**
     * Returns its argument so that inject(FirstActivity) can build, fill and pass a launcher in
     * one expression.
     */
    private FragmentLauncher injectFragmentFields(FragmentLauncher fragmentLauncher) {
        fragmentLauncher.operationHelper = this.fragmentProvider.get();
        fragmentLauncher.inboxManager = this.statsProvider.get();
        return fragmentLauncher;
    }

    @Override
    public final void inject(DoozTextView doozTextView) {
        doozTextView.fontManager = this.viewFontProvider.get();
    }

    @Override
    public final void inject(FirstActivity firstActivity) {
        FirstActivityInjector.injectSoundPlayer(firstActivity, this.analyticsProvider.get());
        FirstActivityInjector.injectStatsManager(firstActivity, this.analyticsTrackerProvider.get());
        FirstActivityInjector.injectAdManager(firstActivity, this.audioProvider.get());
        FirstActivityInjector.injectTimer(firstActivity, this.preferencesProvider.get());
        FirstActivityInjector.injectNetworkClient(firstActivity, this.dialogProvider.get());
        FirstActivityInjector.injectBillingHelper(firstActivity, this.storeProvider.get());
        FirstActivityInjector.injectAnalytics(firstActivity, this.userProvider.get());
        FirstActivityInjector.injectPlayerData(firstActivity, this.menuProvider.get());
        FirstActivityInjector.injectSettings(firstActivity, this.sessionProvider.get());
        // A new FragmentLauncher is made on every FirstActivity injection. Only its two fields
        // come from the providers.
        FirstActivityInjector.injectFragmentNavigator(firstActivity, injectFragmentFields(new FragmentLauncher()));
        // statsProvider is read twice in this method: once inside injectFragmentFields and once
        // here.
        FirstActivityInjector.injectTaskRunner(firstActivity, this.statsProvider.get());
    }

    @Override
    public final void inject(OnePlayerFragment onePlayerFragment) {
        com.melratec.dooz12.fragment.OnePlayerFragmentInjector.inject(onePlayerFragment, this.menuProvider.get());
    }

    @Override
    public final void inject(DoozButton doozButton) {
        doozButton.fontManager = this.viewFontProvider.get();
    }

    @Override
    public final void inject(BaseDialog baseDialog) {
        baseDialog.adHelper = this.dialogStateProvider.get();
    }

    /**
     * The dialogs below set adHelper from dialogStateProvider first, then their own presenter or
     * model.
     */
    @Override
    public final void inject(ReportTokenDialog reportTokenDialog) {
        reportTokenDialog.adHelper = this.dialogStateProvider.get();
        reportTokenDialog.presenter = this.reportProvider.get();
    }

    @Override
    public final void inject(FreeCoinDialog freeCoinDialog) {
        freeCoinDialog.adHelper = this.dialogStateProvider.get();
        freeCoinDialog.presenter = this.coinProvider.get();
    }

    @Override
    public final void inject(ChatSubscribeDialog chatSubscribeDialog) {
        ChatSubscribeDialogInjector.inject(chatSubscribeDialog, this.chatProvider.get());
    }

    @Override
    public final void inject(LeaderboardDialog leaderboardDialog) {
        leaderboardDialog.adHelper = this.dialogStateProvider.get();
        LeaderboardDialogInjector.inject(leaderboardDialog, this.leaderboardProvider.get());
    }

    @Override
    public final void inject(LoginDialog loginDialog) {
        loginDialog.adHelper = this.dialogStateProvider.get();
        LoginDialogInjector.inject(loginDialog, this.dialogProvider.get());
    }

    /**
     * The MultiplayerGamePresenter that AppModule.getDataStore creates starts with no fields set.
     * Its network service, preferences, energy and logger are set only when this method is called
     * on it.
     */
    @Override
    public final void inject(MultiplayerGamePresenter multiplayerGamePresenter) {
        GamePresenterInjector.injectNetworkService(multiplayerGamePresenter, this.signalRProvider.get());
        GamePresenterInjector.injectPreferences(multiplayerGamePresenter, this.sessionProvider.get());
        GamePresenterInjector.injectEnergy(multiplayerGamePresenter, this.menuProvider.get());
        GamePresenterInjector.injectLogger(multiplayerGamePresenter, this.eventProvider.get());
    }

    @Override
    public final void inject(SignalRService signalRService) {
        // Takes the GameView binding, which is the shared MultiplayerGamePresenter and null before
        // getDataStore has run.
        com.melratec.dooz12.network.service.SignalRServiceInjector.injectModel(signalRService, this.repositoryProvider.get());
        com.melratec.dooz12.network.service.SignalRServiceInjector.injectBus(signalRService, this.connectionProvider.get());
        com.melratec.dooz12.network.service.SignalRServiceInjector.injectLogger(signalRService, this.eventProvider.get());
    }

    @Override
    public final void inject(GameActivity gameActivity) {
        GameActivityInjector.injectGameEngine(gameActivity, this.scoreProvider.get());
    }

    /**
     * Here too, field names do not follow types. connectivity receives the DeviceInfo binding,
     * deviceInfo receives the TokenStore, and authStore receives the SessionStore.
     */
    @Override
    public final void inject(ApiClient apiClient) {
        apiClient.authStore = this.connectionProvider.get();
        apiClient.requestQueue = this.matchProvider.get();
        apiClient.connectivity = this.boardProvider.get();
        apiClient.deviceInfo = this.preferencesProvider.get();
        apiClient.context = this.contextProvider.get();
        LoggerInjector.injectLogger(apiClient, this.eventProvider.get());
    }

    @Override
    public final void inject(BoardPresenter boardPresenter) {
        BoardBinder.bindSoundPlayer(boardPresenter, this.analyticsProvider.get());
    }

    /**
     * Fills the SignInPresenterImpl that ProvideBoardFactory returns without fields.
     */
    @Override
    public final void inject(SignInPresenterImpl signInPresenterImpl) {
        SignInPresenterImplInjector.injectAccountService(signInPresenterImpl, this.audioProvider.get());
        SignInPresenterImplInjector.injectSession(signInPresenterImpl, this.preferencesProvider.get());
        SignInPresenterImplInjector.injectLogger(signInPresenterImpl, this.eventProvider.get());
        SignInPresenterImplInjector.injectProfile(signInPresenterImpl, this.menuProvider.get());
    }

    @Override
    public final void inject(PlayerViewHolder playerViewHolder) {
        playerViewHolder.tokenStore = this.preferencesProvider.get();
    }

    @Override
    public final void inject(HistoryPresenterImpl historyPresenterImpl) {
        HistoryPresenterInjector.injectModel(historyPresenterImpl, this.profileProvider.get());
    }

    @Override
    public final void inject(ItemListModel itemListModel) {
        com.melratec.dooz12.mvp.model.ItemListModelInjector.setService(itemListModel, this.audioProvider.get());
        com.melratec.dooz12.mvp.model.ItemListModelInjector.setAccountManager(itemListModel, this.preferencesProvider.get());
        com.melratec.dooz12.mvp.model.ItemListModelInjector.setPrefs(itemListModel, this.menuProvider.get());
    }

    @Override
    public final void inject(BluetoothManager bluetoothManager) {
        com.melratec.dooz12.bluetooth.BluetoothPlayerBinder.setPlayer(bluetoothManager, this.menuProvider.get());
    }

    @Override
    public final void inject(BluetoothActivity bluetoothActivity) {
        com.melratec.dooz12.bluetooth.BluetoothActivityInjector.injectPlayerData(bluetoothActivity, this.menuProvider.get());
    }

    @Override
    public final void inject(PurchaseModelImpl purchaseModelImpl) {
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setContext(purchaseModelImpl, this.contextProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setStoreService(purchaseModelImpl, this.inventoryProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setAccountManager(purchaseModelImpl, this.preferencesProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setSettings(purchaseModelImpl, this.sessionProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setPrefs(purchaseModelImpl, this.menuProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setListenerRegistry(purchaseModelImpl, this.matchProvider.get());
        com.melratec.dooz12.mvp.model.PurchaseModelInjector.setLogger(purchaseModelImpl, this.eventProvider.get());
    }

    @Override
    public final void inject(SplashPresenter splashPresenter) {
        SplashPresenterInjector.injectUpdater(splashPresenter, this.menuProvider.get());
        // injectTokenStore is given chatProvider, a SubscriptionList, not the TokenStore that
        // preferencesProvider yields.
        SplashPresenterInjector.injectSubscriptionList(splashPresenter, this.chatProvider.get());
        SplashPresenterInjector.injectInboxStore(splashPresenter, this.statsProvider.get());
        SplashPresenterInjector.injectAccountApi(splashPresenter, this.audioProvider.get());
        SplashPresenterInjector.injectTokenStore(splashPresenter, this.preferencesProvider.get());
    }

    @Override
    public final void inject(ChatSession chatSession) {
        chatSession.networkClient = this.audioProvider.get();
        chatSession.chatRepository = this.preferencesProvider.get();
        ChatSessionInjector.setSessionRefresher(chatSession, this.matchProvider.get());
        ChatSessionInjector.setSharedPrefs(chatSession, this.sessionProvider.get());
    }

    @Override
    public final void inject(OnlineFragment onlineFragment) {
        // The two calls resolve to different inject overloads by argument type: PurchasePresenter
        // first, then InboxStore.
        com.melratec.dooz12.fragment.OnlineFragmentInjector.inject(onlineFragment, this.analyticsTrackerProvider.get());
        com.melratec.dooz12.fragment.OnlineFragmentInjector.inject(onlineFragment, this.statsProvider.get());
    }

    @Override
    public final void inject(SocialLoginPresenter socialLoginPresenter) {
        SocialLoginPresenterInjector.injectConfigLoader(socialLoginPresenter, this.menuProvider.get());
        SocialLoginPresenterInjector.injectLoginModel(socialLoginPresenter, this.rankProvider.get());
        SocialLoginPresenterInjector.injectFacebookHelper(socialLoginPresenter, this.sessionProvider.get());
    }

    @Override
    public final void inject(StoreModelImpl storeModelImpl) {
        // The same overload pattern as OnlineFragment: StoreApi, TokenStore, then ChatSession,
        // each picked by the static type of the value.
        com.melratec.dooz12.mvp.model.StoreModelInjector.inject(storeModelImpl, this.inventoryProvider.get());
        com.melratec.dooz12.mvp.model.StoreModelInjector.inject(storeModelImpl, this.preferencesProvider.get());
        com.melratec.dooz12.mvp.model.StoreModelInjector.inject(storeModelImpl, this.menuProvider.get());
    }

    @Override
    public final void inject(ChatSubscribePresenterImpl chatSubscribePresenterImpl) {
        ChatSubscribePresenterInjector.setSubscriptionList(chatSubscribePresenterImpl, this.chatProvider.get());
        ChatSubscribePresenterInjector.setSession(chatSubscribePresenterImpl, this.menuProvider.get());
    }

    @Override
    public final void inject(ChatMessageRow chatMessageRow) {
        ChatMessageRowInjector.setEmojiHelper(chatMessageRow, this.storeCoinProvider.get());
    }

    /**
     * The application receives the TokenStore binding, not this component.
     */
    @Override
    public final void inject(DoozApplication doozApplication) {
        ComponentInjector.injectComponent(doozApplication, this.preferencesProvider.get());
    }

    @Override
    public final void inject(FreeCoinTimerModelImpl freeCoinTimerModelImpl) {
        // Overloads are chosen by type as above: ChatSession, StoreApi, TokenStore.
        FreeCoinTimerModelInjector.inject(freeCoinTimerModelImpl, this.menuProvider.get());
        FreeCoinTimerModelInjector.inject(freeCoinTimerModelImpl, this.inventoryProvider.get());
        FreeCoinTimerModelInjector.inject(freeCoinTimerModelImpl, this.preferencesProvider.get());
    }

    @Override
    public final void inject(StorePieceFragment storePieceFragment) {
        com.melratec.dooz12.fragment.StorePieceFragmentInjector.inject(storePieceFragment, this.pieceProvider.get());
    }

    @Override
    public final void inject(PiecesPresenter piecesPresenter) {
        PiecesPresenterInjector.injectModel(piecesPresenter, this.cacheProvider.get());
    }

    @Override
    public final void inject(ShopPresenterImpl shopPresenterImpl) {
        com.melratec.dooz12.mvp.model.ShopPresenterInjector.setStoreService(shopPresenterImpl, this.inventoryProvider.get());
        com.melratec.dooz12.mvp.model.ShopPresenterInjector.setAccountManager(shopPresenterImpl, this.preferencesProvider.get());
        com.melratec.dooz12.mvp.model.ShopPresenterInjector.setPrefs(shopPresenterImpl, this.menuProvider.get());
    }

    @Override
    public final void inject(StoreCoinFragment storeCoinFragment) {
        com.melratec.dooz12.fragment.StoreCoinFragmentInjector.inject(storeCoinFragment, this.storeProvider.get());
    }

    @Override
    public final void inject(StoreActivity storeActivity) {
        StoreActivityInjector.injectSoundPlayer(storeActivity, this.analyticsProvider.get());
        StoreActivityInjector.injectBillingHelper(storeActivity, this.storeProvider.get());
        StoreActivityInjector.injectPlayerData(storeActivity, this.menuProvider.get());
        StoreActivityInjector.injectSettings(storeActivity, this.sessionProvider.get());
    }

    /**
     * dailyCoinModel is the FreeCoinTimerModel binding and adVideoModel the AdModel binding (a
     * TapsellAdModel). Each of those objects has its fields filled by its own inject method here.
     */
    @Override
    public final void inject(FreeCoinPresenterImpl freeCoinPresenterImpl) {
        freeCoinPresenterImpl.dailyCoinModel = this.tokenProvider.get();
        freeCoinPresenterImpl.adVideoModel = this.bankProvider.get();
    }

    @Override
    public final void inject(TapsellAdModel tapsellAdModel) {
        tapsellAdModel.storeService = this.inventoryProvider.get();
        tapsellAdModel.accountManager = this.preferencesProvider.get();
        tapsellAdModel.accountDataManager = this.menuProvider.get();
    }

    @Override
    public final void inject(TokenRequestModel tokenRequestModel) {
        tokenRequestModel.storeService = this.inventoryProvider.get();
        tokenRequestModel.accountManager = this.preferencesProvider.get();
        tokenRequestModel.prefs = this.menuProvider.get();
    }

    /**
     * model is the TokenModel binding, a TokenRequestModel from AppModule.createProfile.
     */
    @Override
    public final void inject(TokenPresenter tokenPresenter) {
        tokenPresenter.model = this.chatStateProvider.get();
    }

    /**
     * Six fields are set. pushHelper is the SettingsStore, operationHelper the IntentSender (an
     * InboxLinkHandler), and notificationHelper a NotificationHelper built on the application.
     */
    @Override
    public final void inject(FirebaseMessagingServiceImpl firebaseMessagingServiceImpl) {
        firebaseMessagingServiceImpl.accountService = this.audioProvider.get();
        firebaseMessagingServiceImpl.accountManager = this.preferencesProvider.get();
        firebaseMessagingServiceImpl.logger = this.eventProvider.get();
        firebaseMessagingServiceImpl.pushHelper = this.sessionProvider.get();
        firebaseMessagingServiceImpl.operationHelper = this.fragmentProvider.get();
        firebaseMessagingServiceImpl.notificationHelper = this.notificationProvider.get();
    }

    @Override
    public final void inject(InboxLinkHandler inboxLinkHandler) {
        inboxLinkHandler.inboxManager = this.statsProvider.get();
    }

    @Override
    public final void inject(InboxStoreImpl inboxStoreImpl) {
        inboxStoreImpl.settingsStore = this.sessionProvider.get();
    }

    /**
     * The module must be supplied before build(). It is the only dependency the component takes
     * from outside.
     */
    public static final class Builder {
        private AppModule module;

        /**
         * Package-private route used by AppComponent2.builder(). The byte is ignored.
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
            return new AppComponent2(this, (byte) 0);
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
