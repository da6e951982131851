// Stand-in for Firebase's FirebaseInstanceId: the push service can't be had here, so it issues a
// random token of its own, the same for the life of the process.
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

interface InstanceIdResult {
    fun getToken(): String
}

class FirebaseInstanceId private constructor() {
    private val token = UUID.randomUUID().toString()

    fun getInstanceId(): Task<InstanceIdResult> = Tasks.forResult(object : InstanceIdResult {
        override fun getToken() = token
    })

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic fun getInstance() = instance
    }
}
