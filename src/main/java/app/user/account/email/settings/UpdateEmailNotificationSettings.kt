/*
 * Sends the user's edited email subscription flags to the account API and returns the payload the
 * server answers with. The four flags are copied from the settings object into a new
 * EmailSubscriptionsPayload. A VolleyErrorException from the call is turned into an
 * UpdateEmailNotificationSettingsException through toRecoverable(true).
 */
package app.user.account.email.settings

import app.presentation.account.email.settings.EmailNotificationsSettings
import app.network.api.AccountApi
import j.a.a.b2.b.network.account.subscription.EmailSubscriptionsPayload
import j.a.a.b2.b.error.VolleyErrorException
import app.util.AppExtensions.toRecoverable

class UpdateEmailNotificationSettings(private val userAccountService: AccountApi) {

    @Throws(UpdateEmailNotificationSettingsException::class)
    suspend fun execute(settings: EmailNotificationsSettings): EmailSubscriptionsPayload {
        return try {
            // The return inside the inline with block leaves execute directly, yet it still sits
            // inside the try, so request failures are caught.
            with(settings) {
                // Arguments are positional, so their order must match the
                // EmailSubscriptionsPayload constructor.
                return userAccountService.updateAccountDetails(
                    EmailSubscriptionsPayload(
                        onboardingReminders,
                        serviceNews,
                        servicePromos,
                        weeklySummary
                    )
                )
            }
        } catch (e: VolleyErrorException) {
            throw UpdateEmailNotificationSettingsException(
                e.volleyError.toRecoverable(true)
            )
        }
    }
}
