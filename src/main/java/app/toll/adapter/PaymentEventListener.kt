/*
 * Declares callbacks for the start and end of a payment and one for each settled event type, so a
 * receiver can render each kind; of the event callbacks, only the default one also gets a title.
 */
package app.toll.adapter

import com.miroza.network.response.toll.event.settled.DefaultSettledEvent
import com.miroza.network.response.toll.event.settled.PTCreditEvent
import com.miroza.network.response.toll.event.settled.PaidEvent
import com.miroza.network.response.toll.event.settled.RechargeEvent
import com.miroza.network.response.toll.event.settled.RefundEvent

/**
 * Callbacks for rendering settled payment events
 */
interface PaymentEventListener {
    fun onPaymentStarted()
    fun onPaymentFinished()
    fun onRechargeSettled(response: RechargeEvent)
    fun onRefundSettled(response: RefundEvent)
    fun onPaidSettled(response: PaidEvent)
    fun onDefaultSettled(response: DefaultSettledEvent, title: String)
    fun onPtCreditSettled(response: PTCreditEvent)
}
