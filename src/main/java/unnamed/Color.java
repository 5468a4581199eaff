/*
 * Player colors; Gson writes and reads them as "1", "2" and "3".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum Color {
    @SerializedName("1")
    RED,
    @SerializedName("2")
    BLUE,
    @SerializedName("3")
    NOTHING
}
