/*
 * Turns Parse push broadcasts into notifications and handles taps on them. onPushReceive parses
 * the JSON payload into a PushNotification with Gson and drops it unless it has both a title and a
 * message. fetchImageAndNotify then posts it with either a downloaded large icon or the bundled
 * one. Each notification carries broadcast PendingIntents for open and dismiss that hold the
 * PushNotification, so onPushOpen can read it back and send the tap to a web link, a store app or
 * FirstActivity.
 */
package com.melratec.dooz12.parseCom;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.melratec.dooz12.activity.FirstActivity;
import com.melratec.dooz12.R;
import com.melratec.dooz12.model.PushNotification;
import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;

import java.util.Locale;
import java.util.Random;

import unnamed.ErrorCallback;
import unnamed.SuccessCallback;

public class ParseReceiver extends ParsePushBroadcastReceiver {
    private final String logTag = "ParseNotification";

    public ParseReceiver() {
    }

    @Override
    public void onPushReceive(final Context context, Intent intent) {
        // Broadcasts with no action, or with no com.parse.Data JSON, are ignored silently.
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String jsonData = intent.getStringExtra("com.parse.Data");
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        Gson gson = new Gson();
        final PushNotification pushNotification = gson.fromJson(jsonData, PushNotification.class);
        // Both fields are required because they fill the notification's title, text and ticker.
        if (TextUtils.isEmpty(pushNotification.getTitle()) || TextUtils.isEmpty(pushNotification.getMessage())) {
            return;
        }
        Log.d(logTag, pushNotification.toString());

        // The original extras are copied into the open intent, so the intent later given to
        // trackAppOpenedInBackground still carries them.
        final Bundle extra = intent.getExtras();

        fetchImageAndNotify(context, pushNotification, extra);
    }

    final void showNotification(final Context context, final PushNotification pushNotification, final Bitmap largeIcon
            , final Bundle extra) {
        final Random random = new Random();
        // PendingIntents that differ only in their extras count as the same one, so random request
        // codes keep one notification's FLAG_UPDATE_CURRENT from overwriting another's stored
        // PushNotification.
        final int PENDING_INTENT_TO_OPEN_NOTIFICATION = random.nextInt();
        final int PENDING_INTENT_TO_DELETE_NOTIFICATION = random.nextInt();

        final String packageName = context.getPackageName();

        // Used only for the ticker; for example, title "A" and message "B" give "A: B".
        final String contentText = String.format(Locale.getDefault(), "%s: %s", pushNotification.getTitle(), pushNotification.getMessage());

        final Intent intentToOpenNotif = new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_OPEN);
        intentToOpenNotif.putExtras(extra);
        intentToOpenNotif.putExtra("BUNDLE_KEY_NOTIFICATION_DTO", pushNotification);
        // Limited to this package, so only this app's components receive the open and delete
        // broadcasts.
        intentToOpenNotif.setPackage(packageName);

        Intent deleteIntent = new Intent((ParsePushBroadcastReceiver.ACTION_PUSH_DELETE));
        deleteIntent.putExtra("BUNDLE_KEY_NOTIFICATION_DTO", pushNotification);
        deleteIntent.setPackage(packageName);

        final PendingIntent pendingIntentToOpen = PendingIntent.getBroadcast(context,
                PENDING_INTENT_TO_OPEN_NOTIFICATION, intentToOpenNotif, PendingIntent.FLAG_UPDATE_CURRENT);

        final PendingIntent pendingIntentToDelete = PendingIntent.getBroadcast(context,
                PENDING_INTENT_TO_DELETE_NOTIFICATION, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(pushNotification.getTitle())
                .setContentText(pushNotification.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotification.getMessage()))
                .setTicker(contentText)
                .setSmallIcon(R.drawable.noti)
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntentToOpen)
                .setDeleteIntent(pendingIntentToDelete)
                .setAutoCancel(true);

        final android.app.Notification notification = builder.build();

        // With both flags, vibrate and sound are added to the defaults; with one flag, the
        // defaults are replaced by just that one; with neither, they stay as built.
        if (pushNotification.isSound() && pushNotification.isVibrate()) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
        }else if (pushNotification.isSound()) {
            notification.defaults = Notification.DEFAULT_SOUND;
        }else if (pushNotification.isVibrate()) {
            notification.defaults = Notification.DEFAULT_VIBRATE;
        }


        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify((int) System.currentTimeMillis(), notification);
    }

    private void fetchImageAndNotify(final Context context, final PushNotification pushNotification, final Bundle extra) {
        // An image URL makes posting asynchronous: ImageLoadTask calls back with the bitmap, and
        // on any error the notification still appears with the bundled icon.
        if (!TextUtils.isEmpty(pushNotification.getImageUrl())) {
            final SuccessCallback<Bitmap> successCB = new SuccessCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap result) {
                    showNotification(context, pushNotification, result, extra);
                }
            };

            final ErrorCallback<Exception> errorCB = new ErrorCallback<Exception>() {
                @Override
                public void onError(Exception exception) {
                    showNotification(context, pushNotification, loadLargeIcon(context), extra);
                }
            };

            new ImageLoadTask(this, successCB, errorCB).execute(pushNotification.getImageUrl());
        } else {
            showNotification(context, pushNotification, loadLargeIcon(context), extra);
        }
    }

    final Bitmap loadLargeIcon(final Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_big);
    }


    @Override
    protected void onPushOpen(Context context, Intent intent) {
        // Every open is recorded with Parse analytics before any routing happens.
        ParseAnalytics.trackAppOpenedInBackground(intent);

        String action = intent.getAction();
        if (action.equals(ACTION_PUSH_OPEN)) {
            PushNotification pushNotification = (PushNotification) intent.getSerializableExtra("BUNDLE_KEY_NOTIFICATION_DTO");
            // Types other than notification are tracked but open nothing.
            if (pushNotification.getType().equalsIgnoreCase("notification")) {
                final String externalLink = pushNotification.getLink();
                if (TextUtils.isEmpty(externalLink)) {
                    openFirstActivity(context);
                    return;
                }
                final Uri uri = Uri.parse(externalLink);
                String host = uri.getHost();
                // A link without a host or a scheme, such as a bare path, opens FirstActivity
                // instead.
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(uri.getScheme())) {
                    openFirstActivity(context);
                    return;
                }

                final String scheme = uri.getScheme().toLowerCase();
                if ("externallink".equals(scheme) || "http".equals(scheme)) {
                    if (!host.startsWith("http://") && !host.startsWith("https://")) {
                        host = "http://" + host;
                    }
                    // The link's path and query go along, so the linked page opens.
                    openUrl(context, host + uri.getEncodedPath()
                            + (uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : ""));
                } else if ("myket".equals(scheme)) {
                    // Store schemes pass the whole link unchanged to a fixed store app package.
                    openAppStore(context, externalLink, "ir.mservices.market");
                } else if ("bazaar".equals(scheme)) {
                    openAppStore(context, externalLink, "com.farsitel.bazaar");
                } else {
                    openFirstActivity(context);
                }
            }


        }

    }

    private void openUrl(Context context, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        // A receiver's context has no activity task, so this helper and the other two below add
        // FLAG_ACTIVITY_NEW_TASK to be able to start an activity.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(browserIntent);
    }

    private void openFirstActivity(final Context context) {
        Intent intent = new Intent(context, FirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openAppStore(Context context, String storeUrl, String packageName) {
        try {
            final Intent intentToOpenAppPage = new Intent(Intent.ACTION_VIEW);
            intentToOpenAppPage.setData(Uri.parse(storeUrl));
            intentToOpenAppPage.setPackage(packageName);
            intentToOpenAppPage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentToOpenAppPage);
        } catch (ActivityNotFoundException e) {
            Log.e(logTag, "Activity not found intent");
            openFirstActivity(context);
        }
    }
}
