/*
 * Lists the game outcomes; Gson reads and writes the numbered values for all but one of them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum GameResult {
    @SerializedName("1") WIN,
    @SerializedName("2") DRAW,
    /**
     * The only result without a SerializedName.
     */
    GAME_IS_NOT_FINISHED,
    @SerializedName("3") TIME_FINISHED,
    @SerializedName("4") DISCONNECTED,
    @SerializedName("5") RESIGN
}
