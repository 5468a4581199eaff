/*
 * Holds a piece's type code, color and owner name, and writes them to a Parcel. Subclasses fix the
 * type code and restore themselves from that layout.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Piece implements Parcelable {
    private int type;
    private Color color;
    private String name;

    protected Piece(String name, Color color, int type) {
        this.name = name;
        this.type = type;
        this.color = color;
    }

    public final boolean hasColor(Color color) {
        // A null color gives false for every argument, including null.
        return this.color != null && this.color == color;
    }

    public final Color getColor() {
        return color;
    }

    public final int getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the creators skip the int, then read name and color.
        // String.valueOf turns a null color into "null".
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(String.valueOf(color));
    }


    public abstract Piece copy();


    /**
     * Hook for subclasses; does nothing by default.
     */
    public void onTurnEnd() {

    }

    /**
     * Name and color change but the type stays, so the piece keeps its subclass.
     */
    public final void updateFrom(GamePlayerDto opponent) {
        this.name = opponent.getPlayerName();
        this.color = opponent.color;
    }


    @Override
    public String toString() {
        return "Player{" +
                "type=" + type +
                ", color=" + color +
                ", name='" + name + '\'' +
                '}';
    }
}
