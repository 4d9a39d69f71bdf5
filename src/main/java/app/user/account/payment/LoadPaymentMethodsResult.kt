/*
 * Serializable states of a payment-method load: idle, loading, or failed with a message.
 */
package app.user.account.payment

import java.io.Serializable

sealed class LoadPaymentMethodsResult : Serializable {

    object Idle : LoadPaymentMethodsResult() {
        /**
         * Returning the singleton keeps deserialized copies identical to Idle.
         */
        private fun readResolve(): Any = Idle
    }

    object Loading : LoadPaymentMethodsResult() {
        private fun readResolve(): Any = Loading
    }

    data class Failure(val errorMessage: String) : LoadPaymentMethodsResult()
}
