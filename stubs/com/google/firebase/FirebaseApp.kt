// Stand-in for Firebase's FirebaseApp: Firebase's services can't be had here. It finds the running
// application itself, as the real SDK does through its manifest provider.
package com.google.firebase

import android.app.ActivityThread
import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @JvmStatic fun getInstance() = FirebaseApp(ActivityThread.currentApplication())
    }
}
