/*
 * Read-only rule that Gson fills with a type, a package name and a minimum version.
 * Suggestion.isEligible treats type 2 as "must be installed" and type 3 as "must be missing or
 * older".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class ValidationRule implements Serializable {

    @SerializedName("type")
    private Integer type;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("minVersion")
    private Integer minVersion;

    public final Integer getType() {
        return type;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final Integer getMinVersion() {
        return minVersion;
    }
}
