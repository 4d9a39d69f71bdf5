/*
 * Implements PaymentMethodsStore by passing the card list, together with the current UserSession,
 * to AppUtils.saveUserCards.
 */
package app.account.payment

import app.notification.UserSession
import app.user.account.payment.PaymentMethodsStore
import app.util.AppUtils
import com.miroza.ptandroid.models.UserCard

class PaymentMethodsSaver : PaymentMethodsStore {
    override fun store(paymentMethods: List<UserCard>) {
        AppUtils.saveUserCards(
            UserSession.Instance,
            paymentMethods
        )
    }
}
