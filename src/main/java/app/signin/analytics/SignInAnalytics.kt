/*
 * Sign-in tracking: the page point, a per-provider region event and identity_provider property on
 * login, and a notifyPropertyKey call for that key.
 */
package app.signin.analytics

import analytics.core.Property
import analytics.core.TrackerDispatcher
import app.analytics.event.permission.LocationPermissionViewModel
import app.auth.provider.SocialProvider

class SignInAnalytics(analytics: TrackerDispatcher) :
    LocationPermissionViewModel(analytics) {

    fun trackSignInPage() {
        analytics.dispatchPoint("page_signin")
    }

    fun trackLogin(authProvider: SocialProvider) {
        // Exhaustive over SocialProvider, so a new provider won't compile until mapped; NONE maps
        // to no event.
        val activationEvent = when (authProvider) {
            SocialProvider.GOOGLE -> "3rd_party_signin_Google"
            SocialProvider.FACEBOOK -> "3rd_party_signin_facebook"
            SocialProvider.NONE -> null
        }
        activationEvent?.let {
            analytics.dispatchRegion(it)
        }
        // Set for every provider, so NONE still records the name NONE.
        val identityProviderProperty = Property("identity_provider", authProvider.name)
        analytics.notifyProperty(identityProviderProperty)
    }

    fun clearIdentityProvider() {
        analytics.notifyPropertyKey("identity_provider")
    }
}
