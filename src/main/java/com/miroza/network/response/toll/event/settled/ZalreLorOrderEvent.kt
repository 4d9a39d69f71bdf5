/*
 * Holds a transponder-order settled event, which SettledEvent builds for type "TransponderOrder".
 * It adds a balanceIncrement value, read from the response, to BaseSettledEvent's fields. It
 * exposes amount, rolling balance and post date as formatted display text.
 */
package com.miroza.network.response.toll.event.settled

import app.util.AppExtensions
import org.json.JSONObject as ApiResponse
import com.miroza.network.response.toll.TollEventUtils

class ZalreLorOrderEvent constructor(response: ApiResponse): BaseSettledEvent(response) {

    @Suppress("unused")
    val balanceIncrement: Double = AppExtensions.JSONDouble(response, BALANCE_INCREMENT, 0)
    val formattedAmountText: String
        get() {
            return AppExtensions.formatPrice(balanceIncrement)
        }

    val rollingBalanceText: String
        get() {
            return AppExtensions.formatPrice(rollingBalance.toDouble())
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ZalreLorOrderEvent) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }

        // Equality needs the base fields to match first; only then does balanceIncrement decide.
        return balanceIncrement == other.balanceIncrement
    }

    val eventDateText: String
        get() {
            return TollEventUtils.formatTollEventDate(postDate)
        }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Combines the base hash with balanceIncrement using the 31 multiplier, so equal events
        // yield equal hashes.
        result = 31 * result + balanceIncrement.hashCode()
        return result
    }

    companion object {
        private const val BALANCE_INCREMENT = "balanceIncrement"
    }
}
