/*
 * Fetches a single last-known location from Google Play Services entirely through reflection.
 * requestLocation checks that fine or coarse location permission is granted, then builds an API
 * client whose connection callbacks and failure listener are dynamic proxies handled by
 * ConnectionHandler and ConnectionFailedHandler, and connects it. When connected, the last
 * location is read and passed to the listener, or onLocationUnavailable is called if none comes
 * back; suspension and failure also report unavailable. These connection outcomes disconnect the
 * client after use.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

final class FusedLocationProvider {

  private static String PROVIDER_NAME = "FusedLocationProvider";

  /**
   * The client and both proxies are kept so disconnect can unregister exactly the objects that
   * were registered.
   */
  private Object apiClient;
  private Object callbacks;
  private Object connectionFailedListener;

  /**
   * Set on a successful read; reset to null when no location is returned, the connection is
   * suspended or fails, or permission is missing.
   */
  private Location lastLocation;
  private LocationListener listener;

  private void onConnected() throws IOException {

    Location location = null;

    try {

      final Class locationServices = Class.forName("com.google.android.gms.location.LocationServices");

      // Look up getLastLocation via reflection so Play Services stays optional
      for (Method method : Class.forName("com.google.android.gms.location.FusedLocationProviderApi").getMethods()) {

        if ("getLastLocation".equals(method.getName())) {

          // FusedLocationApi is a static field, so get(null) reads it; the first method named
          // getLastLocation is called with the client, and any reflective error leaves location
          // null, which is reported as unavailable.
          location = (Location) method.invoke(locationServices.getField("FusedLocationApi").get(null), this.apiClient);

          break;
        }
      }
    } catch (Exception e) { }

    if (location != null) {

      this.lastLocation = location;

      this.listener.onLocationChanged(this.lastLocation);
    } else {

      this.lastLocation = null;

      this.listener.onLocationUnavailable();
    }

    // Unregisters the proxies and disconnects the client after reporting, so later connection
    // callbacks no longer reach the listener.
    this.disconnect();
  }

  private void onConnectionSuspended() throws IOException {

    this.lastLocation = null;

    this.disconnect();
    this.listener.onLocationUnavailable();
  }

  private void onConnectionFailed() throws IOException {

    this.lastLocation = null;

    this.disconnect();
    this.listener.onLocationUnavailable();
  }

  /**
   * Methods are found by scanning for the first public method with each name; each step swallows
   * its own exception, so a failed unregister does not stop the later steps or the disconnect.
   */
  private void disconnect() {

    for (Method method : this.apiClient.getClass().getMethods()) {

      if ("unregisterConnectionCallbacks".equals(method.getName())) {

        try {

          method.invoke(this.apiClient, this.callbacks);
        } catch (Exception e) { }

        break;
      }
    }

    for (Method method : this.apiClient.getClass().getMethods()) {

      if ("unregisterConnectionFailedListener".equals(method.getName())) {

        try {

          method.invoke(this.apiClient, this.connectionFailedListener);
        } catch (Exception e) { }

        break;
      }
    }

    try {

      this.apiClient.getClass().getMethod("disconnect").invoke(this.apiClient);
    } catch (Exception e) { }
  }

  final void requestLocation(Context context, LocationListener listener) throws IOException {

    // Stored first because the proxy handlers reach the listener later, through onConnected and
    // the other connection methods.
    this.listener = listener;

    // The request goes ahead when either permission is granted; only when both are missing is it
    // refused.
    if (
      (context.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", context.getPackageName()) !=
        PackageManager.PERMISSION_GRANTED) &&
      (context.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName()) !=
        PackageManager.PERMISSION_GRANTED)
    ) {

      this.lastLocation = null;

      listener.onLocationUnavailable();
    } else {

      try {

        // Build the API client reflectively, with proxies standing in for its callback interfaces
        final Class builderClass = Class.forName("com.google.android.gms.common.api.GoogleApiClient$a");
        final Class connectionCallbacksClass = Class.forName("com.google.android.gms.common.api.GoogleApiClient$b");
        final Class connectionFailedListenerClass = Class.forName("com.google.android.gms.common.api.GoogleApiClient$c");
        final Class locationServicesClass = Class.forName("com.google.android.gms.location.LocationServices");
        // Any missing class, constructor, method or field from here on throws into the outer
        // catch, which reports unavailable.
        final Object builder = builderClass.getConstructor(Context.class).newInstance(context);

        try {

          callbacks = Proxy.newProxyInstance(connectionCallbacksClass.getClassLoader(), new Class[] {connectionCallbacksClass}, new ConnectionHandler());
        } catch (Exception e) {

          listener.onLocationUnavailable();
        }

        builderClass.getMethod("addConnectionCallbacks", connectionCallbacksClass).invoke(builder, callbacks);

        connectionFailedListener = Proxy.newProxyInstance(connectionFailedListenerClass.getClassLoader(), new Class[] {connectionFailedListenerClass}, new ConnectionFailedHandler());

        builderClass.getMethod("addOnConnectionFailedListener", connectionFailedListenerClass).invoke(builder, connectionFailedListener);
        // The static API field of LocationServices is read with get(null) and handed to addApi.
        builderClass.getMethod("addApi", Class.forName("com.google.android.gms.common.api.a")).invoke(builder, locationServicesClass.getField("API").get(null));

        // apiClient must be set before connect, because onConnected and disconnect both use it.
        apiClient = builderClass.getMethod("build").invoke(builder);

        // The first method named connect is invoked; the outcome comes back through the
        // ConnectionHandler or ConnectionFailedHandler proxy.
        for (Method method : apiClient.getClass().getMethods()) {

          if ("connect".equals(method.getName())) {

            method.invoke(apiClient);

            break;
          }
        }
      } catch (Exception e) {

        listener.onLocationUnavailable();
      }
    }
  }

  /**
   * Handles calls on the failure-listener proxy: onConnectionFailed runs the failure path, equals
   * compares proxy identity, toString returns PROVIDER_NAME, and all other methods return a boxed
   * 0.
   */
  private final class ConnectionFailedHandler implements InvocationHandler {

    @Override
    public final Object invoke(Object proxy, Method method, Object[] values) {

      try {

        if (method.getName().equals("onConnectionFailed")) {

          onConnectionFailed();
        } else if (method.getName().equals("equals")) {

          return proxy == values[0];
        } else if (method.getName().equals("toString")) {

          return PROVIDER_NAME;
        }
      } catch (Exception exc) {

        // An IOException from the listener is rewrapped as a RuntimeException that keeps only its
        // message.
        throw new RuntimeException("unexpected invocation exception: " + exc.getMessage());
      }

      return 0;
    }
  }

  /**
   * Handles calls on the connection-callbacks proxy: a call with a null argument array returns a
   * boxed 0, while calls with arguments run onConnected or onConnectionSuspended, compare identity
   * for equals, and otherwise return null.
   */
  private final class ConnectionHandler implements InvocationHandler {

    @Override
    public final Object invoke(Object proxy, Method method, Object[] values) {

      try {

        if (values != null) {

          if (method.getName().equals("onConnected")) {

            onConnected();
          } else if (method.getName().equals("onConnectionSuspended")) {

            onConnectionSuspended();
          } else if (method.getName().equals("equals")) {

            return proxy == values[0];
          } else {

            return null;
          }
        } else {

          return 0;
        }
      } catch (Exception exc) {

        throw new RuntimeException("unexpected invocation exception: " + exc.getMessage());
      }

      return null;
    }
  }
}
