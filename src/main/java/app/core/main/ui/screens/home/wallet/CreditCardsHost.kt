package app.core.main.ui.screens.home.wallet

import app.creditcards.Refreshable

/** The activity that shows the credit cards screen: the Refreshable host the cards fragment asks for. */
interface CreditCardsHost : Refreshable {
    fun onCreditCardsShown()
    fun setScreenTitle(screenTitle: String)
    override fun refresh() = onCreditCardsShown()
    override fun onSelected(selectedValue: String) = setScreenTitle(selectedValue)
}
