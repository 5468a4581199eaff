/*
 * Loads the piece list through StoreApi and keeps the last one so buyItem can find pieces by name.
 * An owned piece is selected, an affordable one is subscribed to, and otherwise the view is told
 * coins are short. Each request's answer either replaces the list or reloads it, and either way
 * restarts a one-second tick on the main thread. view doubles as the attached flag: every callback
 * and the tick stop once detach clears it.
 */
package com.melratec.dooz12.mvp.model;

import android.os.Handler;
import android.os.Looper;

import com.melratec.dooz12.DoozApplication;

import unnamed.ChatSession;
import unnamed.ChestReward;
import unnamed.ErrorCallback;
import unnamed.ErrorDto;
import unnamed.PiecesDto;
import unnamed.ShopItemDto;
import unnamed.StoreApi;
import unnamed.SuccessCallback;
import unnamed.TokenStore;

/**
 * Piece store through StoreApi. Subscribing costs coins, which the server takes; the coins shown
 * come from its answer. Once a list is shown, a tick every second reports the seconds since.
 */
public final class ShopPresenterImpl implements ShopPresenter {
    StoreApi storeService;
    TokenStore accountManager;
    ChatSession prefs;
    private ShopView view;
    /**
     * The last list shown. buyItem looks names up in it, so a buy before the first load does
     * nothing.
     */
    private PiecesDto pieces;
    private int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every second and stops once detach has cleared the view. For example, after
     * three ticks the view has been given 1, 2 and 3.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (view == null) return;
            seconds++;
            view.updateTimer(seconds);
            handler.postDelayed(this, 1000);
        }
    };

    public ShopPresenterImpl() {
        DoozApplication.getAppComponent().inject(this);
    }

    @Override
    public void attach(ShopView view) {
        this.view = view;
        reload();
    }

    @Override
    public void reload() {
        storeService.loadPieces(this, accountManager.getToken(), new SuccessCallback<PiecesDto>() {
            @Override
            public void onResult(PiecesDto result) {
                // An answer that arrives after detach is dropped, and the timer is not started.
                if (view == null) return;
                pieces = result;
                view.showItems(result);
                restartTimer();
            }
        }, errorCallback);
    }

    @Override
    public void buyItem(String pieceName) {
        ShopItemDto item = findItem(pieceName);
        // Unknown names and calls made after detach send no request.
        if (view == null || item == null) return;
        SuccessCallback<ChestReward> callback;
        if (item.getSubscribed().isSubscribed()) {
            callback = new SuccessCallback<ChestReward>() {
                @Override
                public void onResult(ChestReward reward) {
                    showReward(reward);
                }
            };
            // The spinner shows only when a request goes out; showReward or errorCallback hides it
            // again.
            view.showLoading();
            storeService.selectPiece(this, accountManager.getToken(), pieceName, callback, errorCallback);
        } else if (item.getPrice() > prefs.getCoins()) {
            // No request: the player is offered coins instead.
            view.showNotEnoughCoins();
        } else {
            callback = new SuccessCallback<ChestReward>() {
                @Override
                public void onResult(ChestReward reward) {
                    // The reward's coin is the player's total after paying.
                    prefs.setSessionCoins(reward.getCoin());
                    showReward(reward);
                }
            };
            view.showLoading();
            storeService.subscribePiece(this, accountManager.getToken(), pieceName, callback, errorCallback);
        }
    }

    @Override
    public void detach() {
        handler.removeCallbacks(tick);
        view = null;
    }

    /**
     * When the answer carries no pieces, the list is loaded again instead. The timer then restarts
     * when that load arrives.
     */
    private void showReward(ChestReward reward) {
        if (view == null) return;
        view.hideLoading();
        if (reward.getPieces() != null) {
            pieces = reward.getPieces();
            view.showUpdatedItems(pieces);
            restartTimer();
        } else {
            reload();
        }
    }

    /**
     * Shared by every request, including reload. For a failed reload it also calls hideLoading,
     * even though no spinner was shown.
     */
    private final ErrorCallback<ErrorDto> errorCallback = new ErrorCallback<ErrorDto>() {
        @Override
        public void onError(ErrorDto error) {
            if (view == null) return;
            view.hideLoading();
            view.showError(error.getTranslatedMessage());
        }
    };

    /**
     * The rows count down from the remaining times of the list just shown, so the count starts
     * again at 0.
     */
    private void restartTimer() {
        // Removed first, so a restart never leaves two ticks running.
        handler.removeCallbacks(tick);
        seconds = 0;
        handler.postDelayed(tick, 1000);
    }

    private ShopItemDto findItem(String pieceName) {
        if (pieces == null || pieces.getPieces() == null) return null;
        for (ShopItemDto item : pieces.getPieces()) {
            // An exact, case-sensitive match on the piece's name; the first match wins.
            if (item.getPiece().getName().equals(pieceName)) {
                return item;
            }
        }
        return null;
    }
}
