package com.miroza.ptandroid.presentation.toll.tag.order

import androidx.annotation.StringRes

/** A placed order: the ordered tag type's label (order.id) and the shipping address on one line. */
data class PlacedOrder(val order: Order, val shippingAddress: String) {
    data class Order(@StringRes val id: Int)
}
