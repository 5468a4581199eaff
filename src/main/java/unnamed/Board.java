/*
 * Holds the state of a 24-cell board game: the cells array, a pool of pieces not yet placed
 * (freeCells), a pool of pieces taken off (outCells), a stack of applied moves, and an optional
 * loser with its stored result. applyMove routes each MatchState by the kind of its source and
 * destination to one handler. That handler validates the move, returns a nonzero error code on
 * rejection, otherwise changes cells and pools and may push the move. undo replays the swapped
 * newest move through the same router without recording it. The move phase and the move generators
 * derive from the per-color counts in the two pools, with line and adjacency data taken from
 * BoardGeometry. setupNewGame or loadPosition fills the pools before play; release nulls the
 * collections, and of the readers only countOutPieces and isBoardFull check for that.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public final class Board {

    /**
     * Indexed 0 to 23; every slot holds a Cell object from initialize onward, and an empty square
     * is a Cell with no piece, so the code tests isEmpty rather than null.
     */
    private Cell[] cells;
    /**
     * Pieces in hand, one Cell per piece; a color having any entry here is in the INSERT phase
     * according to getMoveType.
     */
    private List<Cell> freeCells;
    /**
     * Pieces taken off the board; the per-color count here drives the flying rule at exactly 9 and
     * the game-over and win checks above 9.
     */
    private List<Cell> outCells;
    /**
     * Applied moves, newest on top; entries are added only through pushMove and only for non-undo
     * calls.
     */
    private Stack<MatchState> moveHistory;
    /**
     * Set only by setTimeFinished or restoreResult; once non-null it decides hasWon and makes
     * isGameOver true.
     */
    private Color loser;

    /**
     * Returned by getResult only while loser is set, the board is not full and neither color has
     * more than 9 pieces out.
     */
    private GameResult result;

    /**
     * copy passes false to get 24 empty cells and empty pools that it then fills; true also deals
     * the starting pieces.
     */
    Board(boolean needSetNew) {
        initialize();
        if (needSetNew) {
            setupNewGame();
        }
    }

    private void initialize() {
        freeCells = new ArrayList<>();
        outCells = new ArrayList<>();
        cells = new Cell[24];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new Cell(null);
        }
        moveHistory = new Stack<>();
    }

    /**
     * Deals 24 pieces into the free pool with token ids 0 to 23: ids 0 to 11 are RED and 12 to 23
     * BLUE, so each color starts with 12 in hand and none on the board.
     */
    final void setupNewGame() {
        clearAll();
        int i;
        loser = null;
        result = null;
        for (i = 0; i < 24; i++) {
            Color color = i < 12 ? Color.RED : Color.BLUE;
            freeCells.add(new Cell(new ColorToken(i, color)));
        }
    }

    /**
     * Empties every cell and both pools and drops history, but leaves loser and result untouched;
     * setupNewGame resets those itself, loadPosition does not.
     */
    private void clearAll() {
        for (int i = 0; i < 24; i++)
            cells[i].clear();

        freeCells.clear();
        outCells.clear();
        moveHistory.clear();
    }

    /**
     * Validates one end of a move: the destination when isTo is true, the source otherwise. Codes:
     * 4 if that end is not a BOARD position, 1 if its index is out of bounds, 3 if the destination
     * cell is occupied, 5 if the source cell lacks a piece of the move's color, else 0.
     */
    private int checkMoveSource(MatchState move, boolean isTo) {
        int errcode = 0;
        CellPosition from = move.getFrom();
        if (isTo)
            from = move.getTo();
        boolean invalid = from.getType() != CellPosition.BOARD;

        if (invalid)
            errcode = 4;
        else if (BoardGeometry.isOutOfBounds(from.getIndex()))
            errcode = 1;

        if (errcode != 0)
            return errcode;
        int idx = from.getIndex();

        if (isTo) {
            if (this.cells[idx] != null && !this.cells[idx].isEmpty()) {
                return 3;
            }
        } else {    //undo
            if (this.cells[idx] == null || !this.cells[idx].hasColor(move.getColor())) {
                return 5;
            }
        }
        return 0;
    }

    /// free -> board
    private int insertFromFree(MatchState move, boolean isUndo) {

        // Returns 2 when the free pool has no piece of the move's color, otherwise the destination
        // check's code; only after both pass is a free piece taken, so a rejected move leaves the
        // pool unchanged.
        int errcode = 0;

        boolean hasColorPiece = false;
        for (Cell cell : freeCells)
            if (cell.hasColor(move.getColor())) {
                hasColorPiece = true;
                break;
            }
        if (!hasColorPiece)
            errcode = 2;
        else
            errcode = checkMoveSource(move, true);
        if (errcode != 0)
            return errcode;

        Color color = move.getColor();
        ColorToken token = null;
        for (Cell cell : freeCells) {
            if (cell != null && cell.hasColor(color)) {
                token = cell.getPiece();
                // The removal inside the for-each is followed at once by break, so the iterator
                // never advances after the list changes.
                freeCells.remove(cell);
                break;
            }
        }
        // The move's source index is never read here; getInsertMoves builds its source as FREE
        // index 0.
        this.cells[move.getTo().getIndex()].setPiece(token);

        pushMove(move, isUndo);
        return 0;
    }

    /**
     * Lists board indices of color's pieces that may be taken. A piece on any complete line of its
     * own color goes only to possible; a piece on no such line goes to both lists. Example: three
     * pieces forming a mill plus one elsewhere gives just that one index; if every piece sits in a
     * mill, all indices are returned.
     */
    final List<Integer> getRemovableIndices(Color color) {
        List<Integer> possible = new ArrayList<>();
        List<Integer> blocked = new ArrayList<>();

        for (CellPosition pos : getBoardPositions(color)) {
            int idx = pos.getIndex();
            possible.add(idx);

            boolean canMill = false;
            for (Line line : BoardGeometry.getLines(idx)) {
                if (isMill(line, color)) {
                    canMill = true;
                }
            }
            if (!canMill) {
                blocked.add(idx);
            }
        }

        // Chỉ cho cắm đi nếu có quân không tạo mill
        return blocked.size() > 0 ? blocked : possible;
    }

    /**
     * Takes a piece off the board into outCells. The move's color must be the color of the piece
     * being taken, which is why getLegalMoves builds removal moves with the opponent's color.
     * Codes: those of checkMoveSource on the source, 9 if the destination is not OUTSIDE, 11 if
     * the source is not in getRemovableIndices, so a piece in a mill goes only when all that
     * color's pieces are in mills.
     */
    private int applyNormalMove(MatchState move, boolean isUndo) {
        int errcode = checkMoveSource(move, false);
        if (errcode != 0)
            return errcode;
        // xem vi tri do co rong khong
        int i = move.getFrom().getIndex();
        if (this.cells[i] == null || this.cells[i].isEmpty())
            return 5;

        if (!this.cells[i].hasColor(move.getColor()))
            return 10;

        if (move.getTo().getType() != CellPosition.OUTSIDE)
            return 9;

        List<Integer> removables = getRemovableIndices(move.getColor());
        if (!removables.contains(move.getFrom().getIndex()))
            return 11;

        // Lưu token vào outCells, từ bàn cờ
        int from = move.getFrom().getIndex();
        // The piece goes into a fresh Cell appended to outCells, so takeOutPiece later returns the
        // earliest-removed piece of a color first.
        outCells.add(new Cell(this.cells[from].getPiece()));
        this.cells[from].clear();
        pushMove(move, isUndo);

        return errcode;
    }

    /**
     * Moves a piece between two board cells: the source must hold a piece of the move's color and
     * the destination must be empty. Adjacency is not checked here, so whether a move is a slide
     * or a flight depends on the moves the caller generated.
     */
    private int applyBoardMove(MatchState move, boolean isUndo) {

        int errcode;
        if (move.isTied())
            errcode = 6;
        else {
            errcode = checkMoveSource(move, false);
            if (errcode == 0) {
                errcode = checkMoveSource(move, true);
                if (errcode != 0)
                    return errcode;
            } else
                return errcode;
        }
        int from = move.getFrom().getIndex();
        int to = move.getTo().getIndex();
        // The token object itself moves and keeps its id; the source is cleared only after the
        // destination holds it.
        this.cells[to].setPiece(this.cells[from].getPiece());
        this.cells[from].clear();
        pushMove(move, isUndo);
        return errcode;
    }

    /**
     * Returns null for an empty cell, which moveBoardToFree turns into code 5.
     */
    private ColorToken takePieceAt(int idx) {
        if (cells[idx].isEmpty()) return null;
        ColorToken token = cells[idx].getPiece();
        cells[idx].clear();
        return token;
    }

    /**
     * Removes and returns the first out-pool piece of color, or null when there is none.
     */
    private ColorToken takeOutPiece(Color color) {
        ColorToken token = null;
        for (Cell cell : outCells) {
            if (cell != null && cell.hasColor(color)) {
                token = cell.getPiece();
                outCells.remove(cell);
                break;
            }
        }
        return token;
    }

    /**
     * Thực hiện một nước đi từ trạng thái hiện tại
     *
     * @param move nước đi
     * @return mã lỗi, 0 nếu thành công
     */

    final int applyMove(MatchState move) {
        // Passing false lets the handlers that record history push this move onto moveHistory.
        return dispatchMove(move, false);
    }

    private int dispatchMove(MatchState move, boolean isUndo) {
        // The tests run in this order and the first that holds wins, so a move matching two
        // predicates goes to the earlier branch. The first three branches never call pushMove, so
        // they add nothing to moveHistory whether or not isUndo is set; code 7 means no predicate
        // matched.
        if (move.isBoardToFree()) {
            // board -> free
            return moveBoardToFree(move);
        } else if (move.isOutsideToBoard()) {
            // out -> board
            return moveOutToBoard(move);
        } else if (move.isOutsideToFree()) {
            // out -> free
            return moveOutToFree(move);
        } else if (move.isFreeToBoard()) {
            // free -> board (place new piece)
            return insertFromFree(move, isUndo);
        } else if (move.isBoardOrFreeToOutside()) {
            // board -> outside
            return applyNormalMove(move, isUndo);
        } else if (move.isBoardToBoard()) {
            // đi quân nuoc
            return applyBoardMove(move, isUndo);
        }

        return 7;
    }

    /**
     * Returns 5 when color has no piece out; otherwise the first out piece of color joins the end
     * of the free pool.
     */
    private int moveOutToFree(MatchState move) {
        int errcode = 0;
        ColorToken piece = takeOutPiece(move.getColor());
        if (piece != null) {
            freeCells.add(new Cell(piece));
            return errcode;
        }
        return 5;
    }


    /**
     * Returns 3 if the target is occupied, checked before the out pool is touched, and 5 if color
     * has no piece out. The target index gets no bounds or type check here.
     */
    private int moveOutToBoard(MatchState move) {
        int idx = move.getTo().getIndex();
        if (this.cells[idx] == null || this.cells[idx].isEmpty()) {
            ColorToken piece = takeOutPiece(move.getColor());
            if (piece == null)
                return 5;
            this.cells[idx].setPiece(piece);
        } else {
            return 3;
        }
        return 0;
    }

    /// board -> free
    private int moveBoardToFree(MatchState move) {
        // The removed piece is appended to freeCells, which puts its color back into the INSERT
        // phase according to getMoveType.
        ColorToken token = takePieceAt(move.getFrom().getIndex());
        if (token == null)
            return 5;
        freeCells.add(new Cell(token));
        return 0;
    }

    /**
     * Decides the phase from the pools alone: any free piece of color gives INSERT even if pieces
     * are also on the board; otherwise exactly 9 out gives MOVE_THREE; anything else, including
     * more than 9 out, gives MOVE_NORMAL.
     */
    final MoveType getMoveType(Color color) {
        // Ưu tiên nước cắm từ free piece nếu còn quân trong tay
        for (Cell cell : freeCells) {
            if (cell.hasColor(color)) return MoveType.INSERT;
        }
        // Luật 3 quân cuối
        // countOutPieces == 9 tức là chỉ còn 3 quân trên bàn → được bay tự do
        if (countOutPieces(color) == 9) return MoveType.MOVE_THREE;
        // Mặc định: phase2 trượt ngang
        return MoveType.MOVE_NORMAL;
    }

    /**
     * When outCells is null, as after release, it logs, posts an AuthFailedEvent on the default
     * EventBus and counts zero, so callers read that as no pieces out.
     */
    private int countOutPieces(Color color) {
        if (this.outCells == null) {
            DoozLog.log("outCell");
            org.greenrobot.eventbus.EventBus.getDefault().post(new AuthFailedEvent());
            return 0;
        } else {
            int count = 0;
            for (Cell cell : this.outCells) {
                if (cell.hasColor(color))
                    count++;
            }
            return count;
        }


    }

    /**
     * @param color      the player to move
     * @param removing   true = moves that take the opponent's pieces off the board
     * @return legal moves
     */
    public final List<MatchState> getLegalMoves(Color color, boolean removing) {
        // Removal moves go from each removable opponent cell to OUTSIDE index 0 and carry the
        // opponent's color to match applyNormalMove's color check; the mover's own color appears
        // in none of them.
        if (removing) {
            List<MatchState> moves = new ArrayList<>();
            List<Integer> removables = getRemovableIndices(ColorSwitcher.opposite(color));
            // Scanning 0 to 23 keeps the moves in ascending cell order, whatever order
            // getRemovableIndices returns.
            for (int i = 0; i < cells.length; i++) {
                if (removables.contains(i)) {
                    MatchState m = new MatchState(
                            new CellPosition(CellPosition.BOARD, i),
                            new CellPosition(CellPosition.OUTSIDE, 0),
                            ColorSwitcher.opposite(color)
                    );
                    moves.add(m);
                }
            }
            return moves;
        }
        MoveType type = getMoveType(color);
        if (type == MoveType.INSERT)
            return getInsertMoves(color);
        if (type == MoveType.MOVE_THREE)
            return getThreeMoves(color);
        return getNormalMoves(color);
    }

    /**
     * Get empty board indices that a piece can move to.
     * In flying phase, returns all empty cells. In normal phase returns adjacent empty cells, otherwise none.
     */
    final List<Integer> getMoveTargets(Color color, int fromIdx) {
        List<Integer> targets = new ArrayList<>();
        // In the INSERT phase neither branch runs, so the list is empty; fromIdx is not checked to
        // hold a piece of color.
        MoveType moveType = getMoveType(color);

        if (moveType == MoveType.MOVE_THREE) {
            // Flying: all empty cells are valid targets
            for (int i = 0; i < cells.length; i++) {
                if (cells[i].isEmpty()) {
                    targets.add(i);
                }
            }
        } else if (moveType == MoveType.MOVE_NORMAL) {
            // Normal: only adjacent empty cells
            for (Integer adj : BoardGeometry.getNeighbors(fromIdx)) {
                if (cells[adj].isEmpty()) {
                    targets.add(adj);
                }
            }
        }

        return targets;
    }


    /**
     * Yields one move per own piece per empty neighbour. Example: a piece with two empty
     * neighbours adds two moves, and a piece whose neighbours are all occupied adds none.
     */
    private List<MatchState> getNormalMoves(Color color) {
        List<MatchState> moves = new ArrayList<>();

        // Chỉ áp dụng khi không còn quân free
        if (hasFreePiece(color) || countOutPieces(color) >= 9) {
            return moves;
        }

        if (cells == null) {
            return moves;
        }

        for (CellPosition pos : getBoardPositions(color)) {
            for (int adj : BoardGeometry.getNeighbors(pos.getIndex())) {
                if (cells[adj].isEmpty()) {
                    CellPosition to = new CellPosition(CellPosition.BOARD, adj);
                    moves.add(new MatchState(pos, to, color));
                }
            }
        }

        return moves;
    }


    /**
     * Pairs every own piece with every empty cell, adjacent or not. Example: 3 own and 5 opposing
     * pieces leave 16 empty cells, giving 48 moves.
     */
    private List<MatchState> getThreeMoves(Color color) {
        List<MatchState> moves = new ArrayList<>();

        if (countOutPieces(color) != 9) return moves;

        for (CellPosition from : getBoardPositions(color)) {
            for (int i = 0; i < cells.length; i++) {
                if (cells[i].isEmpty()) {
                    CellPosition to = new CellPosition(CellPosition.BOARD, i);
                    moves.add(new MatchState(from, to, color));
                }
            }
        }

        return moves;
    }


    /**
     * Positions come out in ascending index order, each a new BOARD CellPosition.
     */
    private List<CellPosition> getBoardPositions(Color color) {
        List<CellPosition> positions = new ArrayList<>();
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].hasColor(color)) {
                positions.add(new CellPosition(CellPosition.BOARD, i));
            }
        }
        return positions;
    }

    /**
     * One move per empty cell, all sharing the same FREE source object; the token actually placed
     * is whichever free piece of color insertFromFree finds first.
     */
    private List<MatchState> getInsertMoves(Color color) {
        List<MatchState> moves = new ArrayList<>();

        if (!hasFreePiece(color)) return moves;

        CellPosition from = new CellPosition(CellPosition.FREE, 0); // index không dùng

        for (int i = 0; i < cells.length; i++) {
            if (cells[i].isEmpty()) {
                CellPosition to = new CellPosition(CellPosition.BOARD, i);
                moves.add(new MatchState(from, to, color));
            }
        }

        return moves;
    }

    private boolean hasFreePiece(Color color) {
        for (Cell cell : freeCells) {
            if (cell.hasColor(color)) return true;
        }
        return false;
    }

    /**
     * In INSERT and MOVE_THREE any empty cell is enough, wherever the pieces stand; in MOVE_NORMAL
     * one own piece needs an empty neighbour, so a fully blocked color returns false.
     */
    final boolean canMove(Color color) {
        MoveType moveType = getMoveType(color);

        // Flying (phase 3) or inserting phase: can move to any empty cell
        if (moveType == MoveType.MOVE_THREE || moveType == MoveType.INSERT) {
            for (Cell cell : this.cells) {
                if (cell.isEmpty()) return true;
            }
            return false;
        }

        // Normal move: check if any adjacent position is empty
        for (int i = 0; i < this.cells.length; i++) {
            if (this.cells[i].hasColor(color)) {
                for (int adj : BoardGeometry.getNeighbors(i)) {
                    if (this.cells[adj].isEmpty()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The bounds check runs before the type test, so any position with an out-of-range index
     * returns false; only a BOARD cell holding color returns true.
     */
    final boolean isMovable(Color color, CellPosition pos) {
        int from = pos.getIndex();
        if (BoardGeometry.isOutOfBounds(from)) return false;

        if (pos.getType() == CellPosition.BOARD) {
            if (this.cells[from].isEmpty())
                return false;
            if (this.cells[from].hasColor(color))
                return true;
        }

        return false;
    }

    /**
     * Returns every line through the index whose three cells all hold color, so two lines come
     * back when the cell closes two mills at once; the list is empty for non-BOARD or out-of-range
     * positions.
     */
    final List<Line> getMillsThrough(CellPosition to, Color color) {
        List<Line> lines = new ArrayList<>();

        if (to.getType() != CellPosition.BOARD || BoardGeometry.isOutOfBounds(to.getIndex())) {
            return lines;
        }

        for (Line line : BoardGeometry.getLines(to.getIndex())) {
            if (isMill(line, color)) {
                lines.add(line);
            }
        }

        return lines;
    }

    /**
     * A line with any index off the board never counts; hasColor is false on empty cells, so all
     * three cells must hold color.
     */
    private boolean isMill(Line line, Color color) {
        if (BoardGeometry.isOutOfBounds(line.getFirst())
                || BoardGeometry.isOutOfBounds(line.getSecond())
                || BoardGeometry.isOutOfBounds(line.getThird())) {
            return false;
        }

        int a = line.getFirst();
        int b = line.getSecond();
        int c = line.getThird();

        return !this.cells[a].isEmpty() && this.cells[a].hasColor(color)
                && !this.cells[b].isEmpty() && this.cells[b].hasColor(color)
                && !this.cells[c].isEmpty() && this.cells[c].hasColor(color);
    }

    /**
     * Null for FREE or OUTSIDE positions and for empty cells; a BOARD index is not range-checked.
     */
    final ColorToken getPieceAt(CellPosition pos) {
        if (pos.getType() != CellPosition.BOARD) {
            return null;
        }
        return cells[pos.getIndex()].getPiece();
    }

    /**
     * Counts empty cells where color could close a line: a line qualifies when its first and
     * second cells hold color and its third is empty.
     */
    public final int countMillMoves(Color color) {
        int count = 0;

        for (int idx = 0; idx < this.cells.length; idx++) {
            // Skip occupied cells
            if (!this.cells[idx].isEmpty()) continue;

            for (Line line : BoardGeometry.getLines(idx)) {

                // 1. All cells of the line must be on the board
                if (BoardGeometry.isOutOfBounds(line.getFirst())
                        || BoardGeometry.isOutOfBounds(line.getSecond())
                        || BoardGeometry.isOutOfBounds(line.getThird())) continue;

                // 2. Two cells of the line hold own pieces
                int a = line.getFirst(), b = line.getSecond(), c = line.getThird();
                boolean formable =
                        (!this.cells[a].isEmpty() && this.cells[a].hasColor(color))
                                && (!this.cells[b].isEmpty() && this.cells[b].hasColor(color))
                                && this.cells[c].isEmpty();  // ô thứ 3 phải trống

                if (!formable) continue;

                // 3. Flying or inserting phase: count directly.
                //    Otherwise count if a neighbour of idx outside the line holds an own piece.
                MoveType moveType = getMoveType(color);
                // In INSERT and MOVE_THREE one qualifying line is enough, and break skips this
                // cell's remaining lines, so each empty cell adds at most one.
                if (moveType == MoveType.MOVE_THREE || moveType == MoveType.INSERT) {
                    count++;
                    break;
                }
                // In MOVE_NORMAL each qualifying line adds one if a neighbour of idx other than
                // the line's first and second cells holds color; break ends only this neighbour
                // loop, so a cell on two qualifying lines can add two.
                for (Integer adj : BoardGeometry.getNeighbors(idx)) {
                    if (adj != line.getFirst() && adj != line.getSecond()
                            && this.cells[adj].hasColor(color)) {
                        count++;
                        break;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Cells, pools and history are rebuilt element by element through each element's copy, so
     * changes to the copy's containers do not reach this board. loser and result are not carried
     * over and stay null in the copy until restoreResult sets them.
     */
    final Board copy() {
        Board newBoard = new Board(false);

        // 1. Copy cells trên bàn cờ (tạo mới đối tượng, không dùng chung reference!)
        for (int i = 0; i < 24; i++) {
            newBoard.cells[i] = this.cells[i].copy();
        }

        // 2. Copy freeCells
        for (Cell cell : this.freeCells) {
            newBoard.freeCells.add(cell.copy());
        }

        // 3. Copy outCells
        for (Cell cell : this.outCells) {
            newBoard.outCells.add(cell.copy());
        }

        // 4. Copy moveHistory
        for (MatchState move : this.moveHistory) {
            newBoard.moveHistory.add(move.copy());
        }

        return newBoard;
    }


    /**
     * Returns the newest history entry without removing it, or null when there is none.
     */
    public final MatchState peekLastMove() {
        if (moveHistory.isEmpty()) {
            return null;
        } else {
            MatchState last = moveHistory.peek();
            return last;
        }
    }

    /**
     * Reverses the newest recorded move. An entry that is not undoable on top blocks undo
     * outright. Entries flagged isSkippedOnUndo are popped and discarded until another entry
     * surfaces; if the stack runs out, they stay discarded and false is returned.
     */
    final boolean undo() {
        if (moveHistory.empty()) return false;

        MatchState lastMove = moveHistory.peek();
        if (!lastMove.isUndoable()) return false;

        while (lastMove.isSkippedOnUndo()) {
            moveHistory.pop();
            if (!moveHistory.empty()) {
                lastMove = moveHistory.peek();
            } else return false;
        }

        MatchState undoMove = lastMove.swapped();

        // isUndo true keeps the reversing move off the stack; the original entry is popped only on
        // success, so a rejected reversal leaves it on top.
        int errcode = dispatchMove(undoMove, true);
        if (errcode == 0) {
            moveHistory.pop();
            return true;
        } else return false;
    }


    /**
     * Over when either color has more than 9 pieces out, when all 24 cells are occupied, or once a
     * loser is set.
     */
    public final boolean isGameOver() {
        if (countOutPieces(Color.RED) > 9
                || countOutPieces(Color.BLUE) > 9)
            return true;
        else if (isBoardFull())
            return true;
        return loser != null;
    }


    /**
     * Returns false rather than throwing after release has nulled cells.
     */
    private boolean isBoardFull() {
        if (this.cells == null) {
            return false;
        }
        for (Cell cell : this.cells) {
            if (cell.isEmpty()) {
                return false;
            }
        }
        return true;
    }


    /// <summary>
    /// Tải trạng thái bàn cờ từ danh sách position–piece.
    /// </summary>
    final void loadPosition(List<Pair<CellPosition, Color>> keyValues) {
        // clearAll leaves loser and result as they were; restoreResult is the way to set them for
        // a loaded position.
        clearAll();
        // Token ids count only non-null entries in list order, so a null entry uses no id.
        int i = 0;
        for (Pair<CellPosition, Color> kv : keyValues) {
            if (kv != null) {
                // BOARD entries use their index; OUTSIDE and FREE entries ignore it and append to
                // their pool in list order. An entry of any other type is dropped but still uses
                // an id.
                switch (kv.first.getType()) {
                    case CellPosition.BOARD:
                        this.cells[kv.first.getIndex()].setPiece(new ColorToken(i, kv.second));
                        break;

                    case CellPosition.OUTSIDE:
                        this.outCells.add(new Cell(new ColorToken(i, kv.second)));
                        break;

                    case CellPosition.FREE:
                        this.freeCells.add(new Cell(new ColorToken(i, kv.second)));
                        break;
                }
                i++;
            }
        }
    }




    /**
     * While neither color has more than 9 out, a full board is a DRAW, a set loser returns the
     * stored result, and otherwise the game is unfinished. Once either color passes 9 out the
     * answer is WIN, whichever color that is.
     */
    final GameResult getResult() {
        if (countOutPieces(Color.BLUE) <= 9 && countOutPieces(Color.RED) <= 9) {
            return isBoardFull() ? GameResult.DRAW
                    : (loser != null) ? result : GameResult.GAME_IS_NOT_FINISHED;
        }
        return GameResult.WIN;
    }


    /**
     * Counts pieces out of this color (mine) and of any other color (enemy); 12 - mine - (12 -
     * enemy) reduces to enemy - mine. Example: 2 own and 5 other pieces out gives 3.
     */
    public final int countRemainingPieces(Color piece) {
        int mine = 0, enemy = 0;
        for (Cell cell : this.outCells) {
            if (!cell.isEmpty()) {
                if (cell.hasColor(piece))
                    mine++;
                else
                    enemy++;
            }
        }
        return 12 - mine - (12 - enemy);
    }

    /// <summary>
    /// Đếm số quân của một màu tồn tại trong freeCells.
    /// </summary>
    /// <param name="color">Màu quân cần đếm.</param>
    /// <returns>Số lượng quân tự do có màu đó.</returns>
    final int countFreeCellsOf(Color color) {
        int count = 0;
        for (Cell cell : this.freeCells) {
            if (cell.getPiece() != null && cell.getPiece().getColor() == color) {
                count++;
            }
        }
        return count;
    }

    /// <summary>
    /// Đếm số quân ngoài bàn của một màu cụ thể.
    /// </summary>
    /// <param name="color">Màu quân cần đếm.</param>
    /// <returns>Số lượng quân ngoài bàn cờ có màu đó.</returns>
    final int countOutCellsOf(Color color) {
        int count = 0;
        for (Cell cell : this.outCells) {
            if (cell.getPiece() != null && cell.getPiece().getColor() == color) {
                count++;
            }
        }
        return count;
    }

    /**
     * moveHistory grows only here; undo's replays pass isUndo true so they are never pushed.
     */
    private void pushMove(MatchState move, boolean isUndo) {
        if (!isUndo)
            moveHistory.push(move);
    }

    /**
     * True once color has won: a loser other than color is set, or the other colour has more than
     * 9 pieces out.
     */
    public final boolean hasWon(Color color) {
        // A set loser overrides the out counts, so a time-out loss stands even if the loser has
        // taken more pieces.
        if (loser != null)
            return loser != color;

        return countOutPieces(ColorSwitcher.opposite(color)) > 9;
    }

    /**
     * Only own pieces on cells where BoardGeometry.isEvenCell is false serve as anchors, and every
     * mill line through an anchor adds one, so a line is counted once for each such anchor it
     * contains.
     */
    public final int countMills(Color color) {
        int count = 0;
        for (int i = 0; i < cells.length; i++) {
            if (cells[i].hasColor(color) && !BoardGeometry.isEvenCell(i)) {
                for (Line line : BoardGeometry.getLines(i)) {
                    if (isMill(line, color)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }


    /**
     * RED is checked first. With no loser set, hasWon reads the other color's out count, so RED
     * would be reported if both colors had more than 9 out.
     */
    final Color getWinner() {
        if (hasWon(Color.RED)) {
            return Color.RED;
        } else if (hasWon(Color.BLUE)) {
            return Color.BLUE;
        } else {
            return Color.NOTHING;
        }
    }

    /// <summary>
    /// Chuyển bàn cờ hiện tại thành một danh sách các cặp (position → piece).
    /// Bao gồm: quân trên bàn, quân ngoài bàn, quân tự do.
    /// </summary>
    /// <returns>Danh sách các cặp (pos → color).</returns>
    final List<Pair<CellPosition, Color>> toPositionList() {
        // Order is free, then out, then board. FREE and OUTSIDE entries carry index 0, which
        // loadPosition ignores, so feeding this list back restores the same layout with token ids
        // renumbered in this order.
        List<Pair<CellPosition, Color>> list = new ArrayList<>();

        // Quân tự do (FREE)
        for (Cell c : this.freeCells) {
            list.add(new Pair<>(new CellPosition(CellPosition.FREE, 0), c.getPiece().getColor()));
        }

        // Quân bên ngoài (OUTSIDE)
        for (Cell c : this.outCells) {
            list.add(new Pair<>(new CellPosition(CellPosition.OUTSIDE, 0), c.getPiece().getColor()));
        }

        // Quân trên bàn cờ (BOARD)
        for (int i = 0; i < this.cells.length; i++) {
            Cell c = this.cells[i];
            if (!c.isEmpty()) {
                list.add(new Pair<>(new CellPosition(CellPosition.BOARD, i), c.getPiece().getColor()));
            }
        }

        return list;
    }

    /**
     * From here on isGameOver is true and hasWon follows loserColor; getResult returns
     * TIME_FINISHED unless the board is full or a color has more than 9 out.
     */
    final void setTimeFinished(Color loserColor) {
        result = GameResult.TIME_FINISHED;
        loser = loserColor;
    }

    /**
     * Sets both fields exactly as given, including null, so it can also clear a finished state.
     */
    final void restoreResult(GameResult savedResult, Color savedLoser) {
        this.result = savedResult;
        this.loser = savedLoser;
    }

    /// <summary>
    /// Chụp lại trạng thái cờ hiện tại dưới dạng GameBoardDto.
    /// </summary>
    public final GameBoardDto snapshot() {
        // Quân tự do (FREE)
        List<Color> free = new ArrayList<>();
        // Empty cells in the pools are skipped, so the free and out lists hold only colors, in
        // pool order.
        for (Cell c : this.freeCells) {
            if (!c.isEmpty()) {
                free.add(c.getPiece().getColor());
            }
        }

        // Quân ngoài bàn cờ (OUTSIDE)
        List<Color> out = new ArrayList<>();
        for (Cell c : this.outCells) {
            if (!c.isEmpty()) {
                out.add(c.getPiece().getColor());
            }
        }

        // Quân trên bàn cờ (BOARD)
        List<CellDto> boards = new ArrayList<>();
        // Board entries keep their index through CellDto; empty cells are left out.
        for (int i = 0; i < this.cells.length; i++) {
            Cell c = this.cells[i];
            if (!c.isEmpty()) {
                boards.add(new CellDto(c.getPiece().getColor(), i));
            }
        }

        return new GameBoardDto(free, boards, out);
    }


    /// <summary>
    /// Giải phóng tài nguyên của bàn cờ khi không còn sử dụng.
    /// </summary>
    final void release() {
        // The pools are cleared before being dropped, so any other holder of these list objects
        // also sees them empty. After this, most methods dereference null fields; only
        // countOutPieces and isBoardFull test for that.
        this.freeCells.clear();
        this.outCells.clear();
        this.cells = null;
        this.freeCells = null;
        this.outCells = null;
        this.moveHistory.clear();
        this.moveHistory = null;
    }

    /**
     * Returns ascending indices of the cells holding color.
     */
    public final List<Integer> getPositionsOf(Color color) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < this.cells.length; i++) {
            if (this.cells[i].hasColor(color)) {
                list.add(i);
            }
        }
        return list;
    }


}
