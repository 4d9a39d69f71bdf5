package app.network.api

import app.map.error.ErrorCause

interface LorroNexGateway {
    
    fun processPayment(
        zalreLorId: String,
        paymentMethodId: String,
        onSuccess: () -> Unit,
        onError: (ErrorCause) -> Unit
    )

    /**
     * Reports its outcome as a Result, not through callbacks.
     */
    suspend fun authorizePayment(
        zalreLorId: String,
        paymentMethodId: String,
        token: String
    ): Result<Unit>
}
