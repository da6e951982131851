// Stand-in for Firebase Analytics: the analytics service can't be had here.
package com.google.firebase.analytics

import android.content.Context

class FirebaseAnalytics private constructor() {
    companion object {
        @JvmStatic fun getInstance(context: Context) = FirebaseAnalytics()
    }
}
