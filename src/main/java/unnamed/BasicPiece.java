/*
 * A plain piece with type code 0, rebuilt from name and color alone by copy and by Parcel restore.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BasicPiece extends Piece {
    public static final Parcelable.Creator<BasicPiece> CREATOR = new Parcelable.Creator() {
        public BasicPiece createFromParcel(Parcel in) {
            // Skips the type int that Piece.writeToParcel writes first, because the constructor
            // fixes the type at 0.
            in.readInt();
            return new BasicPiece(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new BasicPiece[size];
        }
    };

    BasicPiece(String name, Color color) {
        super(name, color, 0);
    }

    private BasicPiece(Parcel in) {
        super(in.readString(),
                Color.valueOf(in.readString()), 0);
    }

    @Override
    public final Piece copy() {
        return new BasicPiece(getName(), getColor());
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
