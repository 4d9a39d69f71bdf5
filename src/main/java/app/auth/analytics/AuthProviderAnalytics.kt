/*
 * Sends sign-up analytics for a social provider: Google and Facebook each dispatch their own
 * region event and NONE dispatches none. Every call, NONE included, then records the provider's
 * enum name as the identity_provider property, and clearIdentityProvider hands that same key to
 * notifyPropertyKey.
 */
package app.auth.analytics

import analytics.core.Property
import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel
import app.auth.provider.SocialProvider
import app.util.text.TextUtils2

class AuthProviderAnalytics(
    analytics: TrackerDispatcher
) : LocationPermissionViewModel(analytics = analytics) {

    fun trackSignUpProvider(authProvider: SocialProvider) {
        when (authProvider) {
            SocialProvider.GOOGLE -> analytics.dispatchRegion(
                "3rd_party_signup_Google"
            )
            SocialProvider.FACEBOOK -> this.analytics.dispatchRegion(
                "3rd_party_signup_Facebook"
            )
            SocialProvider.NONE -> {}
        }
        analytics.notifyProperty(Property("identity_provider", authProvider.name))
    }

    fun clearIdentityProvider() = analytics.notifyPropertyKey("identity_provider")
}
