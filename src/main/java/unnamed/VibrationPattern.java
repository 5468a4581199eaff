/*
 * Holds a pattern as a list of long values and a start moment in seconds. The start is a primitive
 * double, so a missing JSON key reads as 0.0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public final class VibrationPattern implements Serializable {


    @SerializedName("pattern")
    private List<Long> pattern;

    @SerializedName("vibrationStartMomentInSeconds")
    private double vibrationStartMomentInSeconds;

    public final double getVibrationStartMomentInSeconds() {
        return vibrationStartMomentInSeconds;
    }

    public final List<Long> getPattern() {
        return pattern;
    }
}
