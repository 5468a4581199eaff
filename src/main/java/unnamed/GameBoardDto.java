/*
 * Serializable board snapshot made of three lists: free cells and out cells as plain Colors, and
 * in cells as CellDto color-and-index pairs. The constructor stores the given list references as
 * they are, and each getter returns that same reference, so a change made through either the
 * caller's list or the getter's result shows up in the DTO.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class GameBoardDto implements Serializable {
  private List<Color> freeCells;
  private List<CellDto> inCells;
  private List<Color> outCells;

  public GameBoardDto(List<Color> freeCells, List<CellDto> inCells, List<Color> outCells) {
    this.freeCells = freeCells;
    this.inCells = inCells;
    this.outCells = outCells;
  }

  public final List<Color> getFreeCells() {
    return freeCells;
  }

  public final List<CellDto> getInCells() {
    return inCells;
  }

  public final List<Color> getOutCells() {
    return outCells;
  }

  public final String toString() {
    return "GameBoardDto{FreeCells=" + freeCells + ", InCells=" + inCells + ", OutCells=" + outCells + "}";
  }
}
