/*
 * Declares one void inject overload for each receiving type: the application, activities,
 * fragments, dialogs, presenters, models, services, views and list rows. Each method takes a
 * single existing instance and returns nothing. Whatever a call provides must therefore end up on
 * the passed object itself. Supporting another class means adding one more overload here.
 */
package unnamed;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.activity.FirstActivity;
import com.melratec.dooz12.activity.GameActivity;
import com.melratec.dooz12.activity.StoreActivity;
import com.melratec.dooz12.bluetooth.BluetoothActivity;
import com.melratec.dooz12.dialog.BaseDialog;
import com.melratec.dooz12.dialog.ChatSubscribeDialog;
import com.melratec.dooz12.dialog.FreeCoinDialog;
import com.melratec.dooz12.dialog.LeaderboardDialog;
import com.melratec.dooz12.dialog.LoginDialog;
import com.melratec.dooz12.dialog.ReportTokenDialog;
import com.melratec.dooz12.fragment.FragmentLauncher;
import com.melratec.dooz12.fragment.OnePlayerFragment;
import com.melratec.dooz12.fragment.OnlineFragment;
import com.melratec.dooz12.fragment.StoreCoinFragment;
import com.melratec.dooz12.fragment.StorePieceFragment;
import com.melratec.dooz12.mvp.model.FreeCoinTimerModelImpl;
import com.melratec.dooz12.mvp.model.ItemListModel;
import com.melratec.dooz12.mvp.model.PurchaseModelImpl;
import com.melratec.dooz12.mvp.model.ShopPresenterImpl;
import com.melratec.dooz12.mvp.model.StoreModelImpl;
import com.melratec.dooz12.mvp.model.TapsellAdModel;
import com.melratec.dooz12.mvp.model.TokenRequestModel;
import com.melratec.dooz12.network.service.SignalRService;
import com.melratec.dooz12.notification.push.FirebaseMessagingServiceImpl;
import com.melratec.dooz12.view.BoardPresenter;
import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.DoozTextView;

/**
 * Java picks among these overloads by the argument's compile-time type. A reference declared as
 * BaseDialog reaches the BaseDialog overload, whatever its runtime class.
 */
public interface AppComponent {
    void inject(DoozApplication app);

    void inject(ApiClient apiClient);

    void inject(InboxLinkHandler inboxLinkHandler);

    void inject(TokenPresenter target);

    void inject(SocialLoginPresenter target);

    void inject(ShopPresenterImpl target);

    /**
     * The fully qualified name fixes which BluetoothManager class this overload accepts.
     */
    void inject(com.melratec.dooz12.bluetooth.BluetoothManager bluetoothManager);

    void inject(GameActivity gameActivity);

    void inject(PiecesPresenter target);

    void inject(SplashPresenter target);

    void inject(FirstActivity target);

    void inject(BoardPresenter target);

    //dialog
    void inject(FreeCoinDialog freeCoinDialog);

    void inject(ReportTokenDialog reportTokenDialog);

    void inject(LeaderboardDialog target);

    /**
     * A class extending BaseDialog that has no overload of its own still compiles against this
     * method, because the argument widens to BaseDialog.
     */
    void inject(BaseDialog target);

    void inject(ChatSubscribeDialog target);

    void inject(TapsellAdModel target);

    void inject(FreeCoinTimerModelImpl target);

    void inject(TokenRequestModel target);

    void inject(PurchaseModelImpl target);

    void inject(StorePieceFragment target);

    void inject(StoreCoinFragment target);

    void inject(OnlineFragment target);

    void inject(FragmentLauncher target);

    void inject(StoreActivity target);

    void inject(BluetoothActivity bluetoothActivity);

    void inject(LoginDialog loginDialog);

    void inject(OnePlayerFragment host);

    void inject(SignalRService target);

    void inject(FirebaseMessagingServiceImpl target);

    //views

    void inject(DoozButton doozButton);

    void inject(DoozTextView textView);

    void inject(FreeCoinPresenterImpl freeCoinPresenter);

    void inject(InboxStoreImpl inboxStore);

    void inject(ChatSession chatSession);

    void inject(MultiplayerGamePresenter presenter);

    void inject(StoreModelImpl target);

    void inject(SignInPresenterImpl target);

    /**
     * Holders and rows are separate objects, so each instance needs its own inject call; one call
     * reaches no other instance.
     */
    void inject(PlayerViewHolder target);

    void inject(HistoryPresenterImpl target);

    void inject(ItemListModel target);

    void inject(ChatSubscribePresenterImpl target);

    void inject(ChatMessageRow target);

}
