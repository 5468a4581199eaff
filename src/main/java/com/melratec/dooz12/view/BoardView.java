/*
 * Contract between game logic and the board screen, implemented by BoardPresenter. Cells are
 * addressed by board index, and colors select which player's panel or piece image is used. In
 * BoardPresenter, the animated calls (placing, moving and removing pieces, dooz, text, cell
 * removal, coin award, coin saved and coin plus) wait in a queue while another animation runs.
 * Callers may therefore issue them back to back; the other calls act at once.
 */
package com.melratec.dooz12.view;

import android.util.Pair;
import android.view.View;

import java.util.List;

import unnamed.CellPosition;
import unnamed.CoinSavedGameDto;
import unnamed.Color;
import unnamed.PlayerInfo;

public interface BoardView {
    void placePiece(int cellIndex, Color player);

    void removePiece(int cellIndex, Color player);

    void movePiece(int from, int to, Color player);

    void setPlayers(PlayerInfo me, PlayerInfo opponent);

    void updatePlayers(PlayerInfo me, PlayerInfo opponent);

    void refreshBoard(PlayerInfo me, PlayerInfo opponent, List<Pair<CellPosition, Color>> cellStates);

    /**
     * moves lists the cell indexes to highlight alongside the selected cell.
     */
    void selectCell(int cellIndex, List<Integer> moves);

    void highlightCells(List<Integer> cells);

    /**
     * Animates the three given cells together.
     */
    void playDooz(int first, int second, int last);

    void setActivePlayer(Color playerType);

    void sendText(String message);

    void fadeBoard();

    void clearPlayerTurn(Color playerType);

    void showRemoveWarning();

    void hideLoading();

    void showChatDialog();

    void dismissChatDialog();

    void setMyChatMessage(String message);

    void setOpponentChatMessage(String message);

    void cancelAnimations();

    void animateCoinState(CoinSavedGameDto state, Completion completion);

    void setChatListener(View.OnClickListener onClickListener);

    void removeCells(List<Integer> cells);

    void setCoinClickListener(View.OnClickListener clickListener);

    /**
     * When clearSource is true, BoardPresenter clears each source cell as its coin leaves.
     */
    void awardCoins(List<Integer> cells, boolean clearSource, int count);

    void showCoinAward(String text);

    void updatePlayerCoins(CoinSavedGameDto savedGameDto);

    void showCoinHint();

    void hideCoinHint();

    void finishCoinHint();

    void collectCoins();

    void postFinishEvent();

    void showCoinSaved(String text);

    void animateCoinPlus(int savedCount, int count);
}
