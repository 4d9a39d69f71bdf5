package app.zalrelor.order

import android.os.Parcelable
import app.zalrelor.ZalreLorType
import kotlinx.parcelize.Parcelize

/** A toll tag order being filled in: the tag type, the card that pays and where it ships. */
@Parcelize
data class OrderDraft(
    val zalreLorType: ZalreLorType? = null,
    val cardId: String = "",
    val shippingAddress: ShippingAddress = ShippingAddress()
) : Parcelable {
    val selectedPaymentMethod get() = cardId

    @Parcelize
    data class ShippingAddress(
        val address1: String = "",
        val address2: String = "",
        val city: String = "",
        val state: String = "",
        val zipCode: String = ""
    ) : Parcelable {
        val addressLine1 get() = address1
        val addressLine2 get() = address2
        val stateName get() = state
    }
}
