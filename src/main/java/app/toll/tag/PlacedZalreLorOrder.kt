/*
 * Result of a placed order: the tag type and the shipping address.
 */
package app.toll.tag

data class PlacedZalreLorOrder(
    val tagType: String,
    val shippingAddress: String
)
