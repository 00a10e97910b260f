package com.calverex.smart.scene.execute

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The network state checked before a scene is run. */
object ExecuteNetUtils {

    private fun capabilities(context: Context): NetworkCapabilities? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    fun isConnectedViaWifi(context: Context): Boolean =
        capabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** Connected to a network that has not been validated as reaching the internet. */
    fun isConnectedButNoInternet(context: Context): Boolean {
        val caps = capabilities(context) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
