/*
 * Describes one scanned toll, with its coordinates, place name, BigDecimal amount and lane;
 * latitude and longitude return those coordinates.
 */
package app.toll.scan

import java.math.BigDecimal

data class ScannedTollInfo(
    val tollLatitude: Double,
    val tollLongitude: Double,
    val location: String,
    val tollAmount: BigDecimal,
    val laneNumber: String,
) {
    val latitude get() = tollLatitude
    val longitude get() = tollLongitude
}
