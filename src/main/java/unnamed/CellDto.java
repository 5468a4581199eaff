/*
 * Serializable pair of a Color and a board index, both fixed at construction; GameBoardDto keeps
 * its in cells as a list of these.
 */
package unnamed;

import java.io.Serializable;

public final class CellDto implements Serializable {
  private Color color;
  private int index;

  public CellDto(Color color, int index) {
    this.color = color;
    this.index = index;
  }

  public final Color getColor() {
    return color;
  }

  public final int getIndex() {
    return index;
  }

  public final String toString() {
    return "CellDto{color=" + color + ", index=" + index + "}";
  }
}
