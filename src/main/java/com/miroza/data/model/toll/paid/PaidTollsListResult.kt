/*
 * Pairs a page of settled toll events with an optional cursor.
 */
package com.miroza.data.model.toll.paid

import com.miroza.network.response.toll.event.settled.SettledEvent

data class PaidTollsListResult(
    val cursor: String?,
    val settledEvents: List<SettledEvent>?,
)
