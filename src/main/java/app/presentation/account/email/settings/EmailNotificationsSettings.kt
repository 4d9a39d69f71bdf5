/*
 * Immutable set of the four email subscription opt-in flags.
 */
package app.presentation.account.email.settings

data class EmailNotificationsSettings(
    val onboardingReminders: Boolean,
    val serviceNews: Boolean,
    val servicePromos: Boolean,
    val weeklySummary: Boolean
)
