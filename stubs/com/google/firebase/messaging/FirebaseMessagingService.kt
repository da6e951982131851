// Stand-in for Firebase Cloud Messaging's service: the push service can't be had here. Each intent
// delivered to the service is a push message; its extras are handed to onMessageReceived off the
// main thread.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

class RemoteMessage(val data: Map<String, String>)

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(msg: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        val data = extras?.keySet()?.associateWith { extras.get(it).toString() } ?: emptyMap()
        Thread { onMessageReceived(RemoteMessage(data)) }.start()
        return START_NOT_STICKY
    }
}
