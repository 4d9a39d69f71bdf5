package app.zalrelor.order.information

import app.request.UsStateUtil

/**
 * [ShippingStateList] Holds the state names that are used for shipping
 */
class ShippingStateList {
    val shippingStatesMap: Collection<String> = UsStateUtil.shippingStatesByCode.values

    /**
     * Array of state names in the map's iteration order.
     */
    val states = shippingStatesMap.toTypedArray()

    val names get() = states
}
