/*
 * Named, priced group of quote strings that can be passed as an Android Parcel or by Java
 * serialization. CREATOR rebuilds an instance through the private Parcel constructor. That
 * constructor must read fields in the same order that writeToParcel writes them: id, name, string
 * list, price.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public final class QuoteGroup implements Parcelable, Serializable {
    /**
     * Android finds this public static field by the name CREATOR to unparcel the class; it uses
     * the raw Creator type.
     */
    public static final Creator<QuoteGroup> CREATOR = new Creator() {
        public QuoteGroup createFromParcel(Parcel parcel) {
            return new QuoteGroup(parcel);
        }

        public QuoteGroup[] newArray(int size) {
            return new QuoteGroup[size];
        }
    };
    private String name;
    private int quoteGroupId;
    private int price;
    private List<String> quoteMessages;

    /**
     * Every read must match writeToParcel in order and type, or later fields receive shifted data.
     */
    private QuoteGroup(Parcel parcel) {
        this.quoteGroupId = parcel.readInt();
        this.name = parcel.readString();
        this.quoteMessages = parcel.createStringArrayList();
        this.price = parcel.readInt();
    }

    public final int getQuoteGroupId() {
        return quoteGroupId;
    }

    public final String getName() {
        return name;
    }

    public final List<String> getQuoteMessages() {
        return quoteMessages;
    }

    public final int getPrice() {
        return price;
    }

    // Parcelable
    public final int describeContents() {
        // Zero declares that the flattened data holds no file descriptors.
        return 0;
    }

    /**
     * flags is ignored; reordering these writes needs the same change in the Parcel constructor.
     */
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.quoteGroupId);
        parcel.writeString(this.name);
        parcel.writeStringList(this.quoteMessages);
        parcel.writeInt(this.price);
    }
}
