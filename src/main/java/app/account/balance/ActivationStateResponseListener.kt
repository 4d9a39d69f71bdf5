/*
 * Finishes account activation after the activation-state request succeeds. It refreshes the
 * balance through the fragment's view model, marks the session as active and turns a pending
 * new-user flag into a welcome-popup flag. It then notifies the fragment and shows a confirm
 * dialog.
 */
package app.account.balance

import app.util.AppExtensions
import app.auth.AccountManager
import app.navigation.Navigator
import app.notification.UserSession
import com.android.volley.Response
import presentation.user.account.balance.GetAccountBalanceViewModel as AccountBalanceViewModel

class ActivationStateResponseListener(
    private val fragment: AccountBalanceFragment
) : Response.Listener<org.json.JSONObject> {
    override fun onResponse(response: org.json.JSONObject) {
        // The cast throws if the value is null or is not the balance view model.
        val viewModel = fragment.navigationEvents.value as AccountBalanceViewModel
        viewModel.refreshAccountBalance()
        fragment.hideLoading()
        UserSession.Instance.accountState = "ACCOUNT_ACTIVE"
        // Новый пользователь после активации должен увидеть приветствие
        if (AppExtensions.getPreference("newUser", false)) {
            AppExtensions.setPreference("newUser", false)
            AppExtensions.setPreference("welcomePopup", true)
        }
        fragment.onAccountActivated()
        fragment.showConfirmDialog {
            // Only a logged-in user in onboarding mode is sent to the main screen when confirming,
            // and the hosting activity is then finished; otherwise the callback does nothing.
            if ((fragment.accountManager.value as AccountManager).isLoggedIn() && fragment.isOnboardingMode) {
                (fragment.navigator.value as Navigator).openMain()
                fragment.requireActivity().finish()
            }
        }
    }
}
