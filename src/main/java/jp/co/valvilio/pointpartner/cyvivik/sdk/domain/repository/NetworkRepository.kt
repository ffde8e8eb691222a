/*
 * Declares the requests to the partner's server. Each is a suspending call that gives its outcome
 * to the Result passed in, not as a return value.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.domain.repository

import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.Result

/**
 * The requests to the partner's server; each answers through its [Result].
 */
interface NetworkRepository {
    suspend fun getConfigInformation(clientUserId: String, clientId: Int, installId: String, networkInterface: Result)

    suspend fun getErrorDocument(networkInterface: Result)

    suspend fun getSorryDocument(networkInterface: Result)

    suspend fun getAuthToken(
        authToken: String,
        deviceId: String,
        clientUserId: String,
        clientId: Int,
        installId: String,
        networkInterface: Result,
    )

    /**
     * This takes clientId before clientUserId, the reverse of getAuthToken's order, so callers
     * must follow each signature.
     */
    suspend fun login(
        authToken: String,
        deviceId: String,
        clientId: Int,
        clientUserId: String,
        installId: String,
        firstTime: Int,
        networkInterface: Result,
    )
}
