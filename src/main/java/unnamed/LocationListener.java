/*
 * Callback receiving a location, or notice that none is available.
 */
package unnamed;

import android.location.Location;

import java.io.IOException;

public interface LocationListener {

  void onLocationUnavailable() throws IOException;

  void onLocationChanged(Location location) throws IOException;
}
