/*
 * Callbacks a game presenter invokes on the game screen. They draw the board with both players and
 * a selected move, and add, remove or show moves. They also update player resources, show results
 * or errors, and manage turns and the active player. Other calls undo, clear the board, and answer
 * the boolean canPlace query for a SequenceNumberDto.
 */
package com.melratec.dooz12.mvp.model;

import unnamed.CoinSavedGameDto;
import unnamed.Color;
import unnamed.GameBoardDto;
import unnamed.GameDto;
import unnamed.GamePlayerDto;
import unnamed.GameResult;
import unnamed.MoveDto;
import unnamed.SequenceNumberDto;
import unnamed.UpdateResourceDto;

public interface GameView {
    void showBoard(GamePlayerDto redPlayerDto, GamePlayerDto bluePlayerDto, GameBoardDto gameBoardDto, MoveDto selectedPiece);

    void showMove(GameDto gameDto);

    void showPlayerInfo(UpdateResourceDto resourceDto);

    void showResult(CoinSavedGameDto coinSavedGame);

    void showError(String message);

    void endGame();

    boolean canPlace(SequenceNumberDto number);

    void startTurn();

    void onMessageReceived();

    void addMove(GameDto gameDto);

    void removeMove(GameDto gameDto);

    void setActivePlayer(GameResult gameResult, Color activePlayer);

    void setActivePlayerWithText(GameResult gameResult, Color activePlayer, String text);

    void undo();

    void clearBoard();
}
