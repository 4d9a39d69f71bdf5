/*
 * Callback that takes the id of a changed card; DefaultPaymentUploader implements it.
 */
package app.account.payment

interface CardChangeListener {
    fun onCardChanged(cardId: String)
}
