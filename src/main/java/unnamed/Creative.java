/*
 * Empty serializable base type that bounds the creative each suggestion holds.
 */
package unnamed;

import java.io.Serializable;

public abstract class Creative implements Serializable {


}
