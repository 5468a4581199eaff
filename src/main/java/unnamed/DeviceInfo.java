/*
 * Answers device and app queries on Android: whether a package is installed, the secure Android
 * ID, a store display name from string resources, and whether this app's package tops the running
 * tasks. The instance methods read the context field, which must be set before they are called.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.melratec.dooz12.R;

public final class DeviceInfo {

    AppLogger reporter;

    public Context context;

    /**
     * Asks PackageManager for the package's info, and a NameNotFoundException means it is not
     * installed.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    public final String getAndroidId() {
        // Any Throwable, such as a null context, is logged through AppLogger, and an empty string
        // is returned instead.
        try {

            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Throwable e) {
            AppLogger.error();
        }

        return "";
    }

    public static String getStoreName(Context context) {

        if ("com.farsitel.bazaar".equalsIgnoreCase("ir.mservices.market")) {
            return context.getString(R.string.bazaar);
        }
        return context.getString(R.string.myket);
    }

    public final boolean isAppInForeground() {
        // Takes the top activity of the first task in the running-task list and compares its
        // package with this app's package, ignoring case.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String foregroundTaskPackageName = activityManager.getRunningTasks(Integer.MAX_VALUE).get(0).topActivity
                .getPackageName();
        return foregroundTaskPackageName.equalsIgnoreCase(context.getPackageName());
    }
}
