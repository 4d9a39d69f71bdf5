/*
 * Fuel station map item, filled from a repository entity; logoUrl may be null.
 */
package app.map.gasstation

data class MapItemGasStation(
    val id: String,
    val name: String,
    val address: String,
    val logoUrl: String?,
    val brand: String,
    val latitude: Double,
    val longitude: Double,
    val price: Float,
    val fee: Float,
    val fuelType: String,
)
