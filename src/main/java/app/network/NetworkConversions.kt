package app.network

import okhttp3.Request
import okhttp3.Response

/**
 * The OkHttp request that CallFactoryNetworkClient executes: the request it is handed.
 */
internal fun toRequest(request: Any): Request = request as Request

/**
 * The body of the response that CallFactoryNetworkClient hands to its block, as text.
 */
internal fun convertBody(response: Response): Any? = response.body?.string()
