/*
 * Builds Retrofit service proxies on the endpoint that YLAPIUtil gives for the context, with every
 * service from one builder sharing the same Gson and OkHttp client.
 */
package li.yapp.sdk.core.data.api

import android.content.Context
import com.google.gson.Gson
import li.yapp.sdk.core.util.YLAPIUtil
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitBuilder(
    private val gson: Gson,
    private val okHttpClient: OkHttpClient,
) {
    /**
     * A Retrofit service on the content server that YLAPIUtil.endpoint names.
     */
    fun <T> build(context: Context, service: Class<T>): T {
        val baseUrl = YLAPIUtil.endpoint(context).toString().let { if (it.endsWith("/")) it else "$it/" }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(service)
    }
}
