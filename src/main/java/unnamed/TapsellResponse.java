/*
 * Value object holding an UpdateResourceDto and a message, with equality, hash and string forms
 * built from exactly those two fields, using Kotlin's Intrinsics for null-aware comparison.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TapsellResponse {
    private UpdateResourceDto resource;
    private String message;

    public final UpdateResourceDto getResource() {
        return this.resource;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override public boolean equals(Object other) {
        // The same reference gives true at once; anything not of this class, including null, gives
        // false.
        if(this != other) {
            if(other instanceof TapsellResponse) {
                TapsellResponse that = (TapsellResponse)other;
                // areEqual treats two nulls as equal and otherwise calls equals on the first
                // argument.
                return Intrinsics.areEqual(this.resource, that.resource) && Intrinsics.areEqual(this.message, that.message);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override public int hashCode() {
        // A null field contributes 0 to the hash.
        int messageHash = 0;
        UpdateResourceDto resource = this.resource;
        int resourceHash;
        String message;
        if(resource != null) {
            resourceHash = resource.hashCode();
        } else {
            resourceHash = 0;
        }

        message = this.message;
        if(message != null) {
            messageHash = message.hashCode();
        }

        // For example, a resource hash of 2 and a message hash of 5 give 2*31+5 = 67; int overflow
        // wraps silently.
        return resourceHash * 31 + messageHash;
    }

    public String toString() {
        return "TapsellResponseDto(resource=" + this.resource + ", message=" + this.message + ")";
    }
}
