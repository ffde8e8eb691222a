/*
 * Declares the Retrofit calls the SDK makes, each aimed at a full URL passed in at call time
 * through the aliased Url annotation rather than a path relative to a base URL. The short aliases
 * stand for Retrofit's Field, FormUrlEncoded, GET, Header and POST annotations. Three methods are
 * form-encoded POSTs carrying app and client credentials; two are GETs returning the raw body.
 * Every method returns an unexecuted Call, so the caller chooses synchronous or asynchronous
 * execution.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote

import retrofit2.Call
import retrofit2.http.Field as c_2
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.Header as i_2
import retrofit2.http.POST as o_2
import retrofit2.http.Url as y

import jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto.ConfigDto
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.dto.TokenDto

import okhttp3.ResponseBody as O_2

/**
 * An interface to set up the API calls with Retrofit.
 */
interface BarcodeServer {

    /**
     * Sends device_id and authorization as headers and the rest as form fields; Retrofit omits a
     * null clientUserId from the body. The reply parses into TokenDto, whose AuthorizeDto feeds
     * toAuthToken.
     */
    @e_2
    @o_2
    fun getAuthToken(
        @y endPoint: String,
        @i_2("device_id") deviceId: String,
        @i_2("authorization") authorization: String,
        @c_2("app_id") appId: String,
        @c_2("app_ver") appVer: Int,
        @c_2("app_key") appKey: String,
        @c_2("client_id") clientId: Int,
        @c_2("client_user_id") clientUserId: String? = "",
        @c_2("timestamp") timeStamp: String,
        @c_2("client_type") clientType: String,
        @c_2("client_app_installation_id") clientAppInstallId: String,
    ): Call<TokenDto>

    /**
     * Sends no headers; the ConfigData inside the reply is mapped by toConfigData and
     * toConfigEntity.
     */
    @e_2
    @o_2
    fun getConfigData(
        @y endPoint: String,
        @c_2("client_id") clientId: Int,
        @c_2("timestamp") timeStamp: String,
        @c_2("client_user_id") clientUserId: String? = "",
        @c_2("app_id") appId: String,
        @c_2("app_key") appKey: String,
        @c_2("app_ver") appVer: Int,
        @c_2("client_type") clientType: String,
        @c_2("client_app_installation_id") clientAppInstallId: String,
        ): Call<ConfigDto>

    /**
     * Fetches the document at the given URL and returns its response body.
     * */
    @f_2
    fun getErrorDocument(@y endPoint: String): Call<O_2>

    /**
     * Fetches the document at the given URL and returns its response body.
     * */
    @f_2
    fun getSorryDocument(@y endPoint: String): Call<O_2>

    /**
     * Returns the raw body unparsed; is_first_time is sent as an Int.
     */
    @e_2
    @o_2
    fun login(
        @y endPoint: String,
        @i_2("authorization") authorization: String,
        @i_2("device_id") deviceId: String,
        @c_2("app_id") appId: String,
        @c_2("app_ver") appVer: Int,
        @c_2("app_key") appKey: String,
        @c_2("client_id") clientId: Int,
        @c_2("client_user_id") clientUserId: String? = "",
        @c_2("timestamp") timeStamp: String,
        @c_2("client_type") clientType: String,
        @c_2("client_app_installation_id") clientAppInstallId: String,
        @c_2("is_first_time") firstTime: Int,
    ): Call<O_2>
}
