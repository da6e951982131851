/*
 * Downloads an image on the IO dispatcher, decodes it to a bitmap and sets it as the large icon of
 * the given notification builder; returnResult suspends, so it must run in a coroutine.
 */
package app.account

import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.nordebex.app.service.FcmService
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Downloads the image off the main thread and sets it as the notification's large icon.
class LargeIconLoader(
    private val service: FcmService,
    private val url: String,
    private val builder: NotificationCompat.Builder
) {
    suspend fun returnResult(): NotificationCompat.Builder? {
        val url = URL(url)
        val bitmap = withContext(Dispatchers.IO) {
            try {
                url.openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                service.logger.warn("Error retrieving image from push notification.", e)
                null
            }
        }
        // An IOException or a stream BitmapFactory can't decode gives a null bitmap, and then null
        // is returned instead of the builder.
        bitmap?.let {
            builder.setLargeIcon(it)
            return builder
        } ?: return null
    }
}
