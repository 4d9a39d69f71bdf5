package app.user.account.email.settings

import app.network.api.AccountApi
import j.a.a.b2.b.network.account.subscription.EmailSubscriptionsPayload
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

/**
 * [GetEmailNotificationSettings] use case will fetch a user's email subscription settings from the
 * [AccountApi].
 *
 * We will be receiving the raw data and not a view model.
 */
class GetEmailNotificationSettings(private val userAccountService: AccountApi) {

    @Throws(GetEmailNotificationSettingsException::class)
    suspend fun execute(): EmailSubscriptionsPayload {
        return try {
            userAccountService.fetchAccountDetails()
        } catch (e: VolleyErrorException) {
            // Only VolleyErrorException is wrapped, with its cause passed through
            // toRecoverable(true); any other exception, including cancellation, propagates
            // unchanged.
            throw GetEmailNotificationSettingsException(
                e.volleyError.toRecoverable(true)
            )
        }
    }
}
