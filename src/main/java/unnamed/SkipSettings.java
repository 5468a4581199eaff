package unnamed;

import java.io.Serializable;

/**
 * Skip configuration. Both fields are boxed, so either may be null when its key is absent.
 */
public final class SkipSettings implements Serializable {

    @JsonKey(name = "skipStartPercentage")
    private Integer skipStartPercentage;

    @JsonKey(name = "type")
    private Integer type;

    public final Integer getSkipStartPercentage() {
        return skipStartPercentage;
    }

    public final Integer getType() {
        return type;
    }
}
