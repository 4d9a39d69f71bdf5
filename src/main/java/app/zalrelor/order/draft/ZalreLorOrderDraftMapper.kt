package app.zalrelor.order.draft

import app.request.UsStateUtil
import app.toll.order.ZalreLorOrderInfo
import app.zalrelor.ZalreLorType
import app.zalrelor.order.OrderDraft

/**
 * [ZalreLorOrderDraftMapper] Convert [OrderDraft] to [ZalreLorOrderInfo]
 */
class ZalreLorOrderDraftMapper {

    private val stateNameLookup = StateNameLookup()

    /**
     * [toDomainOrder] Map [OrderDraft] to [ZalreLorOrderInfo]
     */
    fun toDomainOrder(
        orderDraft: OrderDraft
    ): ZalreLorOrderInfo {
        // This when has no else branch, so a new ZalreLorType constant fails compilation until its
        // code is mapped here. A null zalreLorType throws IllegalArgumentException.
        val zalreLor = when (requireNotNull(orderDraft.zalreLorType)) {
            ZalreLorType.FASTRAK_TCA -> "FASTRAK-TCA"
        }
        val paymentMethod = orderDraft.selectedPaymentMethod

        val userShippingAddress = orderDraft.shippingAddress

        // The lines are joined with one space, e.g. "1 Main St" and "Apt 2" give "1 Main St Apt
        // 2".
        val addressLine = "${userShippingAddress.addressLine1} ${userShippingAddress.addressLine2}"
        val city = userShippingAddress.city
        // The name must match a shipping state, ignoring case, or requireNotNull throws.
        val state = requireNotNull(stateNameLookup.findStateCode(userShippingAddress.stateName))
        val zipCode = userShippingAddress.zipCode

        val shippingAddress = ZalreLorOrderInfo.ShippingAddress(
            streetAddress = addressLine,
            city = city,
            state = state,
            zipCode = zipCode
        )

        return ZalreLorOrderInfo(
            tagType = zalreLor,
            selectedPaymentMethod = paymentMethod,
            shippingAddress = shippingAddress
        )
    }

    /**
     * [StateNameLookup] Finds the state code of a shipping state by its name, ignoring case
     */
    class StateNameLookup {
        /**
         * Linear search in which the first entry whose name matches wins.
         */
        fun findStateCode(longName: String): String? =
            UsStateUtil.shippingStatesByCode.entries.find { (_, stateName) ->
                stateName.equals(longName, true)
            }?.key
    }
}
