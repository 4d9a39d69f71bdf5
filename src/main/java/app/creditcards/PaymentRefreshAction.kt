/*
 * Lambda object that calls refresh on the fragment's host, which must be non-null.
 */
package app.creditcards

class PaymentRefreshAction(private val fragment: CreditCardsFragment): ()->Unit{
    override fun invoke() {
        fragment.host!!.refresh()
    }

}
