/*
 * Fetches the user's cards from the account API, saves them in the PaymentMethodsStore and returns
 * them. A VolleyErrorException is rethrown as LoadPaymentMethodsException, and the store is left
 * untouched.
 */
package app.user.account.payment

import app.network.api.AccountApi
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable
import com.miroza.ptandroid.models.UserCard

class LoadPaymentMethods(
    private val userAccountService: AccountApi,
    private val paymentMethodsStore: PaymentMethodsStore
) {

    @Throws(LoadPaymentMethodsException::class)
    suspend fun execute(): List<UserCard> {
        return try {
            // A null list in the response becomes an empty list, so the store and the caller never
            // get null.
            val cards = userAccountService.fetchPaymentMethods().paymentMethods.orEmpty()
            paymentMethodsStore.store(cards)
            cards
        } catch (e: VolleyErrorException) {
            throw LoadPaymentMethodsException(e.volleyError.toRecoverable(true))
        }
    }
}
