package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

/**
 * The answer to one request of the partner's server.
 */
interface Result {
    fun onSuccess(data: String?)

    fun onFailure(failureType: FailureType)

    enum class FailureType {
        /** The device is offline. */
        NETWORK_ERROR,

        /** The server failed or refused the request. */
        SERVER_ERROR,
    }
}
