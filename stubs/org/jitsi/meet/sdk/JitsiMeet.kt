// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk): the options builder and an activity that
// receives them. No meeting is held.
package org.jitsi.meet.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable
import java.net.URL

class JitsiMeetUserInfo : Serializable {
    var displayName: String? = null
    var avatar: URL? = null
}

/**
 * Serializable here, so the options travel in the intent extra by serialization; the SDK's own
 * options class is Parcelable instead.
 */
class JitsiMeetConferenceOptions(
    val room: String?, private val welcomePageEnabled: Boolean?, private val audioMuted: Boolean?,
    val userInfo: JitsiMeetUserInfo?, val featureFlags: Map<String, Boolean>
) : Serializable {
    class Builder {
        private var room: String? = null
        private var welcomePageEnabled: Boolean? = null
        private var audioMuted: Boolean? = null
        private var userInfo: JitsiMeetUserInfo? = null
        private val flags = HashMap<String, Boolean>()

        fun setRoom(room: String?) = apply { this.room = room }
        fun setWelcomePageEnabled(enabled: Boolean) = apply { welcomePageEnabled = enabled }
        fun setAudioMuted(muted: Boolean) = apply { audioMuted = muted }
        fun setUserInfo(userInfo: JitsiMeetUserInfo?) = apply { this.userInfo = userInfo }
        /**
         * Only boolean flags are accepted here, while the SDK's builder also takes string and
         * integer flag values.
         */
        fun setFeatureFlag(flag: String, value: Boolean) = apply { flags[flag] = value }
        fun build() = JitsiMeetConferenceOptions(room, welcomePageEnabled, audioMuted, userInfo, flags)
    }
}

class JitsiMeetActivity : Activity() {
    companion object {
        const val EXTRA_OPTIONS = "JitsiMeetConferenceOptions"

        @JvmStatic fun launch(context: Context, options: JitsiMeetConferenceOptions) {
            context.startActivity(Intent(context, JitsiMeetActivity::class.java)
                .putExtra(EXTRA_OPTIONS, options)
                .apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
        }
    }
}
