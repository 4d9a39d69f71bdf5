package app.mapper

import app.toll.order.ZalreLorOrderInfo
import app.toll.tag.PlacedZalreLorOrder

/** The order as the server took it, its address on one line: "street, city, state zip". */
fun ZalreLorOrderInfo.toPlacedZalreLorOrder() = PlacedZalreLorOrder(
    tagType,
    with(shippingAddress) { "$streetAddress, $city, $state $zipCode" }
)
