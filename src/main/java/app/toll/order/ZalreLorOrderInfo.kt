/*
 * Describes a transponder order for Gson. Two keys differ from their property names: tagType maps
 * to transponderType and zipCode maps to zip.
 */
package app.toll.order

import com.google.gson.annotations.SerializedName

data class ZalreLorOrderInfo(
    @SerializedName("transponderType")
    val tagType: String,

    @SerializedName("selectedPaymentMethod")
    val selectedPaymentMethod: String,

    @SerializedName("shippingAddress")
    val shippingAddress: ShippingAddress
) {
    /**
     * Nested under shippingAddress, with all four fields non-null strings.
     */
    data class ShippingAddress(
        @SerializedName("streetAddress")
        val streetAddress: String,

        @SerializedName("city")
        val city: String,

        @SerializedName("state")
        val state: String,

        @SerializedName("zip")
        val zipCode: String
    )
}
