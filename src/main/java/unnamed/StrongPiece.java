/*
 * A piece with type code 3, rebuilt from name and color by copy and by Parcel restore.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StrongPiece extends Piece {
    public static final Parcelable.Creator<StrongPiece> CREATOR = new Parcelable.Creator() {
        public StrongPiece createFromParcel(Parcel in) {
            // Discards the leading type int, since the constructor supplies 3 itself.
            in.readInt();
            return new StrongPiece(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new StrongPiece[size];
        }
    };

    StrongPiece(String name, Color color) {
        super(name, color, 3);
    }

    @Override
    public final Piece copy() {
        return new StrongPiece(this.getName(), this.getColor());
    }

    private StrongPiece(Parcel in) {
        // Reads name, then color, in write order; a null color was written as "null", which
        // valueOf rejects with an exception.
        super(in.readString(),
                Color.valueOf(in.readString()), 3);
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Delegating unchanged keeps the layout as type, name, color, which is what the creator
        // expects.
        super.writeToParcel(dest, flags);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

}
