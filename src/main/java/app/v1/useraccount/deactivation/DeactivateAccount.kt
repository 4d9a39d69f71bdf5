/*
 * Asks the account API to deactivate the account and turns any Volley failure into a
 * DeactivateAccountException carrying a recoverable error cause.
 */
package app.v1.useraccount.deactivation

import app.network.api.AccountApi
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

/**
 * DeactivateAccount use case
 */
class DeactivateAccount(private val userAccountService: AccountApi) {
    /**
     * @throws DeactivateAccountException in case the deactivation request fails
     */
    @Throws(DeactivateAccountException::class)
    suspend fun execute() {
        try {
            userAccountService.deactivateAccount()
        } catch (exception: VolleyErrorException) {
            // Only Volley errors are wrapped here; any other exception propagates unchanged to the
            // caller.
            throw DeactivateAccountException(error = exception.volleyError.toRecoverable())
        }
    }
}
