package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * Board snapshot with free, in and out groups. Only in-cells carry an index. Lists are stored and
 * returned as passed, so all callers share them.
 */
public final class GameBoardDto implements Serializable {
  private List<PieceColor> freeCells;
  private List<CellDto> inCells;
  private List<PieceColor> outCells;

  public GameBoardDto(List<PieceColor> freeCells, List<CellDto> inCells, List<PieceColor> outCells) {
    this.freeCells = freeCells;
    this.inCells = inCells;
    this.outCells = outCells;
  }

  public final List<PieceColor> getFreeCells() {
    return freeCells;
  }

  public final List<CellDto> getInCells() {
    return inCells;
  }

  public final List<PieceColor> getOutCells() {
    return outCells;
  }

  public final String toString() {
    return "GameBoardDto{FreeCells=" + freeCells + ", InCells=" + inCells + ", OutCells=" + outCells + "}";
  }
}
