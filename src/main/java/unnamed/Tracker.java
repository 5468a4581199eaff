/*
 * Tracker settings: a type, a package name and a minimum version. They have setters, so the object
 * can be built in code as well as filled from JSON. Suggestion runs its tracker task only when the
 * type is 1, after checking the type for null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public final class Tracker implements Serializable {

    @SerializedName("type")
    private Integer type;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("minVersion")
    private Integer minVersion;

    public final String getPackageName() {
        return packageName;
    }

    public final void setMinVersion(Integer minVersion) {
        this.minVersion = minVersion;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final Integer getMinVersion() {
        return minVersion;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final Integer getType() {
        return type;
    }
}
