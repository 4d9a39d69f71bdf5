/*
 * Destination where freshly loaded payment cards are saved.
 */
package app.user.account.payment

import com.miroza.ptandroid.models.UserCard

interface PaymentMethodsStore {

    fun store(paymentMethods: List<UserCard>)
}
