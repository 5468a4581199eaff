package unnamed;

import java.io.Serializable;
import java.util.List;

public final class VibrationPattern implements Serializable {


    @JsonKey(name = "pattern")
    private List<Long> pattern;

    /**
     * A primitive double, so an unset start moment reads as 0.0 seconds.
     */
    @JsonKey(name = "vibrationStartMomentInSeconds")
    private double vibrationStartMomentInSeconds;

    public final double getVibrationStartMomentInSeconds() {
        return vibrationStartMomentInSeconds;
    }

    public final List<Long> getPattern() {
        return pattern;
    }
}
