package app.account.link.fragment

import android.os.Bundle
import android.view.View
import app.auth.provider.SocialProvider
import app.dialog2.NavigationFragment
import app.notification.UserSession as User
import app.request.ApiRequests
import app.sync.listener.SocialLoginListener

/**
 * [NavigationFragment] implementation for when the user selects to link their account for oAuth2 providers
 * such as Google and Facebook.
 */
abstract class LinkAccountsFragment : NavigationFragment(), SocialLoginListener {

    /**
     * Provided [ApiRequests] implementation used for the linked accounts requests.
     */
    abstract val volleyHelper: ApiRequests

    /**
     * Determines whether the user has a linked account or not.
     *
     * @param accounts The user's linked accounts, keyed by provider code.
     * @param authProvider The provider to look up.
     */
    fun hasLinkedAccount(accounts: Map<String, String>, authProvider: SocialProvider): Boolean {
        // Only the presence of the key counts. The value is never inspected, so an empty value
        // still reads as linked.
        return accounts.containsKey(authProvider.code)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Requests sent under instanceTag are cancelled together with the view, so their responses
        // are not handled after it is gone.
        volleyHelper.cancelRequests(instanceTag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On first creation the map cached on User.Instance is shown at once. After recreation the
        // status is requested again and the view waits in the loading state.
        if (savedInstanceState == null) {
            onLoginResult(User.Instance.linkedAccountsMap)
        } else {
            showLoading()

            // Restored from saved state: request the account status again.
            volleyHelper.sendVehicleRequest(
                instanceTag,
                LinkErrorListener(this),
                this
            )
        }
    }

    companion object {

        const val requestCode = 0
    }
}
