/*
 * Immutable record of one fuel receipt, compared and copied by value.
 */
package app.fuel.model

data class FuelReceipt(
    val id: String,
    val location: String,
    val address: String,
    val fuelAmount: Float,
    val price: Float,
    val fee: Float,
    val timestamp: Long
)
