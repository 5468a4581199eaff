/*
 * Shows the store as two tabs, coins and pieces, each a fragment swapped into one container, under
 * a header with the player's coins, level and progress. onCreate fills the injected fields, then
 * opens the piece tab when the launching intent asks for it and the coin tab otherwise. The open
 * tab is marked by its disabled button, and the piece button carries a "!" badge until that tab is
 * first opened by a tap. Purchase results and teardown go to the injected billing helper, and bus
 * events close the screen or refresh the coin count.
 */
package com.melratec.dooz12.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.dialog.ReportTokenDialog;
import com.melratec.dooz12.fragment.StoreCoinFragment;
import com.melratec.dooz12.fragment.StorePieceFragment;
import com.melratec.dooz12.view.DoozButton;
import com.melratec.dooz12.view.DoozButtonBadge;
import com.melratec.dooz12.view.ResourceView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AuthFailedEvent;
import unnamed.ChatSession;
import unnamed.CoinsChangedEvent;
import unnamed.SettingsStore;
import unnamed.SocialLoginContract;
import unnamed.SoundPlayer;

public class StoreActivity extends BaseActivity implements View.OnClickListener {

    SoundPlayer soundPlayer;
    SocialLoginContract billingHelper;
    ChatSession playerData;
    SettingsStore settings;
    private ResourceView resourceView;
    private StorePieceFragment pieceFragment;
    private StoreCoinFragment coinFragment;
    private DoozButton coinButton;
    private DoozButtonBadge pieceButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        // Must run before the resource view is filled below, since playerData and settings stay
        // null until the app component injects them.
        DoozApplication.getAppComponent().inject(this);

        // setup resource view
        resourceView = findViewById(R.id.resources);
        resourceView.setCoinClickListener(view -> showCoinTab());
        findViewById(R.id.btnReport).setOnClickListener(view -> new ReportTokenDialog().show(getSupportFragmentManager(), "report_token_dialog"));

        pieceButton = findViewById(R.id.btnPiece);
        coinButton = findViewById(R.id.btnCoin);
        coinButton.setOnClickListener(this);
        pieceButton.setOnClickListener(this);

        resourceView.setCoin(String.valueOf(playerData.getCoins()));
        resourceView.setLevel(String.valueOf(playerData.getTier()));
        resourceView.setProgress(playerData.getXp(), playerData.getRank(), playerData.getStreak());

        // Defaults to true, so the badge shows until the piece button has been tapped once and
        // false has been saved.
        boolean storeBadge = settings.getBoolean2(SettingsStore.storeBadgeKey, true);
        if (storeBadge) {
            pieceButton.setBadge("!");
        } else {
            pieceButton.setBadge(null);
        }
        // show pieces if this has been opened for pieces
        boolean piece = getIntent() != null && "piece".equalsIgnoreCase(getIntent().getStringExtra("BUNDLE_KEY_PIECE"));
        if (piece) {
            if (pieceFragment == null || !pieceFragment.isVisible()) {
                coinButton.setEnabled(true);
                pieceButton.setEnabled(false);
                showFragment(getPieceFragment(), "piece_fragment");
            }
        } else {
            showCoinTab();
        }
    }

    private void showCoinTab() {
        // Skips the swap when the coin fragment is already showing; otherwise the disabled coin
        // button marks it as the open tab.
        if (coinFragment == null || !coinFragment.isVisible()) {
            coinButton.setEnabled(false);
            pieceButton.setEnabled(true);
            showFragment(getCoinFragment(), "coin_fragment");
        }
    }

    /**
     * Creates each tab fragment once per activity and reuses it, so switching back puts the same
     * instance into the container.
     */
    private StorePieceFragment getPieceFragment() {
        if (pieceFragment == null) {
            pieceFragment = StorePieceFragment.newInstance();
        }
        return pieceFragment;
    }

    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, tag);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Re-enables both tabs, then disables the one tapped, so the disabled button names the
        // open tab.
        coinButton.setEnabled(true);
        pieceButton.setEnabled(true);
        v.setEnabled(false);
        soundPlayer.play(R.raw.put);
        switch (v.getId()) {
            case R.id.btnCoin:
                showFragment(getCoinFragment(), "coin_fragment");
                break;
            case R.id.btnPiece:
                // Tapping the piece tab stores false for the badge key, so later visits start
                // without the badge.
                settings.putBoolean2(SettingsStore.storeBadgeKey, false);
                pieceButton.setBadge(null);
                showFragment(getPieceFragment(), "piece_fragment");
                break;
        }
    }

    private StoreCoinFragment getCoinFragment() {
        if (coinFragment == null) {
            coinFragment = StoreCoinFragment.newInstance();
        }
        return coinFragment;
    }

    @Override
    protected void onDestroy() {
        billingHelper.detach();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(AuthFailedEvent authFailedEvent) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class only sees the result when the billing helper returns true for it.
        if (billingHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Switches to the coin tab, as the piece store's offer to buy coins does.
     */
    public final void openCoinTab() {
        showCoinTab();
    }

    @Subscribe
    public void onEvent(CoinsChangedEvent coinsChangedEvent) {
        resourceView.setCoin(String.valueOf(playerData.getCoins()));
        // Removing the sticky event keeps the bus from handing this same coin change to a later
        // subscriber of that type.
        EventBus.getDefault().removeStickyEvent(coinsChangedEvent);
    }
}
