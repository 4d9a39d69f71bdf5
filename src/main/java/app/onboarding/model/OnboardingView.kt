package app.onboarding.model

/** The sign-up form's checks that fail before anything is sent. */
interface OnboardingView {
    fun showNameError()
    fun showPasswordError()
    fun showEmailError()
    fun showPhoneMissingError()
    fun showPhoneTooShortError()
    fun showStateError()
    fun showFrequencyError()
}
