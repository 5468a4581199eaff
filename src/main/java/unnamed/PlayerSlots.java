/*
 * Keeps a game's two PlayerSlot objects, with slot 0 as this side's player and slot 1 as the
 * opponent, and answers turn questions by finding the slot whose ready flag matches. A stack of
 * slot-array copies lets the presenter save state before a move and pop it back on rejection or
 * undo. Turn queries such as activeColor, pendingRemovals and activePieceType fall back to null, 0
 * or -1 when no slot matches.
 */
package unnamed;

import com.melratec.dooz12.view.PlayerTimeView;

import java.util.Stack;

public final class PlayerSlots {
    /**
     * Index 0 is the local side and index 1 the opponent; set to null by release.
     */
    private PlayerSlot[] slots = new PlayerSlot[2];
    /**
     * Each entry is a copy of both slots; restoreState swaps the live array for the popped one.
     */
    private Stack<PlayerSlot[]> history = new Stack<>();

    /**
     * Each slot is given the starting colour, so the slot whose piece has that colour begins ready
     * with its clock running.
     */
    PlayerSlots(Piece[] pieces, Color startingColor, int initSeconds, PlayerTimeView clockView, PlayerClock.TimeoutListener listener) {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new PlayerSlot(pieces[i], startingColor, initSeconds, clockView, listener, "free_piece");
        }
    }

    private PlayerSlots(PlayerSlot[] slots) {
        this.slots = slots;
    }

    final PlayerInfo getSlotFor(Board gameState) {
        return getSlot(gameState, 0);
    }

    private PlayerInfo getSlot(Board gameState, int position) {
        // Only slot 0 is shown with chat.
        boolean hasChat = position == 0;
        return slots[position].toSlot(gameState, hasChat);
    }


    /**
     * Returns the first slot whose ready flag matches, or null if none does.
     */
    final PlayerInfo getSlotByTurn(Board gameState, boolean isReady) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].isReady() == isReady)
                return getSlot(gameState, i);
        }
        return null;
    }

    final PlayerInfo getOpponentSlot(Board gameState) {
        return getSlot(gameState, 1);
    }

    private Piece getPieceOf(boolean active) {
        PlayerSlot slot = findSlot(active);
        return slot != null ? slot.getPiece() : null;
    }

    private PlayerSlot findSlot(boolean active) {
        for (PlayerSlot slot : slots) {
            if (slot.isReady() == active)
                return slot;
        }
        return null;
    }


    final Color waitingColor() {
        Piece piece = getPieceOf(false);
        return piece != null ? piece.getColor() : null;
    }


    public final int pendingRemovals() {
        PlayerSlot slot = findSlot(true);
        return slot != null ? slot.getPendingCount() : 0;
    }

    public final Color activeColor() {
        Piece piece = getPieceOf(true);
        return piece != null ? piece.getColor() : null;
    }

    final Integer pendingSelection() {
        PlayerSlot slot = findSlot(true);
        return slot == null ? null : slot.getSelectedCell();
    }

    /**
     * Flips both flags, so with one ready slot the turn passes and the two clocks switch.
     */
    final void swapTurns() {
        for (PlayerSlot slot : slots) {
            slot.setReady(!slot.isReady());
        }
    }

    final void setSelection(Integer cellPosition) {
        PlayerSlot slot = findSlot(true);
        if (slot != null)
            slot.setSelectedCell(cellPosition);
    }

    final void setPending(int remove) {
        PlayerSlot slot = findSlot(true);
        if (slot != null)
            slot.setPendingCount(remove);
    }


    final void updateAll(Board gameState) {
        if (slots != null)
            for (PlayerSlot slot : slots)
                slot.onBoardChanged(gameState);
    }

    /**
     * The history is discarded, so undo cannot go back past the start of a new round.
     */
    final void resetSlots(Color color) {
        history = new Stack<>();
        for (PlayerSlot slot : slots) {
            slot.reset();
            slot.setReady(slot.getPiece().hasColor(color));
        }
    }


    /**
     * Clears the history and stops both clocks before dropping the slots.
     */
    final void release() {
        if (history != null) {
            history.clear();
            history = null;
        }
        for (PlayerSlot slot : slots)
            slot.stopTimer();
        slots = null;
    }

    final Piece currentPiece() {
        return getPieceOf(true);
    }

    final void saveState() {
        PlayerSlot[] copy = copySlots();
        history.push(copy);
    }

    /**
     * PlayerSlot.copy copies each piece but shares clocks and coin objects, so a restored snapshot
     * still drives the same clocks.
     */
    private PlayerSlot[] copySlots() {
        PlayerSlot[] copy = new PlayerSlot[slots.length];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = slots[i].copy();
        }
        return copy;
    }

    final PlayerSlots duplicate() {
        return new PlayerSlots(copySlots());
    }

    /**
     * An empty history leaves the slots as they are.
     */
    final void restoreState() {
        if (!history.isEmpty())
            slots = history.pop();
    }

    public final void refreshPieces() {
        for (PlayerSlot slot : slots) {
            slot.setPiece(PieceFactory.convertToBasic(slot.getPiece()));
        }
    }

    final PlayerSlot currentSlot() {
        return findSlot(true);
    }

    /**
     * Marks both slots finished, so later clock start, stop and set calls have no effect.
     */
    public final void releaseAll() {
        for (PlayerSlot slot : slots)
            slot.markFinished();
    }

    /**
     * Sets the seconds on every slot whose piece has the given colour.
     */
    final void setClock(Color color, int seconds) {
        for (PlayerSlot slot : slots) {
            if (slot.getPiece().getColor() == color)
                slot.setTimerSeconds(seconds);
        }
    }


    /**
     * Slot 0 takes the local player's data and slot 1 the opponent's.
     */
    final void restoreBoard(GamePlayerDto me, GamePlayerDto opponent) {
        slots[0].restoreFrom(0, me);
        slots[1].restoreFrom(3, opponent);
    }

    /**
     * A local BasicPiece in slot 0 against a StrongPiece, the online opponent, in slot 1.
     */
    final boolean isOnlineGame() {
        return slots[0].getPiece() instanceof BasicPiece && slots[1].getPiece() instanceof StrongPiece;
    }

    /**
     * True when the given colour is slot 0's, whatever the turn.
     */
    final boolean isActive(Color winnerColor) {
        return slots[0].getPiece().getColor() == winnerColor;
    }

    final Color activePlayerColor() {
        return slots[0].getPiece().getColor();
    }

    /**
     * Prefers the active slot's piece when its type is 0, then the waiting slot's; null when
     * neither has type 0.
     */
    public final Piece findLocalPiece() {
        Piece piece = getPieceOf(true);
        if (piece.getType() == 0)
            return piece;
        PlayerSlot slot = findSlot(false);
        if (slot.getPiece().getType() == 0)
            return slot.getPiece();
        return null;
    }

    /**
     * Starts the clock of each ready slot.
     */
    public final void startReadyClock() {
        for (PlayerSlot slot : slots) {
            if (slot.isReady())
                slot.startTimer();
        }
    }

    /**
     * Returns -1 when no slot is ready.
     */
    final int activePieceType() {
        Piece activePiece = getPieceOf(true);
        if (activePiece == null)
            return -1;
        return activePiece.getType();
    }

    final PlayerSlot firstSlot() {
        return slots[0];
    }

    final PlayerSlot secondSlot() {
        return slots[1];
    }

}
