// Stand-in for Firebase Crashlytics: the crash service can't be had here, so it keeps what it was
// given.
package com.google.firebase.crashlytics

import java.util.Collections

class FirebaseCrashlytics private constructor() {
    val logs: MutableList<String> = Collections.synchronizedList(ArrayList())
    val exceptions: MutableList<Throwable> = Collections.synchronizedList(ArrayList())
    var userId: String? = null
        private set

    fun log(message: String) {
        logs.add(message)
    }

    fun setUserId(id: String) {
        userId = id
    }

    fun recordException(throwable: Throwable) {
        exceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic fun getInstance() = instance
    }
}
