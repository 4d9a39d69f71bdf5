package j.a.a.b2.b.network.account.subscription

import com.google.gson.annotations.SerializedName

/**
 * Request body with account email subscriptions.
 *
 * @param productNews subscribe to latest news?
 * @param productPromos subscribe to promotions?
 * @param onboardingReminders subscribe to onboarding reminders?
 * @param weeklySummary subscribe to weekly summary?
 */
data class EmailSubscriptionsPayload(
    @SerializedName("onboardingReminders") val onboardingReminders: Boolean,
    @SerializedName("mirozaNews") val productNews: Boolean,
    @SerializedName("mirozaPromos") val productPromos: Boolean,
    @SerializedName("weeklySummary") val weeklySummary: Boolean
)
