package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Each constant carries a SerializedName, "1" to "3" in declaration order.
 */
public enum MoveType {
    @SerializedName("1")
    INSERT,
    @SerializedName("2")
    MOVE_NORMAL,
    @SerializedName("3")
    MOVE_THREE
}
