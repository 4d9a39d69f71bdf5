/*
 * Turns one settled-event JSON object into a typed event chosen by its "type" field. It then shows
 * that event's label, date, amount and rolling balance as display strings. The init block sets one
 * nullable event property together with eventType. Every getter then switches on eventType again
 * and reads only the matching property, so the two must always be set together. A non-empty
 * unknown type is wrapped in DefaultSettledEvent and keeps its raw name as eventType. An empty
 * type creates no event at all.
 */
package com.miroza.network.response.toll.event.settled

import com.miroza.ptandroid.models.TollEventUtils.longToDateTime
import app.util.AppExtensions
import org.json.JSONObject as ApiResponse
import com.miroza.network.response.toll.TollEventUtils
import java.util.Objects

class SettledEvent constructor(response: ApiResponse) {

    /**
     * At most one of these six event properties is non-null, and eventType says which one it is.
     */
    var zalreLorOrderEvent: ZalreLorOrderEvent? = null
        private set
    var refundEvent: RefundEvent? = null
        private set
    var rechargeEvent: RechargeEvent? = null
        private set
    var paidEvent: PaidEvent? = null
        private set
    var ptCreditEvent: PTCreditEvent? = null
        private set
    var defaultSettledEvent: DefaultSettledEvent? = null
        private set


    /**
     * Holds the matched type name, or the raw "type" value for an unknown type. It stays null when
     * the type string is empty.
     */
    var eventType: String? = null
        private set

    init {
        val secondaryEventType = AppExtensions.JSONString(response, "type")
        // The branch constants here must match the ones in every getter below; otherwise a getter
        // falls into its else branch and reads the wrong property.
        when (secondaryEventType) {
            "TransponderOrder" -> {
                zalreLorOrderEvent = ZalreLorOrderEvent(response)
                eventType = "TransponderOrder"
            }

            "Refund" -> {
                refundEvent = RefundEvent(response)
                eventType = "Refund"
            }

            "Recharge" -> {
                rechargeEvent = RechargeEvent(response)
                eventType = "Recharge"
            }

            "TOLL" -> {
                paidEvent = PaidEvent(response)
                eventType = "TOLL"

            }

            "PTCredit" -> {
                ptCreditEvent = PTCreditEvent(response)
                eventType = "PTCredit"
            }

            else -> {
                // With an empty type, no event is created and eventType stays null. The getters
                // then fall to their else branches and return 0L or an empty string.
                if (secondaryEventType.isNotEmpty()) {
                    defaultSettledEvent = DefaultSettledEvent(response)
                    eventType = secondaryEventType
                }

            }
        }
    }

    // The same instance, or a PaidEvent with the same toll event id, counts as equal
    override fun equals(other: Any?): Boolean {
        // Another SettledEvent is never equal to this one unless it is the same instance, because
        // only a PaidEvent argument is compared by id.
        if (other == null) return false
        if (other === this) return true
        return if (other is PaidEvent && paidEvent != null) {
            other.tollEventId == paidEvent!!.tollEventId
        } else false
    }

    /**
     * Reads postDate from the event that eventType selects. The safe calls turn a missing event
     * into 0L instead of throwing.
     */
    fun getPostDate(): Long {
        return when (eventType) {
            "TransponderOrder" -> {
                zalreLorOrderEvent?.postDate ?: 0L
            }

            "Refund" -> {
                refundEvent?.postDate ?: 0L
            }

            "Recharge" -> {
                rechargeEvent?.postDate ?: 0L
            }

            "TOLL" -> {
                paidEvent?.postDate ?: 0L
            }

            "PTCredit" -> {
                ptCreditEvent?.postDate ?: 0L
            }


            else -> {
                defaultSettledEvent?.postDate ?: 0L
            }
        }
    }

    val dayMonthYear: String
        get() {
            // Built on getPostDate, so an event with an empty type formats 0L.
            return longToDateTime(getPostDate(), null, "M/d/yyyy")
        }

    /**
     * Known types map to fixed labels, except TOLL, which builds its label from the paid event's
     * toll name and state. Unknown types show their raw type name, and an empty type shows "".
     */
    val eventLabel: String
        get() = when (eventType) {
            "TransponderOrder" -> {
                "Toll Tag Order"
            }

            "Refund" -> {
                "Refund"
            }

            "Recharge" -> {
                "Balance Recharge"
            }

            "TOLL" -> {
                // The non-null assertion relies on the init block having created paidEvent
                // whenever eventType is "TOLL".
                paidEvent!!.run {
                    TollEventUtils.formatTollStateWithName(
                        tollName = tollName,
                        tollState = tollState
                    )
                }
            }

            "PTCredit" -> {
                "MiroZa Credit"
            }

            else -> {
                eventType ?: ""
            }
        }

    /**
     * Recharge and PTCredit amounts get a leading "+", and the other types use formatPrice's
     * output as is. Refund formats balanceIncrement, and TOLL formats the total price as a Double.
     */
    fun getFormattedAmountText(): String {
        return when (eventType) {
            "TransponderOrder" -> {
                zalreLorOrderEvent!!.formattedAmountText
            }

            "Refund" -> {
                AppExtensions.formatPrice(refundEvent!!.balanceIncrement)
            }

            "Recharge" -> {
                "+${AppExtensions.formatPrice(rechargeEvent!!.rechargeAmountCharged)}"
            }

            "TOLL" -> {
                AppExtensions.formatPrice(paidEvent!!.totalPrice.toDouble())
            }

            "PTCredit" -> {
                "+${AppExtensions.formatPrice(ptCreditEvent!!.creditAmount)}"
            }

            else -> {
                defaultSettledEvent?.formattedAmountText ?: ""
            }
        }
    }

    /**
     * TOLL events show the incident date with its timezone. Every other known type formats
     * postDate, and TransponderOrder does so through its eventDateText.
     */
    fun getFormattedDateText(): String {
        return when (eventType) {
            "TransponderOrder" -> {
                zalreLorOrderEvent!!.eventDateText
            }

            "Refund" -> {
                TollEventUtils.formatTollEventDate(refundEvent!!.postDate)
            }

            "Recharge" -> {
                TollEventUtils.formatTollEventDate(rechargeEvent!!.postDate)
            }

            "TOLL" -> {
                paidEvent!!.run {
                    TollEventUtils.formatTollDateWithTimezone(tollIncidentDate, tollIncidentDateTz)
                }
            }

            "PTCredit" -> {
                TollEventUtils.formatTollEventDate(ptCreditEvent!!.postDate)
            }

            else -> {
                defaultSettledEvent?.eventDateText ?: ""
            }
        }
    }

    /**
     * Each known branch formats the chosen event's rollingBalance. The else branch returns "" when
     * no default event exists.
     */
    fun getFormattedRollingBalanceText(): String {
        return when (eventType) {
            "TransponderOrder" -> {
                zalreLorOrderEvent!!.rollingBalanceText
            }

            "Refund" -> {
                AppExtensions.formatPrice(refundEvent!!.rollingBalance.toDouble())
            }

            "Recharge" -> {
                AppExtensions.formatPrice(rechargeEvent!!.rollingBalance.toDouble())
            }

            "TOLL" -> {
                AppExtensions.formatPrice(paidEvent!!.rollingBalance.toDouble())
            }

            "PTCredit" -> {
                AppExtensions.formatPrice(ptCreditEvent!!.rollingBalance.toDouble())
            }

            else -> {
                defaultSettledEvent?.rollingBalanceText ?: ""
            }
        }
    }

    override fun hashCode(): Int {
        var hashCode = -1
        // Only TOLL events with a paidEvent hash by tollEventId. Every other instance returns -1,
        // so they all share one bucket in hash-based collections.
        if (eventType == "TOLL") {
            if (paidEvent != null) {
                hashCode = Objects.hashCode(paidEvent!!.tollEventId)
            }
        }
        return hashCode
    }
}
