package app.core.main.ui.screens.home.wallet

/** The activity that shows the credit cards screen. */
interface CreditCardsHost {
    fun onCreditCardsShown()
    fun setScreenTitle(screenTitle: String)
}
