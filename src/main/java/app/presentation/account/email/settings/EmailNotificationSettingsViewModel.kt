/*
 * Loads email subscription flags into resultLiveData when created and on retry, and runs updates
 * through UpdateNotificationSettingsCoroutine, which reports progress on state. settings holds the
 * last mapped server payload, null until a load or update succeeds.
 */
package app.presentation.account.email.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.livedata.ResultViewModel
import app.dashboard.modules.Result
import j.a.a.b2.b.network.account.subscription.EmailSubscriptionsPayload
import app.user.account.email.settings.GetEmailNotificationSettings
import app.user.account.email.settings.GetEmailNotificationSettingsException
import app.user.account.email.settings.UpdateEmailNotificationSettings
import kotlinx.coroutines.launch

class EmailNotificationSettingsViewModel(
    val updateEmailNotificationSettings: UpdateEmailNotificationSettings,
    val getEmailNotificationSettings: GetEmailNotificationSettings
) : ResultViewModel<EmailNotificationsSettings>() {
    /**
     * Runs before the settings and state initializers below, as Kotlin runs initializers in
     * declaration order.
     */
    init {
        getEmailNotificationSettings()
    }

    /**
     * Loads the settings: when the view model is created, and again on retry.
     */
    fun getEmailNotificationSettings() {
        viewModelScope.launch {
            resultLiveData.value = Result.Empty
            try {
                val loadedSettings = mapSettings(getEmailNotificationSettings.execute())
                settings = loadedSettings
                resultLiveData.value = Result.Success(loadedSettings)
            } catch (exception: GetEmailNotificationSettingsException) {
                // Only this exception type becomes a Failure; others escape the launched
                // coroutine.
                resultLiveData.value = Result.Failure(exception.errorCause)
            }
        }
    }

    var settings: EmailNotificationsSettings? = null
    val state = MutableLiveData<EmailNotificationSettingsState>()

    /**
     * Renames two fields: productNews to serviceNews and productPromos to servicePromos.
     */
    fun mapSettings(payload: EmailSubscriptionsPayload) = EmailNotificationsSettings(
        onboardingReminders = payload.onboardingReminders,
        serviceNews = payload.productNews,
        servicePromos = payload.productPromos,
        weeklySummary = payload.weeklySummary
    )

    /**
     * Suspends the caller; the outcome lands in state and resultLiveData rather than the return
     * value.
     */
    suspend fun updateNotificationSettings(newSettings: EmailNotificationsSettings, revertSettings: EmailNotificationsSettings) =
        UpdateNotificationSettingsCoroutine(this, newSettings, revertSettings).update()
}
