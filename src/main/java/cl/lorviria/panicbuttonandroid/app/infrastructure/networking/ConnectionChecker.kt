/*
 * Reports whether the device has a usable connection. hasConnection asks ConnectivityManager
 * whether the active network is Wi-Fi or cellular, using the capabilities API on Android M and
 * later and the deprecated NetworkInfo API on earlier versions. isInternetAvailable separately
 * tests reachability with a TCP connect, and a remote-config flag controls whether that test runs.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import app.remoteconfig.RemoteConfigHelper

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

object ConnectionChecker {
    private fun checkConnectionForAndroidMOrGreater(connectivityManager: ConnectivityManager): Boolean {
        val network = connectivityManager.activeNetwork ?: return false

        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

        // Only Wi-Fi and cellular transports count, so an active network that is only Ethernet
        // returns false.
        return when {
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    }

    @Suppress("Deprecation")
    private fun checkConnectionForAndroidMinorToM(connectivityManager: ConnectivityManager): Boolean {
        val networkInfo = connectivityManager.activeNetworkInfo

        // If networkInfo is null, both comparisons are false, so having no active network returns
        // false.
        return networkInfo?.type == ConnectivityManager.TYPE_WIFI || networkInfo?.type == ConnectivityManager.TYPE_MOBILE
    }

    fun hasConnection(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkConnectionForAndroidMOrGreater(connectivityManager)
        } else {
            checkConnectionForAndroidMinorToM(connectivityManager)
        }
    }

    fun isInternetAvailable(): Boolean {
        val isInternetValidationEnabled = RemoteConfigHelper.getBoolean("is_internet_validation_enabled")

        // When validation is turned off remotely, the probe is skipped and the device is treated
        // as online.
        if (!isInternetValidationEnabled) {
            return true
        }

        val dnsToValidateInternetConnection = RemoteConfigHelper.getString("dns_to_validate_internet_connection")

        // Probes the configured DNS server on port 53
        return try {
            val socket = Socket()
            // This waits up to 1500 ms for the connection. Because it does network I/O, it must
            // not run on the main thread. Any IOException, including one for a host that cannot be
            // resolved, returns false.
            socket.connect(InetSocketAddress(dnsToValidateInternetConnection, 53), 1500)
            socket.close()
            true
        } catch (ex: IOException) {
            false
        }
    }
}
