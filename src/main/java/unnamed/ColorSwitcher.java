/*
 * Returns BLUE for RED and RED for every other value, null included.
 */
package unnamed;

public final class ColorSwitcher {

    public static Color opposite(Color col) {

        if (col == Color.RED) {
            return Color.BLUE;
        }

        return Color.RED;
    }
}
