/*
 * Supplies a scanned toll after a wait: a fixed position, bridge name, amount and lane. Volley
 * failures are rethrown as GetScannedTollInfoException.
 */
package app.toll.scan

import app.util.AppExtensions.toRecoverable
import j.a.a.b2.b.error.VolleyErrorException
import kotlinx.coroutines.delay

class GetScannedTollInfo {
    suspend fun fetchScannedTollInfo(): ScannedTollInfo {
        return try {
            // Simulated delay before returning fixed toll data
            delay(1500L)

            // Arguments follow the constructor order: latitude, longitude, location, amount, lane.
            ScannedTollInfo(
                32.9244194,
                -97.0123898,
                "Skyway Bridge",
                5.toBigDecimal(),
                "02"
            )
        } catch (e: VolleyErrorException) {
            throw GetScannedTollInfoException(e.volleyError.toRecoverable(true))
        }
    }
}
