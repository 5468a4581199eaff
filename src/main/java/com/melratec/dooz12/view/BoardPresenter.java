/*
 * Drives the game board screen. It builds a 7 by 7 grid of tappable cells beside two player
 * panels, and it turns game events into animated piece moves, highlights, sounds and coin effects.
 * Animated calls run one at a time. While the animating flag is set, each such call is wrapped in
 * a PendingAction and queued, and the end of each animation calls advanceQueue, which clears the
 * flag and replays the next queued action. Cell taps are rejected while that flag is set or the
 * queue holds actions; otherwise they go to the CellValidator. A single floating overlay carries
 * pieces between cells and panels, while each coin flight adds an overlay of its own.
 */
package com.melratec.dooz12.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayout;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melratec.dooz12.DoozApplication;
import com.melratec.dooz12.R;
import com.melratec.dooz12.dialog.ChatSubscribeDialog;
import com.melratec.dooz12.dialog.LoadingDialog;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import unnamed.ActionItem;
import unnamed.ActionPopup;
import unnamed.BoardCells;
import unnamed.ChatStatus;
import unnamed.CellPosition;
import unnamed.CoinSavedGameDto;
import unnamed.Color;
import unnamed.PlayerInfo;
import unnamed.SoundPlayer;
import unnamed.VisibleFlag;

public final class BoardPresenter implements BoardView, PlayerTimeView {

    /**
     * Package-private so BoardBinder can assign it. Every sound in this class goes through it, so
     * it must be set before any tap or animation.
     */
    SoundPlayer soundPlayer;

    // actions queued while an animation is running
    private Queue<PendingAction> pendingActions;

    private final FrameLayout boardLayout;
    private final GridLayout gridLayout;
    /**
     * Sized 24 and indexed by BoardCells.indexOf; layoutBoard fills a slot only for grid positions
     * that BoardCells.isCell accepts.
     */
    private CellView[] cells;
    /**
     * One overlay shared by all piece flights. Only one flight runs at a time because animatePiece
     * sets the animating flag and later calls are queued.
     */
    private final PieceView floatingPiece;
    /**
     * Sits in grid row 3, column 3 and shows the active player's piece, as set by setActivePlayer.
     */
    private PieceView handPiece;
    private PlayerInfoView myInfoView, opponentInfoView;

    /**
     * Index of the blinking selected cell, or -1 when nothing is selected.
     */
    private int selectedIndex = -1;

    /**
     * When null, every cell tap is rejected with the incorrect sound.
     */
    CellValidator cellValidator;
    private Context context;
    private ActionPopup coinSavedAnimator, coinAwardAnimator;
    private ChatSubscribeDialog chatDialog;
    private LoadingDialog loadingDialog;
    private FragmentManager fragmentManager;

    /**
     * Both sizes are set by layoutBoard and read later by createFloatingPiece and the hand piece,
     * so they stay zero until it runs.
     */
    private int cellSize;
    private int pieceSize;

    /**
     * True while a queued animation is in progress. advanceQueue clears it, and refreshBoard
     * clears it for a new round.
     */
    boolean animating;

    /**
     * boardSize is the pixel side available to the grid. totalWidth is the width shared by the grid
     * and the two player panels.
     */
    public BoardPresenter(View view, CellValidator validator, int totalWidth, int boardSize) {
        this.context = view.getContext();
        boardLayout = (FrameLayout) view;
        context.getApplicationContext();

        DoozApplication.getAppComponent().inject(this);

        gridLayout = (GridLayout) view.findViewById(R.id.grid);
        this.cellValidator = validator;
        // Allocated before layoutBoard, which stores each created cell into it.
        cells = new CellView[24];
        myInfoView = (PlayerInfoView) view.findViewById(R.id.myInfo);
        opponentInfoView = (PlayerInfoView) view.findViewById(R.id.opponentInfo);

        pendingActions = new LinkedList<>();

        // Must run after the info views are found, since it sizes them, and before
        // createFloatingPiece and the hand piece, since it sets cellSize and pieceSize.
        layoutBoard(boardSize, totalWidth, gridLayout);
        view.invalidate();

        floatingPiece = createFloatingPiece();
        boardLayout.addView(floatingPiece);

        PieceView pieceView = new PieceView(this.context);
        // The hand piece takes row 3, column 3 of the grid and is one cell square.
        GridLayout.LayoutParams childParams = new GridLayout.LayoutParams(
                GridLayout.spec(3), GridLayout.spec(3));

        childParams.height = cellSize;
        childParams.width = cellSize;

        pieceView.setLayoutParams(childParams);

        this.handPiece = pieceView;
        gridLayout.addView(handPiece);
    }

    private void layoutBoard(int size, int totalWidth, GridLayout gridLayout) {
        // Integer cell side; the leftover remain pixels are cut from the grid so it is exactly 7
        // cells wide. For example, size 710 gives cellSize 101, remain 3 and a 707 pixel grid.
        cellSize = size / 7;
        int remain = size % 7;
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 7; j++) {
                if (BoardCells.isCell(i, j)) {
                    CellView view = new CellView(context);
                    GridLayout.LayoutParams childParams = new GridLayout.LayoutParams(
                            GridLayout.spec(i), GridLayout.spec(j));

                    childParams.height = cellSize;
                    childParams.width = cellSize;

                    view.setLayoutParams(childParams);

                    // With cellSize 101, padding is 8 and margin is 10, so pieceSize is 101 - 10 -
                    // 8 - 8 = 75; every cell yields the same value.
                    int padding = (int) (cellSize * 0.08);
                    int margin = (int) (cellSize * 0.1);
                    pieceSize = cellSize - margin - padding - padding;
                    view.setMargin(margin, margin, margin, margin);
                    view.setEmpty();

                    if (BoardCells.isCell(i, j)) {
                        // Copies of the loop indexes so the anonymous listener can capture them.
                        final int finalI = i, finalJ = j;
                        view.setPadding(padding, padding, padding, padding);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int cellIndex = BoardCells.indexOf(finalI, finalJ);
                                // Rejects taps while an animation runs or actions still wait in
                                // the queue, so the player cannot act on a board that has not
                                // caught up.
                                if (cellValidator == null || animating || !pendingActions.isEmpty()) {
                                    soundPlayer.play(R.raw.incorrect);
                                    return;
                                }

                                // A refused tap plays the incorrect sound; an accepted one causes
                                // nothing further here.
                                if (!cellValidator.acceptCell(cellIndex)) {
                                    soundPlayer.play(R.raw.incorrect);
                                }
                            }
                        });
                    }
                    gridLayout.addView(view);

                    // Stored by board index, not grid position, so the other methods address cells
                    // by their index into the 24 slots.
                    cells[BoardCells.indexOf(i, j)] = view;
                }

            }
            // This runs once per row, and every pass sets the same values, since they depend only
            // on size and totalWidth.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridLayout.getLayoutParams();
            params.width = size - remain;
            params.height = size - remain;

            ((LinearLayout) gridLayout.getParent()).updateViewLayout(gridLayout, params);

            // Each player panel gets half of what is left of totalWidth beside the grid. For
            // example, totalWidth 1080 with grid 707 gives 186 each.
            int width = (totalWidth - params.width) / 2;
            opponentInfoView.getLayoutParams().width = width;
            myInfoView.getLayoutParams().width = width;
            opponentInfoView.setPieceSize(pieceSize);
            myInfoView.setPieceSize(pieceSize);
        }
    }

    private PieceView createFloatingPiece() {
        PieceView piece = new PieceView(context);
        // Built at cellSize but then shrunk to pieceSize, so the overlay matches a piece rather
        // than a whole cell; it starts hidden.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cellSize, cellSize);
        params.width = pieceSize;
        params.height = pieceSize;
        piece.setLayoutParams(params);
        piece.setVisibility(View.GONE);
        return piece;
    }

    @Override
    public final void placePiece(int cellIndex, final Color player) {
        // Queued instead of run, so the placement waits for the animation in progress.
        if (animating) {
            pendingActions.add(new DeferredPlacePiece(this, cellIndex, player));
            return;
        }
        PlayerInfoView info = findPlayerInfo(player);
        // The piece flies from the player's remaining-pieces view to the target cell, and the cell
        // gets its image only when the flight ends.
        PieceView remainView = info.getRemainPieceView();
        soundPlayer.start(R.raw.put);
        animatePiece(remainView, false, cells[cellIndex].getChildView(), player, true);
    }

    private void animatePiece(final PieceView from, final boolean resetFrom, final PieceView to, final Color color, final boolean setPiece) {
        // Set first, so calls made during the flight are queued.
        animating = true;
        int[] location = new int[2];
        from.getLocationOnScreen(location);
        int[] outLocal = new int[2];
        to.getLocationOnScreen(outLocal);

        // The screen positions of both views become the start and end offsets of the translation
        // applied to the floating overlay.
        TranslateAnimation animation =
                new TranslateAnimation(location[0], outLocal[0], location[1], outLocal[1]);

        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Empties the source view as the flight begins, so the piece is not shown in two
                // places.
                if (resetFrom)
                    from.reset();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The destination gets the piece image only when setPiece is true; a removal
                // passes false, so its target view receives no piece image.
                if (color != null && setPiece)
                    to.setImageResource(color, findPlayerInfo(color).getPieceResId());
                floatingPiece.setVisibility(View.GONE);
                // Releases the queue after the overlay is hidden, so the next action can reuse it.
                advanceQueue();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The overlay takes the mover's piece image and becomes visible just before the flight
        // starts.
        floatingPiece.setImageResource(color, findPlayerInfo(color).getPieceResId());
        floatingPiece.setVisibility(View.VISIBLE);
        floatingPiece.startAnimation(animation);
    }

    private void advanceQueue() {
        // Stops any sound begun with start, such as the put sound.
        soundPlayer.stop();
        // Cleared before polling, so the replayed action runs now instead of queueing itself
        // again. Only one action runs here; that action sets the flag again, and the end of its
        // own animation calls back into this method, which keeps the chain going.
        animating = false;
        if (!pendingActions.isEmpty())
            pendingActions.poll().run();
    }

    @Override
    public final void removePiece(final int cellIndex, Color opponent) {
        if (animating) {
            pendingActions.add(new DeferredRemovePiece(this, cellIndex, opponent));
            return;
        }

        // Resets highlight backgrounds on every cell. Unlike clearHighlights, it leaves
        // selectedIndex and any blink untouched.
        for (int i = 0; i < cells.length; i++)
            cells[i].setEmptyBackground();

        soundPlayer.play(R.raw.kick);
        PlayerInfoView to = findPlayerInfo(opponent);
        PieceView opponentPiece = to.getRemovePieceView();
        // resetFrom true empties the cell when the flight starts, and setPiece false leaves the
        // removed-pieces view without a new image.
        animatePiece(cells[cellIndex].getChildView(), true, opponentPiece, opponent, false);
    }

    private PlayerInfoView findPlayerInfo(Color color) {
        // Any color other than my panel's color maps to the opponent panel, including null when my
        // color is set.
        if (myInfoView.getColor() == color)
            return myInfoView;
        else
            return opponentInfoView;
    }

    @Override
    public final void movePiece(int oldIndex, int position, Color activeColor) {
        if (animating) {
            pendingActions.add(new DeferredMovePiece(this, oldIndex, position, activeColor));
            return;
        }
        // Clears the selection blink and the move highlights before the piece leaves its cell.
        clearHighlights();
        soundPlayer.start(R.raw.put);
        // The old cell is emptied as the flight starts, and the new cell gets the active player's
        // piece at the end.
        animatePiece(cells[oldIndex].getChildView(), true, cells[position].getChildView(), activeColor, true);
    }

    private void clearHighlights() {
        for (CellView cellView : cells)
            cellView.setEmptyBackground();
        // Stops the blink only on the recorded cell, then resets selectedIndex so the next
        // selectCell starts a fresh selection.
        if (selectedIndex >= 0)
            cells[selectedIndex].clearAnimation();

        selectedIndex = -1;
    }

    @Override
    public final void setPlayers(PlayerInfo me, PlayerInfo opponent) {
        // Both panels are bound only when all four references are non-null; otherwise nothing
        // changes.
        if (me != null & myInfoView != null & opponentInfoView != null & opponent != null) {
            myInfoView.setBaseData(me);
            opponentInfoView.setBaseData(opponent);
        }
    }

    @Override
    public final void updatePlayers(PlayerInfo me, PlayerInfo opponent) {
        // Matches by color, so the stats land on the right panel even when me and opponent arrive
        // swapped. me must be non-null.
        if (myInfoView.getColor() == me.getColor()) {
            myInfoView.bindStats(me);
            opponentInfoView.bindStats(opponent);
        } else {
            opponentInfoView.bindStats(me);
            myInfoView.bindStats(opponent);
        }
    }

    /**
     * Redraws the whole board from states without animation. Queued actions are dropped and the
     * busy flag, which the end text leaves set, is cleared, so the new round takes taps. Only
     * positions of type 1 get a piece image; all others stay cleared.
     */
    @Override
    public final void refreshBoard(PlayerInfo me, PlayerInfo opponent, List<Pair<CellPosition, Color>> states) {
        // Dropping the queue first keeps stale animations from replaying over the redrawn board.
        pendingActions.clear();
        animating = false;
        if (me != null & myInfoView != null & opponentInfoView != null & opponent != null) {
            myInfoView.setBaseData(me);
            opponentInfoView.setBaseData(opponent);
        }

        for (CellView cellView : cells)
            cellView.clearCell();

        for (Pair<CellPosition, Color> state : states) {
            if (state.first.getType() == 1) {
                PlayerInfoView playerInfoView = findPlayerInfo(state.second);
                // The image comes from the panel found for the state's color, so an unmatched
                // color is drawn with the opponent's piece.
                cells[state.first.getIndex()].setImage(playerInfoView.getColor(), playerInfoView.getPieceResId());
            }
        }
    }

    @Override
    public final void selectCell(int cellIndex, List<Integer> highlights) {
        // Does nothing when the slot holds no cell.
        if (cells == null || cells[cellIndex] == null) return;

        // There are three cases. With nothing selected, this cell starts blinking. With another
        // cell selected, that cell's blink and all highlights are cleared first. With the same
        // cell chosen again, the blink stays and only the highlights are reapplied.
        if (selectedIndex != cellIndex && selectedIndex == -1) {
            blinkCell(cellIndex);
            soundPlayer.play(R.raw.select);
        } else if (selectedIndex != cellIndex && selectedIndex >= 0) {
            clearHighlights();
            soundPlayer.play(R.raw.select);
            blinkCell(cellIndex);
        }
        // Walks the 24 board indexes, so entries outside that range are ignored; for example,
        // highlights [2, 30] colors only cell 2.
        for (int i = 0; i < cells.length; i++)
            if (highlights.contains(i)) {
                highlightCell(i);
            }
    }

    @Override
    public final void highlightCells(List<Integer> cells) {
        // Unlike selectCell, this applies each index as given, so every entry must be a valid cell
        // index.
        for (Integer cell : cells)
            highlightCell(cell);
    }

    @Override
    public final void playDooz(int first, int second, int last) {
        if (animating) {
            pendingActions.add(new DeferredDooz(this, first, second, last));
            return;
        }

        soundPlayer.play(R.raw.dooz);
        // Marks the board busy; the listener below clears the flag when the animation ends.
        animating = true;
        // One loaded Animation instance drives all three cells. Its listener is attached before
        // the third start, and its end releases the queue.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.dooz);
        cells[first].startAnimation(animation);
        cells[second].startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                advanceQueue();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        cells[last].startAnimation(animation);
    }

    @Override
    public final void setActivePlayer(Color player) {
        // The hand piece switches to the active player's image, and each panel is flagged active
        // only if its color matches.
        handPiece.setImageResource(player, findPlayerInfo(player).getPieceResId());
        opponentInfoView.setActivate(player == opponentInfoView.getColor());
        myInfoView.setActivate(player == myInfoView.getColor());
    }

    @Override
    public final void sendText(String text) {
        if (animating) {
            pendingActions.add(new DeferredMessage(this, text));
            return;
        }
        // Marks the board busy. It stays busy until a later call reaches advanceQueue or
        // refreshBoard starts a new round.
        animating = true;
        // Clears any selection blink and highlights, then posts the text as a ChatStatus on the
        // default EventBus.
        clearHighlights();
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChatStatus(text));
    }

    @Override
    public final void fadeBoard() {
        // Not queued, and the animating flag is left alone: the same alpha animation starts at
        // once on both panels and on the grid.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpha);
        myInfoView.startAnimation(animation);
        opponentInfoView.startAnimation(animation);
        gridLayout.startAnimation(animation);
    }

    @Override
    public final void clearPlayerTurn(Color player) {
        findPlayerInfo(player).vibrateState();
    }

    @Override
    public final void showRemoveWarning() {
        Toast.makeText(context, context.getString(R.string.priority_remove_out_dooz), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public final void showChatDialog() {
        // Shown through the manager given to setFragmentManager, which must have been called
        // first.
        chatDialog = ChatSubscribeDialog.newInstance();
        chatDialog.show(fragmentManager, "chat_subscribe_dialog");
    }

    @Override
    public final void dismissChatDialog() {
        if (chatDialog != null) {
            chatDialog.dismiss();
            // Cleared after dismissal, so a repeat call does nothing.
            chatDialog = null;
        }
    }

    @Override
    public final void setMyChatMessage(String message) {
        if (myInfoView != null)
            myInfoView.showTooltip(message);
    }

    @Override
    public final void setChatListener(View.OnClickListener listener) {
        if (myInfoView != null) {
            myInfoView.setChatListener(listener);
        }
    }

    @Override
    public final void setOpponentChatMessage(String message) {
        if (opponentInfoView != null)
            opponentInfoView.showTooltip(message);
    }

    @Override
    public final void cancelAnimations() {
        // Dismisses the two coin popups and both tooltips; the queue and the animating flag are
        // left as they are.
        if (coinSavedAnimator != null)
            coinSavedAnimator.dismiss();
        if (coinAwardAnimator != null)
            coinAwardAnimator.dismiss();
        if (myInfoView != null)
            myInfoView.hideTooltip();
        if (opponentInfoView != null)
            opponentInfoView.hideTooltip();
    }

    @Override
    public final void animateCoinState(final CoinSavedGameDto savedCoin, final Completion completion) {
        // Not queued, so it runs at once whatever the animating flag says. When the coin animation
        // ends, the coin_state sound stops, the saved coin is shown and completion fires.
        soundPlayer.start(R.raw.coin_state);
        myInfoView.animateCoin(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                soundPlayer.stop();
                myInfoView.showSavedCoin(savedCoin);
                completion.onDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public final void removeCells(List<Integer> cells) {
        if (animating) {
            pendingActions.add(new DeferredRemoveCells(this, cells));
            return;
        }
        animating = true;
        // Every cell but the last blinks without a listener. Only the end of the last blink
        // releases the queue, whatever the other blinks are doing.
        for (int i = 0; i < cells.size() - 1; i++) {
            int index = cells.get(i);
            this.cells[index].blinkPiece(null);
        }

        // The list must hold at least one index, since its last entry is always read.
        int index = cells.get(cells.size() - 1);

        this.cells[index].blinkPiece(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                advanceQueue();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public final void setCoinClickListener(View.OnClickListener clickListener) {
        myInfoView.setCoinClickListener(clickListener);
    }

    /**
     * Each listed cell launches a coin toward the coin view. clearSource is passed on as resetFrom,
     * so when it is true each source cell is cleared as its coin starts. Only the last flight sets
     * the saved count and releases the queue. The list must hold at least one index.
     */
    @Override
    public final void awardCoins(List<Integer> cells, boolean clearSource, final int count) {
        if (animating) {
            pendingActions.add(new DeferredCoinAward(this, cells, clearSource, count));
            return;
        }
        animating = true;
        // All coins fly to the same coin view on my panel.
        HiddenCoinView toView = myInfoView.getCoinView();
        for (int i = 0; i < cells.size() - 1; i++) {
            int index = cells.get(i);
            PieceView fromView = this.cells[index].getChildView();
            // Flights before the last pass no completion, so when they finish they only remove
            // their own overlay.
            animateCoinFlight(fromView, toView, null, clearSource);
        }

        int index = cells.get(cells.size() - 1);

        PieceView fromView = this.cells[index].getChildView();
        // For cells [4, 9, 17], the coins from 4 and 9 just land, and the coin from 17 sets the
        // saved count to count and releases the queue.
        animateCoinFlight(fromView, toView, new Completion() {
            @Override
            public void onDone() {
                myInfoView.setSavedCoin(count);
                advanceQueue();
            }
        }, clearSource);
    }

    @Override
    public final void showCoinAward(String text) {
        // Kept in a field so cancelAnimations can dismiss it later.
        coinAwardAnimator = new ActionPopup(context, true);
        ActionItem textSticky = new ActionItem(text);
        textSticky.applyStyle();
        coinAwardAnimator.addItem(textSticky);
        coinAwardAnimator.showAnchoredTo(myInfoView.getCoinView());
    }

    @Override
    public final void showCoinHint() {
        myInfoView.animateCoinClickable();
    }

    @Override
    public final void hideCoinHint() {
        myInfoView.stopCoinAnimation();
    }

    @Override
    public final void updatePlayerCoins(CoinSavedGameDto state) {
        // Sets the number first, then lets the panel show the rest of the saved-coin state.
        int count = state.getSavedCount();
        myInfoView.setSavedCoin(count);
        myInfoView.showSavedCoin(state);
    }

    @Override
    public final void finishCoinHint() {
        myInfoView.showSavedCoinViews();
    }

    @Override
    public final void collectCoins() {
        // The collect_coin sound plays only after the panel reports that its collect animation is
        // done.
        Completion completion = new Completion() {
            @Override
            public void onDone() {
                soundPlayer.play(R.raw.collect_coin);
            }
        };
        myInfoView.collectCoin(completion);
    }

    @Override
    public final void postFinishEvent() {
        // Posts a VisibleFlag event on the default EventBus; nothing here is queued or animated.
        org.greenrobot.eventbus.EventBus.getDefault().post(new VisibleFlag());
    }

    @Override
    public final void showCoinSaved(String text) {
        if (animating) {
            pendingActions.add(new DeferredCoinSaved(this, text));
            return;
        }
        // Goes through the queue, so the popup appears only after earlier animations. It then
        // releases the queue at once instead of waiting for the popup.
        animating = true;
        coinSavedAnimator = new ActionPopup(context, false);
        coinSavedAnimator.addItem(new ActionItem(text));
        coinSavedAnimator.showAnchoredTo(myInfoView.getCoinSavedTextView());
        advanceQueue();
    }

    @Override
    public final void animateCoinPlus(int savedCount, int count) {
        if (animating) {
            pendingActions.add(new DeferredCoinPlus(this, savedCount, count));
            return;
        }
        animating = true;
        // Counts from savedCount to savedCount + count over 1500 ms; for savedCount 5 and count 3,
        // the text moves through the integers up to 8.
        ValueAnimator animator = ValueAnimator.ofInt(savedCount, savedCount + count);
        animator.setDuration(1500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                myInfoView.setSavedCoinText(animation.getAnimatedValue().toString());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Releases the queue once the count reaches its final value.
                advanceQueue();
            }
        });
        soundPlayer.play(R.raw.coin_plus);
        animator.start();
    }

    private void animateCoinFlight(PieceView fromView, HiddenCoinView toView, final Completion completion, final boolean resetFrom) {
        // Each flight gets its own overlay, added here and removed when the flight ends, so
        // several coins can fly at once.
        final PieceView fakeCoin = createFloatingPiece();
        boardLayout.addView(fakeCoin);

        final PieceView finalFrom = fromView;
        int[] loc = new int[2];
        fromView.getLocationOnScreen(loc);
        int[] toLoc = new int[2];
        toView.getLocationOnScreen(toLoc);

        final TranslateAnimation animation = new TranslateAnimation(loc[0], toLoc[0], loc[1], toLoc[1]);
        animation.setDuration(700);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (resetFrom) finalFrom.reset();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boardLayout.removeView(fakeCoin);
                if (completion != null)
                    completion.onDone();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fakeCoin.setImageResource(R.drawable.ic_coin);
        // The coin waits 800 ms before it appears and moves, so a full flight takes about 1.5 s. A
        // source cell that is to be cleared is emptied only when the flight starts, after that
        // delay.
        fakeCoin.postDelayed(new Runnable() {
            @Override
            public void run() {
                fakeCoin.setVisibility(View.VISIBLE);
                fakeCoin.startAnimation(animation);
            }
        }, 800);
    }

    private void highlightCell(Integer cellIndex) {
        cells[cellIndex].setGreenBackground();
    }

    private void blinkCell(int cellIndex) {
        // Recorded so clearHighlights knows which cell's blink to stop.
        selectedIndex = cellIndex;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.blink);
        cells[cellIndex].startAnimation(animation);
    }

    @Override
    public final void showTime(String timeText, Color player) {
        findPlayerInfo(player).setTime(timeText);
    }

    /**
     * Must be set before showChatDialog is called.
     */
    public final void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Decides whether a tapped cell index is accepted; returning false makes the presenter play
     * the incorrect sound.
     */
    public interface CellValidator {
        boolean acceptCell(int cellIndex);
    }
}
