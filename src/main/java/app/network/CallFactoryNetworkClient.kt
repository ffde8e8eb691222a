/*
 * Runs an HTTP call from a Call.Factory as a suspending operation and hands the converted body to
 * a caller block. The enqueue callbacks resume the coroutine, and cancelling the coroutine cancels
 * the call. The response is closed after the block finishes.
 */
package app.network

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

import java.io.IOException

data class CallFactoryNetworkClient(
    val callFactory: Call.Factory
) {

    companion object {
        suspend fun execute(
            callFactory: Call.Factory,
            request: Any,
            block: suspend (Any?) -> Any?
        ): Any? {
            val okRequest = toRequest(request)
            // OkHttpClient instances are routed through New Relic instrumentation, while other
            // factories create the call directly.
            val call = if (callFactory is OkHttpClient) {
                OkHttp3Instrumentation.newCall(callFactory, okRequest)
            } else {
                callFactory.newCall(okRequest)
            }

            val response = suspendCancellableCoroutine<Response> { continuation ->
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // If the coroutine was already cancelled, the resume handler closes the
                        // response so it is not left open.
                        continuation.resume(response) { response.close() }
                    }
                })
                continuation.invokeOnCancellation { call.cancel() }
            }
            return response.use { closeable ->
                block(convertBody(closeable))
            }
        }
    }
}
