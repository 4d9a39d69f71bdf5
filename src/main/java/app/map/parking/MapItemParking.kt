/*
 * Parking map item, with amenity names kept as the source strings.
 */
package app.map.parking

data class MapItemParking(
    val id: String,
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val price: Float,
    val fee: Float,
    val amenities: List<String>,
)
