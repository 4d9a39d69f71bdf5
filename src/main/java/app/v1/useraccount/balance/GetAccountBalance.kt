package app.v1.useraccount.balance

import j.a.a.b2.b.network.account.AccountBalanceInfo
import app.network.api.AccountApi
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

/**
 * GetAccountBalance use case
 * fetches information related with the User Account balance
 */

class GetAccountBalance(private val userAccountService: AccountApi) {
    /**
     * @throws GetAccountBalanceException
     * @return AccountBalanceInfo representing the balance
     */
    @Throws(GetAccountBalanceException::class)
    suspend operator fun invoke(): AccountBalanceInfo =
        try {
            // The balance is fetched on every call. Unlike the toll tag options, it is never
            // cached here.
            userAccountService.fetchAccountBalance()
        } catch (exception: VolleyErrorException) {
            // Only VolleyErrorException is wrapped. Any other exception reaches the caller
            // unchanged.
            throw GetAccountBalanceException(error = exception.volleyError.toRecoverable())
        }
}
