package unnamed;

public final class ColorSwitcher {

    /**
     * Only RED maps to BLUE; every other value, null included, gives RED.
     */
    public static Color2 opposite(Color2 col) {

        if (col == Color2.RED) {
            return Color2.BLUE;
        }

        return Color2.RED;
    }
}
