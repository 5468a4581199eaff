/*
 * Serializable holder of an email and a gmail string, with no accessors.
 */
package unnamed;

import java.io.Serializable;

public final class UserCredentials implements Serializable {
    private String email;
    private String gmail;

}
