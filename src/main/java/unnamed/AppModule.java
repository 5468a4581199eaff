/*
 * Supplies the objects handed out by the provider factories: most methods are static and build a
 * fresh instance per call, while the rest use the stored application or its context. One
 * MultiplayerGamePresenter is created lazily by getDataStore. That same object is then returned
 * under three interface types by getDataStore, getRepository and getSettings, so getDataStore must
 * run before the other two.
 */
package unnamed;

import android.content.Context;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.mvp.model.AdModel;
import com.melratec.dooz12.mvp.model.FreeCoinTimerModel;
import com.melratec.dooz12.mvp.model.FreeCoinTimerModelImpl;
import com.melratec.dooz12.mvp.model.GameView;
import com.melratec.dooz12.mvp.model.TapsellAdModel;
import com.melratec.dooz12.mvp.model.TokenModel;
import com.melratec.dooz12.mvp.model.TokenRequestModel;

public class AppModule {
    /**
     * Taken once from getApplicationContext in the constructor; getContext returns this same
     * object on every call.
     */
    private final Context context;
    private DoozApplication application;
    /**
     * Null until getDataStore first runs; after that it is the one instance shared by three
     * getters.
     */
    private MultiplayerGamePresenter gamePresenter;

    public AppModule(DoozApplication doozApplication) {
        this.application = doozApplication;
        this.context = doozApplication.getApplicationContext();
    }

    final Context getContext() {
        return this.context;
    }

    final PurchasePresenter getDataStore() {
        // Creates the presenter only on the first call and reuses it on later calls.
        if (this.gamePresenter == null) {
            this.gamePresenter = new MultiplayerGamePresenter();
        }
        return this.gamePresenter;
    }

    final GameView getRepository() {
        // Returns null if getDataStore has not run yet, because no other method assigns this
        // field.
        return this.gamePresenter;
    }

    final GameEngine getSettings() {
        return this.gamePresenter;
    }

    static HistoryPresenter createSocket() {
        return new HistoryPresenterImpl();
    }

    static SplashContract createLogger() {
        return new SplashPresenter();
    }

    final EmojiHelper createDataStore() {
        // Builds a new EmojiHelper on each call, reading the application's context at call time
        // rather than using the stored context field.
        return new EmojiHelper(this.application.getApplicationContext());
    }

    static FreeCoinTimerModel createStats() {
        return new FreeCoinTimerModelImpl();
    }

    static FreeCoinPresenter createScore() {
        return new FreeCoinPresenterImpl();
    }

    static AdModel createAudio() {
        return new TapsellAdModel();
    }

    static TokenContract createCoin() {
        return new TokenPresenter();
    }

    static TokenModel createProfile() {
        return new TokenRequestModel();
    }

    static IntentSender createFragment() {
        return new InboxLinkHandler();
    }

    static InboxStore createDialog() {
        return new InboxStoreImpl();
    }

    final Notifier createNetwork() {
        // Passes the application object itself, not its context.
        return new NotificationHelper(this.application);
    }
}
