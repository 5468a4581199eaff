/*
 * Pairs an int with a Color; copy returns a new token holding both, but only the color has a
 * getter.
 */
package unnamed;

public final class ColorToken {
    private int value;
    private Color color;

    public ColorToken(int value, Color color) {
        this.value = value;
        this.color = color;
    }

    public final Color getColor() {
        return color;
    }

    public final ColorToken copy() {
        return new ColorToken(this.value, this.color);
    }
}
