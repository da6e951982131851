/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification built
 * from the payload's title, body and optional icon and id. onCreate must run first, because it
 * assigns notificationManager, which onMessageReceived uses. On Android O and above, onCreate also
 * registers the "default" channel that every notification is posted to. Tapping a notification
 * opens MainActivity_, and new device tokens are only logged.
 */
package com.nordebex.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.network.AppLogger
import app.account.LargeIconLoader
import com.nordebex.app.MainActivity_
import com.nordebex.app.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import java.util.Random

class FcmService : FirebaseMessagingService() {
    val logger = AppLogger.init(FcmService::class.java)
    val defaultChannelId = "default"
    lateinit var notificationManager: NotificationManager

    override fun onMessageReceived(msg: RemoteMessage) {
        logger.debug("Received push notification: ${msg.data}")

        // The channel id passed here, the app name, is replaced by defaultChannelId in
        // setChannelId. Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so they
        // all share one PendingIntent.
        val notificationBuilder = NotificationCompat.Builder(this, getText(R.string.app_name).toString())
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    0,
                    Intent(this, MainActivity_::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(true)
            .setChannelId(defaultChannelId)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentTitle(msg.data["title"])
            .setContentText(msg.data["body"])

        msg.data["icon"]?.let {
            // Runs the icon loader synchronously
            runBlocking { LargeIconLoader(this@FcmService, it, notificationBuilder).returnResult() }
        }

        // A non-numeric "id" makes toInt throw. Without an id, a random value from 0 to 59999 is
        // used. Reusing an id replaces the notification already shown under it.
        val id = msg.data["id"]?.toInt() ?: Random().nextInt(60000)
        notificationManager.notify(id, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        logger.debug("Received new device token: $token")
    }

    override fun onCreate() {
        super.onCreate()

        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        //  Create notification channel for Android Oreo or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            logger.debug("Setting up Notification channels.")

            // The id must match defaultChannelId, which the builder posts to.
            NotificationChannel(defaultChannelId, "Default", NotificationManager.IMPORTANCE_HIGH)
                .apply {
                    description = "NordeBex default notification channel"
                    enableLights(true)
                    lightColor = Color.BLUE
                    enableVibration(true)
                }.let {
                    notificationManager.createNotificationChannel(it)
                }
        }
    }
}
