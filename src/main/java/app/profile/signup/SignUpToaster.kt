/*
 * Turns each sign-up error callback into a long toast on the sign-up screen. This covers both
 * server registration failures and form validation failures. Every override passes a string
 * resource to showToast, which uses the screen as the toast's context.
 */
package app.profile.signup

import android.widget.Toast
import app.onboarding.model.SignUpErrorCallbacks
import com.miroza.ptandroid.R
import com.miroza.ptandroid.SignUpScreen

/**
 * Shows sign up errors as toasts
 */
class SignUpToaster(private val signUpScreen: SignUpScreen) : SignUpErrorCallbacks {
    /**
     * Registration failures reported by the server each get their own message.
     */
    override fun onLobbyStartingPointError() {
        showToast(R.string.errorRegisteringLobbyStartingPoint)
    }

    override fun onInvitationNotUniqueError() {
        showToast(R.string.errorRegisteringInvitationNotUniqueOrLinked)
    }

    override fun onUnitedInvitationNotUniqueError() {
        showToast(R.string.errorRegisteringUnitedInvitationNotUniqueOrLinked)
    }

    override fun onServerError() {
        showToast(R.string.errorRegisteringServer)
    }

    override fun onLobbyNotUniqueError() {
        showToast(R.string.errorRegisteringLobbyNotUniqueOrLinked)
    }

    override fun onMobilePhoneNotUniqueError() {
        showToast(R.string.errorRegisteringMobilePhoneNotUniqueOrLinked)
    }

    /**
     * This shares its message with showPasswordError below, so a rule failure seen before the
     * request and one reported by the server read the same.
     */
    override fun onPasswordNotCompliantError() {
        showToast(R.string.errorPasswordNotCompliant)
    }

    /**
     * The validation callbacks are single-expression functions, and each maps to exactly one
     * string resource.
     */
    override fun showNameError() = showToast(R.string.signup_name_error)

    override fun showPasswordError() = showToast(R.string.errorPasswordNotCompliant)

    override fun showEmailError() = showToast(R.string.signup_email_error)

    /**
     * A missing phone number and one that is too short get different messages.
     */
    override fun showPhoneMissingError() = showToast(R.string.signup_phone_missing_error)

    override fun showPhoneTooShortError() = showToast(R.string.signup_phone_too_short_error)

    /**
     * The state and frequency errors cover the two selectors on the form rather than text fields.
     */
    override fun showStateError() = showToast(R.string.state_picker_error)

    override fun showFrequencyError() = showToast(R.string.signup_frequency_error)

    /**
     * Display error message to the user
     */
    fun showToast(resId: Int) {
        // A Toast has to be shown from a thread with a Looper, normally the main thread, so these
        // callbacks should be invoked there.
        Toast.makeText(
            signUpScreen,
            resId,
            Toast.LENGTH_LONG
        ).show()
    }
}
