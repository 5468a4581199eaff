/*
 * Holds a skip start percentage and a type. Both are boxed, so a missing JSON key stays null;
 * NativeCreative exposes this object.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class SkipSettings implements Serializable {

    @SerializedName("skipStartPercentage")
    private Integer skipStartPercentage;

    @SerializedName("type")
    private Integer type;

    public final Integer getSkipStartPercentage() {
        return skipStartPercentage;
    }

    public final Integer getType() {
        return type;
    }
}
