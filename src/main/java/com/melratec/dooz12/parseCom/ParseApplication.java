/*
 * At process start, initializes Parse and tags the current installation with a device identifier,
 * saving it in the background so startup does not wait on the network.
 */
package com.melratec.dooz12.parseCom;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.parse.Parse;
import com.parse.ParseInstallation;

public class ParseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        Parse.initialize(this);

        ParseInstallation.getCurrentInstallation().put("deviceId", getDeviceIdentifier());

        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    public String getDeviceIdentifier() {
        String deviceId = ((TelephonyManager)
                getSystemService(TELEPHONY_SERVICE)).getDeviceId();

        // Falls back to a fixed string when the phone reports no identifier.
        if (deviceId == null || deviceId.equals("")) {
            deviceId = "ABCDEFGHIjk12";
        }

        return deviceId;
    }
}
