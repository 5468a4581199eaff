/*
 * Serializable move record holding from and to indices and a Color, all fixed at construction.
 * Only the indices have getters; color appears only in toString.
 */
package unnamed;

import java.io.Serializable;

public class MoveDto implements Serializable {
  private int fromIndex;
  private int toIndex;
  private Color color;

  public MoveDto(int fromIndex, int toIndex, Color color) {
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
    this.color = color;
  }

  public final int getFromIndex() {
    return fromIndex;
  }

  public final int getToIndex() {
    return toIndex;
  }

  public String toString() {
    return "MoveDto{fromIndex=" + fromIndex + ", toIndex=" + toIndex + ", color=" + color + "}";
  }
}
