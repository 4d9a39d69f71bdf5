/*
 * On a successful Volley response, it hides loading and tracks a card_deleted result. It then
 * closes all open items in the card list adapter, if an adapter exists, and reloads the cards.
 */
package app.creditcards

import analytics.core.AnalyticsEvent
import com.android.volley.Response

class DeleteCardListener<T>(private val fragment: CreditCardsFragment) : Response.Listener<T> {

    override fun onResponse(response: T) {
        val methodResponse = response as String
        fragment.hideLoading()

        fragment.cardsRepository.value.analytics.track(AnalyticsEvent.RequestResult("card_deleted"))

        fragment.cardListAdapter?.closeAllItems()
        fragment.reloadCards()
    }
}
