/*
 * Reports whether the device's active network is connected by asking the system connectivity
 * service.
 */
package jp.co.valvilio.pointpartner.cyvivik.sdk.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a network connection.
 */
class NetworkMonitor(context: Context) {
    private val connectivityManager = context.applicationContext.getSystemService(ConnectivityManager::class.java)

    /**
     * False when the service is missing, no network is active, or the active one is not connected.
     */
    @Suppress("DEPRECATION")
    fun isNetworkConnected(): Boolean = connectivityManager?.activeNetworkInfo?.isConnected == true
}
