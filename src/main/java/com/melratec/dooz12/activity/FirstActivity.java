/*
 * Main menu screen. A bar of tabs swaps help, one-player, two-player and online fragments into one
 * container, and a header shows nickname, level, experience and coins. A splash view covers the
 * screen while the injected SplashContract presenter, attached as MainView, starts up. Once the
 * online section is shown, the PurchasePresenter gets this activity as its GameContract view: it
 * opens a search dialog and, when a match is found, launches GameActivity with the players and
 * game data as extras. Bus events from elsewhere update the nickname, coins and online badge, or
 * ask for login.
 */
package com.melratec.dooz12.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.i;
import com.google.android.gms.common.api.Status;
import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.dialog.BaseDialog;
import com.melratec.dooz12.dialog.CoinNeededDialog;
import com.melratec.dooz12.dialog.FreeCoinDialog;
import com.melratec.dooz12.dialog.LoadingDialog;
import com.melratec.dooz12.dialog.LoginDialog;
import com.melratec.dooz12.dialog.SearchForOpponentDialog;
import com.melratec.dooz12.fragment.FragmentLauncher;
import com.melratec.dooz12.fragment.HelpFragment;
import com.melratec.dooz12.fragment.OnePlayerFragment;
import com.melratec.dooz12.fragment.OnlineFragment;
import com.melratec.dooz12.fragment.TwoPlayerFragment;
import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.DoozButtonBadge;
import com.melratec.dooz12.view.DoozTextView;
import com.melratec.dooz12.view.ResourceView;
import com.melratec.dooz12.view.SplashView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AccountApi;
import unnamed.AuthFailedEvent;
import unnamed.ChatNameEvent;
import unnamed.ChatSession;
import unnamed.CoinsChangedEvent;
import unnamed.DoozLog;
import unnamed.GameContract;
import unnamed.GameDto;
import unnamed.GamePlayerDto;
import unnamed.InboxChangedEvent;
import unnamed.InboxStore;
import unnamed.MainView;
import unnamed.PieceFactory;
import unnamed.PurchasePresenter;
import unnamed.SettingsStore;
import unnamed.SignInPresenter;
import unnamed.SignInResult;
import unnamed.SignInResults;
import unnamed.SkipEvent;
import unnamed.SocialLoginContract;
import unnamed.SoundPlayer;
import unnamed.SplashContract;
import unnamed.TokenStore;

public class FirstActivity extends BaseActivity implements MainView, GameContract, View.OnClickListener {

    @Inject
    PurchasePresenter matchManager;
    @Inject
    FragmentLauncher fragmentRouter;
    @Inject
    SplashContract mainPresenter;
    @Inject
    AccountApi accountApi;
    @Inject
    ChatSession loginState;
    @Inject
    SettingsStore preferences;
    @Inject
    SignInPresenter signInResultHandler;
    @Inject
    InboxStore notificationState;
    @Inject
    SocialLoginContract storePresenter;
    @Inject
    TokenStore tokenStore;
    @Inject
    SoundPlayer soundManager;
    private DoozTextView nicknameView;
    private ResourceView resourceView;
    private DoozButtonBadge storeButton;
    private HelpFragment helpFragment;
    private OnePlayerFragment onePlayerFragment;
    private TwoPlayerFragment twoPlayerFragment;
    private OnlineFragment onlineFragment;
    /**
     * Fixed order used by index elsewhere: 0 help, 1 one player, 2 two player, 3 online.
     * updateOnlineBadge casts index 3 to DoozButtonBadge, and onClick maps the shown fragment back
     * to an index.
     */
    private View[] tabButtons;
    private LinearLayout onlineLayout;
    private SplashView splashView;
    private DoozButton updateButton;
    /**
     * Set by the first back press and cleared by a delayed runnable 2000 ms later.
     */
    private boolean exitPending = false;
    /**
     * Created lazily by onMove and cleared by onEnd, so each onMove after an onEnd builds a fresh
     * dialog.
     */
    private LoadingDialog continueLoadingDialog;
    /**
     * Kept so that dismissSearchDialog can reach the dialog shown by the latest showSearchDialog.
     */
    private SearchForOpponentDialog searchDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes right after super.onCreate because injected fields such as soundManager
        // and mainPresenter are used later in this method.
        DoozApplication.getAppComponent().inject(this);
        net.hockeyapp.android.CrashManager.register(this.getApplicationContext());
        DoozLog.init(getApplication());
        DoozLog.start();

        setContentView(R.layout.activity_first);

        splashView = (SplashView) findViewById(R.id.splashView);
        onlineLayout = (LinearLayout) findViewById(R.id.llOnline);

        nicknameView = (DoozTextView) findViewById(R.id.tvNickname);
        resourceView = (ResourceView) findViewById(R.id.resources);

        resourceView.setCoinClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                openStore();
            }
        });

        // The store button is not in this array, so deselectAllTabs never clears it. It gets the
        // shared onClick listener separately below.
        tabButtons = new View[]{
                findViewById(R.id.btnHelp),
                findViewById(R.id.btnOnePlayer),
                findViewById(R.id.btnTwoPlayer),
                findViewById(R.id.btnOnline),
        };

        for (View button : tabButtons) {
            button.setOnClickListener(this);
        }

        findViewById(R.id.llLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LoginDialog.newInstance().show(getSupportFragmentManager(), "login_fragment");
            }
        });

        ImageButton freeCoinButton = (ImageButton) findViewById(R.id.btnFreeCoin);
        freeCoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new FreeCoinDialog().show(getSupportFragmentManager(), "free_coin_dialog");
            }
        });

        updateButton = (DoozButton) findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openMarketPage();
            }
        });

        storeButton = (DoozButtonBadge) findViewById(R.id.btnStore);
        storeButton.setOnClickListener(this);

        // Each fragment is created once here and reused. Tab switches replace the container
        // content with these same instances.
        onePlayerFragment = new OnePlayerFragment();
        twoPlayerFragment = new TwoPlayerFragment();
        onlineFragment = OnlineFragment.newInstance();
        helpFragment = new HelpFragment();

        ImageButton soundButton = (ImageButton) findViewById(R.id.btnSound);
        // The button's selected state mirrors whether sound is enabled. Each tap flips the setting
        // and reads it back.
        soundButton.setSelected(soundManager.isEnabled());
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                soundManager.setEnabled(!soundManager.isEnabled());
                v.setSelected(soundManager.isEnabled());
            }
        });
        selectDefaultTab();

        // Attached last, after every view field used by the MainView methods has been assigned.
        mainPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only on the first start.
        mainPresenter.onStartup();
        // The badge shows while the stored flag is true. A missing key counts as true, so the
        // badge shows until something stores false.
        if (preferences.getBoolean2(SettingsStore.storeBadgeKey, true)) {
            storeButton.setBadge("!");
        } else {
            storeButton.setBadge(null);
        }
        updateOnlineBadge();
        super.onResume();
    }

    private void updateOnlineBadge() {
        // The online tab shows "!" while the inbox store reports unread items, and no badge
        // otherwise.
        if (notificationState.hasUnread()) {
            ((DoozButtonBadge) tabButtons[3]).setBadge("!");
        } else {
            ((DoozButtonBadge) tabButtons[3]).setBadge(null);
        }
    }

    /**
     * Lint cannot see that showOnePlayerFragment commits the transaction, hence the suppression.
     */
    @SuppressLint("CommitTransaction")
    private void selectDefaultTab() {
        deselectAllTabs();
        tabButtons[1].setSelected(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        showOnePlayerFragment(ft);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The router decides from the intent what to show. A null result, or a fragment that is
        // not a DialogFragment, is ignored.
        Fragment fragment = fragmentRouter.createFragment(intent);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof DialogFragment) {
            DialogFragment dialog = (DialogFragment) fragment;
            dialog.show(getSupportFragmentManager(), "dialog_fragment_intent");
        }
    }

    private void deselectAllTabs() {
        for (View button : tabButtons) {
            button.setSelected(false);
        }
    }

    @Override
    public void onStop() {
        // When another activity such as GameActivity is still alive, the count is above one and
        // the search keeps running. The search is stopped only when this is the last live
        // activity.
        if (((DoozApplication) getApplication()).hasSingleActivity()) {
            matchManager.stopSearch();
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // A second back press within two seconds exits
        if (exitPending) {
            super.onBackPressed();
        } else {
            // Worked case: a first press at t=0 sets the flag and shows the toast. A press at
            // t=1.5 s finishes through super. A press at t=2.5 s finds the flag already cleared
            // and starts over.
            exitPending = true;
            Toast.makeText(FirstActivity.this, getString(R.string.exit_toast), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click plays the sound and moves the selection, including the store button, which
        // then appears selected; an online click that asks for login gives it back below.
        soundManager.play(R.raw.put);
        deselectAllTabs();
        view.setSelected(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.btnHelp:
                ft.replace(R.id.container, helpFragment, "help_fragment");
                ft.commit();
                break;
            // The store opens StoreActivity as a separate screen, so no fragment transaction is
            // committed for it.
            case R.id.btnStore:
                openStore();
                break;
            case R.id.btnOnePlayer:
                showOnePlayerFragment(ft);
                break;
            case R.id.btnTwoPlayer:
                ft.replace(R.id.container, twoPlayerFragment, "two_player");
                ft.commit();
                break;
            case R.id.btnOnline:
                // The online fragment is shown only when loginState.isRefreshing() returns true.
                // Otherwise the presenter is asked to handle login.
                if (loginState.isRefreshing()) {
                    ft.replace(R.id.container, onlineFragment, "online_fragment");
                    ft.commit();
                } else {
                    // The tab whose fragment stays shown keeps the selection.
                    view.setSelected(false);
                    Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
                    // Worked example: with twoPlayerFragment in the container, the nested choice
                    // gives index 2 and that tab is reselected. A one-player fragment or an empty
                    // container falls through to index 1.
                    tabButtons[shown == helpFragment ? 0 : shown == twoPlayerFragment ? 2 : shown == onlineFragment ? 3 : 1].setSelected(true);
                    mainPresenter.onNeedLogin();
                }
                break;
        }
    }

    private void openStore() {
        startActivity(new Intent(this, StoreActivity.class));
    }

    private void showOnePlayerFragment(FragmentTransaction ft) {
        ft.replace(R.id.container, onePlayerFragment, "one_player");
        ft.commit();
    }

    @Override
    public final void showSearchDialog() {
        // Each call creates a new dialog and replaces the field.
        searchDialog = SearchForOpponentDialog.newInstance();
        // Dismissing the dialog cancels the search. dismissSearchDialog clears this listener before its own
        // call on the dialog, so that path does not cancel.
        searchDialog.setDismissListener(new BaseDialog.DismissListener() {
            @Override
            public final void onDismiss() {
                matchManager.cancelSearch();
            }
        });
        searchDialog.show(getSupportFragmentManager(), "search-for-user-dialog");
    }

    @Override
    public final void dismissSearchDialog() {
        if (searchDialog != null) {
            // Clearing the listener first keeps this dismissal from calling cancelSearch.
            searchDialog.setDismissListener(null);
            searchDialog.dismiss();
        }
    }

    @Override
    public final void showGame(GameDto game) {
        // GameActivity reads firstPlayer and secondPlayer as parcelables, GAME_TIME_IN_SECOND as
        // an int and GAME_INFORMATION as a serializable GameDto. It chooses its mode from the type
        // of the pieces built here.
        GamePlayerDto me = game.getMe();
        GamePlayerDto opponent = game.getOpponent();
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("firstPlayer", PieceFactory.create(me.getPlayerName(), 0, me.color));
        intent.putExtra("secondPlayer", PieceFactory.create(opponent.getPlayerName(), 3, opponent.color));
        // GameActivity parses this with Color.valueOf, so the string must match a Color constant
        // name.
        intent.putExtra("activePlayer", String.valueOf(me.isActive() ? me.color : opponent.color));
        // The local player's time value is the one sent as the game time.
        intent.putExtra("GAME_TIME_IN_SECOND", me.time);
        intent.putExtra("GAME_INFORMATION", game);
        startActivity(intent);
    }

    @Override
    public final void onMove() {
        // Repeated onMove calls reuse one dialog. The isAdded check keeps it from being shown
        // again while it is already attached.
        if (continueLoadingDialog == null) {
            continueLoadingDialog = LoadingDialog.newInstance(getString(R.string.please_wait));
            continueLoadingDialog.setCloseButtonVisible(false);
        }
        if (continueLoadingDialog.isAdded()) {
            return;
        }
        continueLoadingDialog.showDelayed(getSupportFragmentManager(), "continue-game-loading", 400);
    }

    @Override
    public final void onEnd() {
        // Nulling the field makes the next onMove create a new dialog.
        if (continueLoadingDialog != null) {
            continueLoadingDialog.dismiss();
            continueLoadingDialog = null;
        }
    }

    @Override
    public final void showCoinNeededDialog() {
        CoinNeededDialog.newInstance().show(getSupportFragmentManager(), "need_coin_dialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries the Google sign-in result
        if (requestCode == 1) {
            GoogleSignInResult googleResult = i.a(data);
            // Each branch produces a SignInResult, so the handler is always called with one.
            SignInResult result = googleResult == null ?
                    SignInResults.from(com.google.android.gms.common.internal.b.a(Status.c)) :
                    googleResult.b().d() && googleResult.a() != null ? SignInResults.from(googleResult.a()) :
                            SignInResults.from(com.google.android.gms.common.internal.b.a(googleResult.b()));
            signInResultHandler.onGoogleSignIn(result);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        // Both calls run before super.onPause. The search is only paused here; onStop stops it,
        // and only when this is the last live activity.
        mainPresenter.onUpdateChecked();
        matchManager.pauseSearch();
        super.onPause();
    }

    @Override
    public final void showSplash() {
        splashView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showSplashMessage(String splashErrorMessage) {
        splashView.showError(splashErrorMessage);
    }

    @Override
    public final void hideSplash() {
        splashView.setVisibility(View.GONE);
    }

    @Override
    public final void hideOnlineSection() {
        // Resetting to the one-player tab first keeps the online fragment from staying in the
        // container once its tab is hidden.
        selectDefaultTab();
        onlineLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showOnlineSection() {
        // This activity is passed for both view arguments of the presenter.
        matchManager.attachView(this, this);
        onlineLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void refreshDialogs(boolean shouldShow) {
        if (shouldShow) {
            // onNewIntent does not call setIntent, so getIntent still returns the launch intent,
            // and this replays it through the router.
            onNewIntent(getIntent());
        }
    }

    @Override
    public final void finishSplash() {
        splashView.showLoading();
    }

    @Override
    public final void showSplashListener(SplashView.SplashListener splashListener) {
        splashView.setListener(splashListener);
    }

    @Override
    public final void setNickname(final String name) {
        // Wrapped in runOnUiThread so the method can be called from any thread. On the main thread
        // the runnable runs at once.
        runOnUiThread(new Runnable() {
            public final void run() {
                nicknameView.setText(name);
            }
        });
    }

    @Override
    public final void updateResources(final int progress, final int xp, final int maxXp, final int level) {
        runOnUiThread(new Runnable() {
            public final void run() {
                resourceView.setLevel(String.valueOf(level));
                // The level is shown as text, while progress, xp and maxXp go to the progress
                // display together.
                resourceView.setProgress(progress, xp, maxXp);
            }
        });
    }

    @Override
    public final void setCoinCount(final int coins) {
        runOnUiThread(new Runnable() {
            public final void run() {
                resourceView.setCoin(String.valueOf(coins));
            }
        });
    }

    @Override
    public final void showUpdateButton() {
        updateButton.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEvent(ChatNameEvent event) {
        setNickname(event.getName());
        // Removing the event from the sticky store keeps later sticky subscribers from receiving
        // it.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe
    public void onEvent(CoinsChangedEvent event) {
        setCoinCount(event.getCoins());
        // Removed from the sticky store for the same reason as the nickname event.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe
    public void onEvent(AuthFailedEvent event) {
        // An auth failure reaching the menu asks the presenter for login, as the online tab does
        // when isRefreshing is false.
        mainPresenter.onNeedLogin();
    }

    @Subscribe
    public void onEvent(SkipEvent event) {
        mainPresenter.onSkip();
    }

    @Subscribe
    public void onEvent(InboxChangedEvent event) {
        // The badge is updated on the UI thread because the bus's default delivery mode runs
        // handlers on the posting thread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                updateOnlineBadge();
            }
        });
    }
}
