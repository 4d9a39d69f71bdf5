/*
 * Reports whether the device has a Wi-Fi or cellular connection, reading capabilities of the
 * active network on API 23 and later and per-type network info below that.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {
    fun isNetworkAvailable(context: Context) : Boolean
    {
        val connectivityManager =
            context.getSystemService( Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities =
                connectivityManager.getNetworkCapabilities(
                    connectivityManager.activeNetwork
                )
            // No active network or no capabilities yields false, as does a network on any other
            // transport such as ethernet.
            capabilities?.run {
                when {
                    hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

                    else -> false
                }
            }
                ?: false
        } else {
            arrayOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE).any {
                // A null NetworkInfo for Wi-Fi returns false from the whole function before mobile
                // is checked.
                connectivityManager.getNetworkInfo(it)?.run {
                    isAvailable && isConnected
                }
                    ?: return false
            }
        }
    }
}
