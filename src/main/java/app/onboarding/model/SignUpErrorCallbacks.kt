package app.onboarding.model

/** Sign-up errors, from the form's checks and from the server's answer. */
interface SignUpErrorCallbacks : OnboardingView {
    fun onLobbyStartingPointError()
    fun onInvitationNotUniqueError()
    fun onUnitedInvitationNotUniqueError()
    fun onServerError()
    fun onLobbyNotUniqueError()
    fun onMobilePhoneNotUniqueError()
    fun onPasswordNotCompliantError()
}
