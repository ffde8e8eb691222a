package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

import com.squareup.moshi.Moshi
import jp.co.valvilio.pointpartner.cyvivik.sdk.data.remote.BarcodeServer
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the client of the partner's server (NetworkConstants.SERVER_URL; the DTOs are read by
 * their generated Moshi adapters).
 */
class RetrofitGenerator {
    fun getBarcodeServer(): BarcodeServer = Retrofit.Builder()
        .baseUrl(NetworkConstants.SERVER_URL)
        .client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .build()
        .create(BarcodeServer::class.java)
}
