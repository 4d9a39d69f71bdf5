/*
 * Holds one parking receipt: place, address, arrival and departure times, price, fee and a
 * timestamp.
 */
package app.parking.model

data class ParkingReceipt(
    val id: String,
    val location: String,
    val address: String,
    val arrivalTime: Long,
    val departureTime: Long,
    val price: Float,
    val fee: Float,
    val timestamp: Long
)
