/*
 * Fetches configuration, an auth token, a login redirect target and two HTML documents (sorry and
 * network-error) from the barcode server, and stores the results in shared preferences and in
 * tables reached through tokenDAO. Most public methods first check connectivity and then enqueue
 * an asynchronous Retrofit call. The callback passes the response to a private parse method,
 * usually on a new IO coroutine, which stores the data and reports through the caller's Result
 * with onSuccess or onFailure. getConfigInformation has to succeed first, because getAuthToken and
 * login read the token URL and login URL from the config row it writes. Each table is updated by
 * clearing it and then inserting, so it holds the latest value.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.data.repository

import android.app.Application
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.AppDatabase
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.NetworkErrorEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.local.entity.SorryEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.mapper.toAuthToken
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.mapper.toConfigEntity
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.BarcodeServer
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto.ConfigDto
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto.TokenDto
import jp.co.valvilio.pointpartner.cyvivik.sdk.domain.repository.NetworkRepository
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.DateUtil
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.NetworkConstants
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.NetworkMonitor
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.Result
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.RetrofitGenerator
import jp.co.valvilio.pointpartner.cyvivik.sdk.utils.SharedPreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.InputStreamReader

class NetworkRepositoryImplementation(
    private val sharedPreferenceHelper: SharedPreferenceHelper,
    private val networkMonitor: NetworkMonitor,
    private val dateUtil: DateUtil,
    private val application: Application,

    private val appVer: String = "",
    private val appID: String = "",
    private val appKey: String = "",
) : NetworkRepository {

    /**
     * Created once for each repository instance and shared by every request below.
     */
    private val barcodeServer: BarcodeServer = RetrofitGenerator().getBarcodeServer()

    /****************************************************************************** Get Config Information ******************************************************************************/
    override suspend fun getConfigInformation(
        clientUserId: String,
        clientId: Int,
        installId: String,
        networkInterface: Result
    ) {
        // When offline, no request is built and the caller gets NETWORK_ERROR at once.
        if (networkMonitor.isNetworkConnected()) {
            val timeStamp = dateUtil.getTimeStamp()

            // Arguments are positional and follow BarcodeServer's parameter list. Here id, key and
            // version come in that order, while getAuthToken and login pass id, version and key,
            // so each call must match its own declaration.
            barcodeServer.getConfigData(
                "config",
                clientId,
                timeStamp,
                clientUserId,
                getWebAppId(),
                getWebAppKey(),
                getWebAppVer(),
                "AndroidWebView",
                installId
            )
                .enqueue(object : Callback<ConfigDto> {
                    override fun onResponse(call: Call<ConfigDto>, response: Response<ConfigDto>) {
                        try {
                            // Retrofit on Android delivers callbacks on the main thread, so
                            // parsing moves to an IO coroutine because it writes to preferences
                            // and the database.
                            CoroutineScope(Dispatchers.IO).launch {

                                parseConfigInformation(response, networkInterface)

                            }
                        } catch (e: JSONException) {
                            networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
                        }


                    }

                    // Transport failures such as timeouts or DNS errors are reported as
                    // SERVER_ERROR, not NETWORK_ERROR.
                    override fun onFailure(call: Call<ConfigDto>, t: Throwable) {
                        networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
                    }
                })

        } else
            networkInterface.onFailure(Result.FailureType.NETWORK_ERROR)
    }

    /**
     * Stores the login URL, token URL and device id from a successful response, replaces the
     * config row, and reports the device id as the success value.
     */
    private fun parseConfigInformation(
        response: Response<ConfigDto>,
        networkInterface: Result
    ) {
        if (response.isSuccessful) {
            val body = response.body()

            val data = body?.data

            // A missing body or missing data field stores nothing and reports SERVER_ERROR.
            if (data == null) {
                networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
                return
            }

            val loginUrl = data.initialUrl
            sharedPreferenceHelper.saveLoginUrlInSP(loginUrl)

            val authTokenUrl = data.tokenUrl
            sharedPreferenceHelper.saveAuthTokenUrlInSP(authTokenUrl)

            val deviceId = data.deviceId
            sharedPreferenceHelper.saveDeviceIdInSP(deviceId)

            val tokenDAO = AppDatabase(application).tokenDAO()

            // Clearing before inserting keeps one config row, which getAuthToken and login later
            // read with getConfigData.
            tokenDAO.clearConfigEntity()
            tokenDAO.insertConfigData(data.toConfigEntity())

            networkInterface.onSuccess(deviceId)
        } else networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
    }

    /****************************************************************************** Get Sorry/Error Document ******************************************************************************/
    override suspend fun getErrorDocument(networkInterface: Result) {

        if (networkMonitor.isNetworkConnected())
            // The request URL is MAINTENANCE_URL with a path appended. The "ErrorSource" tag sends
            // the parsed text to the network-error slot.
            barcodeServer.getErrorDocument(NetworkConstants.MAINTENANCE_URL + "network-error")
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        try {
                            CoroutineScope(Dispatchers.IO).launch {
                                parseNetworkErrorDocument(
                                    response,
                                    networkInterface,
                                    "ErrorSource"
                                )
                            }
                        } catch (e: JSONException) {
                            networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
                    }

                })

        else networkInterface.onFailure(Result.FailureType.NETWORK_ERROR)
    }

    override suspend fun getSorryDocument(networkInterface: Result) {

        if (networkMonitor.isNetworkConnected())
            // The same flow as getErrorDocument, but with the sorry path and the "SorrySource"
            // tag, so the text goes to the sorry slot.
            barcodeServer.getSorryDocument(NetworkConstants.MAINTENANCE_URL + "maintenance/webbcd/sorry/")
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: Response<ResponseBody>
                    ) {
                        try {
                            CoroutineScope(Dispatchers.IO).launch {
                                parseNetworkErrorDocument(
                                    response,
                                    networkInterface,
                                    "SorrySource"
                                )
                            }
                        } catch (e: JSONException) {
                            networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
                    }

                })

        else networkInterface.onFailure(Result.FailureType.NETWORK_ERROR)
    }

    /**
     * Reads the whole body as UTF-8 text and saves it to preferences and to the table chosen by
     * source. On any non-successful HTTP status it reports NETWORK_ERROR.
     */
    private fun parseNetworkErrorDocument(
        response: Response<ResponseBody>,
        networkInterface: Result,
        source: String
    ) {
        if (response.isSuccessful) {

            val body = response.body()

            // A null body leaves reader null, so errorDocument is null. The stored value then
            // becomes "" while onSuccess still receives null.
            val reader = body?.byteStream()?.let { InputStreamReader(it, Charsets.UTF_8) }

            val errorDocument: String? = reader?.readText()

            val tokenDAO = AppDatabase(application).tokenDAO()

            // The reader is closed only after readText has used up the stream. The DAO is obtained
            // before this, but it does not depend on the stream.
            reader?.close()

            // Only the exact string "SorrySource" selects the sorry branch. Any other value,
            // including "ErrorSource", is stored as the network-error document.
            if (source == "SorrySource") {
                sharedPreferenceHelper.saveSorryDocumentInSP(errorDocument ?: "")
                tokenDAO.clearSorryEntity()
                tokenDAO.insertSorryDocument(
                    SorryEntity(
                        sorryDocument = errorDocument ?: ""
                    )
                )
            } else {
                sharedPreferenceHelper.saveErrorDocumentInSP(errorDocument ?: "")
                tokenDAO.clearNetworkErrorEntity()
                tokenDAO.insertNetworkErrorDocument(
                    NetworkErrorEntity(
                        errorDocument = errorDocument ?: ""
                    )
                )
            }
            networkInterface.onSuccess(errorDocument)

        } else networkInterface.onFailure(Result.FailureType.NETWORK_ERROR)
    }

    /****************************************************************************** Fetch Auth Token ******************************************************************************/
    override suspend fun getAuthToken(
        authToken: String,
        deviceId: String,
        clientUserId: String,
        clientId: Int,
        installId: String,
        networkInterface: Result
    ) {

        // All work runs in a new IO coroutine, so this suspend function returns before the request
        // finishes. The outcome reaches the caller only through networkInterface.
        CoroutineScope(Dispatchers.IO).launch {
            if (networkMonitor.isNetworkConnected()) {
                val timeStamp = dateUtil.getTimeStamp()

                val tokenDAO = AppDatabase(application).tokenDAO()

                // This reads the config row written by parseConfigInformation. Before that method
                // has succeeded the row is absent, and the else branch reports SERVER_ERROR.
                val configData = tokenDAO.getConfigData()

                val authTokenUrl = configData?.authTokenUrl

                // When no config row or token URL exists, nothing is sent and networkInterface
                // receives SERVER_ERROR.
                if (authTokenUrl != null) {

                    // authTokenUrl from the config row is used as the full request URL, not as a
                    // path under the base URL.
                    barcodeServer.getAuthToken(
                        authTokenUrl,
                        deviceId,
                        authToken,
                        getWebAppId(),
                        getWebAppVer(),
                        getWebAppKey(),
                        clientId,
                        clientUserId,
                        timeStamp,
                        "AndroidWebView",
                        installId
                    )
                        .enqueue(object : Callback<TokenDto> {

                            override fun onResponse(
                                call: Call<TokenDto>,
                                response: Response<TokenDto>
                            ) {
                                try {
                                    // parseAuthTokenResponse starts its own IO coroutine, so this
                                    // returns right away and the database writes happen off the
                                    // callback thread.
                                    parseAuthTokenResponse(response, networkInterface)
                                } catch (e: JSONException) {
                                    networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
                                }
                            }

                            override fun onFailure(call: Call<TokenDto>, t: Throwable) {
                                networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
                            }
                        })
                } else networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
            } else networkInterface.onFailure(Result.FailureType.NETWORK_ERROR)
        }
    }

    private fun parseAuthTokenResponse(
        response: Response<TokenDto>,
        networkInterface: Result
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if (response.isSuccessful) {
                val body = response.body()
                val data = body?.data
                val authToken = data?.auth

                // The token must be present and non-empty. A successful status with an empty auth
                // value still ends in SERVER_ERROR through handleFailure.
                if (data != null && authToken != null && authToken.isNotEmpty()) {

                    //Delete old token
                    val tokenDAO = AppDatabase(application).tokenDAO()
                    // Any exception from the clear or the insert becomes SERVER_ERROR. If the
                    // clear succeeds and the insert throws, the old token is already gone.
                    try {
                        tokenDAO.clearTokenEntity()
                        tokenDAO.insertTokenData(data.toAuthToken())
                        // The success value is the token string itself, not the stored entity.
                        networkInterface.onSuccess(data.auth)
                    } catch (e: Exception) {
                        handleFailure(networkInterface)
                    }
                } else handleFailure(networkInterface)
            } else handleFailure(networkInterface)
        }
    }


    /**
     * Unlike the other requests, there is no connectivity check here. Offline failures arrive
     * through onFailure as SERVER_ERROR.
     */
    override suspend fun login(
        authToken: String,
        deviceId: String,
        clientId: Int,
        clientUserId: String,
        installId: String,
        firstTime: Int,
        networkInterface: Result
    ) {
        CoroutineScope(Dispatchers.IO).launch {

            val timeStamp = dateUtil.getTimeStamp()

            val tokenDAO = AppDatabase(application).tokenDAO()

            val configData = tokenDAO.getConfigData()

            // The template turns the loginUrl from the config row into a plain String, which is
            // both the request URL and the value compared after the response.
            val initialUrl = "${configData?.loginUrl}"

            barcodeServer.login(
                initialUrl,
                authToken,
                deviceId,
                getWebAppId(),
                getWebAppVer(),
                getWebAppKey(),
                clientId,
                clientUserId,
                timeStamp,
                "AndroidWebView",
                installId,
                firstTime
            ).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // networkResponse is the last HTTP exchange OkHttp made after following
                    // redirects, so its request URL is where the login flow ended up.
                    val url = response.raw().networkResponse?.request?.url
                    // Only the final URL matters. The body is closed without being read so the
                    // connection is released.
                    response.body()?.close()
                    // Success is reported only when the final URL differs from the requested one.
                    // For example, a request to the login URL that is redirected to another page
                    // passes that page's URL. If there is no redirect, neither callback is
                    // invoked.
                    if (initialUrl != url.toString())
                        networkInterface.onSuccess(url.toString())

                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
                }

            })

        }
    }

    private fun getWebAppId(): String = appID

    private fun getWebAppKey(): String = appKey

    /**
     * appVer must hold a decimal integer string, for example "12" gives 12. Otherwise toInt throws
     * while the request is being built.
     */
    private fun getWebAppVer() = appVer.toInt()

    /**
     * Funnels every auth-token failure in parseAuthTokenResponse into the single SERVER_ERROR
     * type.
     */
    private fun handleFailure(networkInterface: Result) {
        networkInterface.onFailure(Result.FailureType.SERVER_ERROR)
    }

}
