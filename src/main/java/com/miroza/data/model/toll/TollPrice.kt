/*
 * Holds one toll price: a tier, an optional amount and an axle count.
 */
package com.miroza.data.model.toll

data class TollPrice(
    val tier: String,
    val amount: Double?,
    val axles: Double,
)
