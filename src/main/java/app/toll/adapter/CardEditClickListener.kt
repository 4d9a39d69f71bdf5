/*
 * Stores a UserCard copy of the clicked card as the adapter's selectedCard, then calls the
 * listener's onEditCard.
 */
package app.toll.adapter

import android.view.View
import com.miroza.ptandroid.models.UserCard

class CardEditClickListener(private val adapter: CardListAdapter, private val card: UserCard?) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.selectedCard = UserCard(card)
        adapter.listener.onEditCard()
    }
}
