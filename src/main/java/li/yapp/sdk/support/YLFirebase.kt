package li.yapp.sdk.support

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import li.yapp.sdk.R

class YLFirebase(private val context: Context) {
    /**
     * The sender ID of the app's Firebase project, which push messages come from.
     */
    val senderId: String
        get() = context.getString(R.string.gcm_defaultSenderId)

    /**
     * This device's Firebase Cloud Messaging registration token.
     */
    suspend fun token(): String = suspendCancellableCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) continuation.resume(task.result) else continuation.resumeWithException(task.exception!!)
        }
    }
}
