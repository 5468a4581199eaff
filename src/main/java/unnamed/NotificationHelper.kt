/*
 * Builds and posts a notification whose tap opens FirstActivity with the title, message and
 * optional URL. On API 26 and later, each call first registers a high-importance channel and then
 * builds the notification against that same channel ID. From Jelly Bean up to API 26, it builds
 * without a channel. The long message is shown expanded only on the channel path.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build

import com.melratec.dooz12.R
import com.melratec.dooz12.activity.FirstActivity

class NotificationHelper(private val context: Context) : Notifier {
    /**
     * Rebuilt on every show call, so it holds only the most recent notification.
     */
    private lateinit var mNotification: Notification
    /**
     * Every call notifies under this one ID, so a new notification replaces the one already shown
     * instead of stacking.
     */
    private val notificationId = 1000

    override fun show(title: String?, message: String?, url: String?)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            val NOTIFICATION_CHANNEL_ID = "dooz.melratec.com.CHANNEL_ID";
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, "default", NotificationManager.IMPORTANCE_HIGH)

            // Configure the notification channel.
            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(true)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.parseColor("#e8334a")
            notificationChannel.description = context.getString(R.string.notification_channel_description)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            // Calling this on each show with an unchanged ID updates the existing channel rather
            // than adding a second one.
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val applicationContext = context.applicationContext
        val intent = Intent(applicationContext, FirstActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("message", message)
        intent.putExtra("notification", true)
        intent.action = Intent.ACTION_VIEW
        // Data is set only for a non-empty url, so null or "" leaves it unset and FirstActivity
        // gets only the extras.
        if (!url.isNullOrEmpty()) {
            intent.data = Uri.parse(url)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
        // overwrites its extras. Intents that differ only in title or message count as matching,
        // so an older tap target then carries the newest values.
        val pendingIntent: PendingIntent =
                PendingIntent.getActivity(
                        applicationContext,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotification = Notification.Builder(applicationContext, "dooz.melratec.com.CHANNEL_ID")
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setStyle(
                            Notification.BigTextStyle().bigText(message)
                    )
                    .setContentText(message)
                    .build()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mNotification = Notification.Builder(applicationContext)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(message)
                    .build()
        }
        mNotification.flags = mNotification.flags or Notification.FLAG_AUTO_CANCEL
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, mNotification)
    }

    companion object
}
