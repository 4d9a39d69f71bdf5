package app.toll.adapter

import android.view.View
import com.miroza.ptandroid.models.UserCard

/**
 * Reports the card's token to the listener so that the card can be deleted
 */
class CardDeleteClickListener(private val adapter: CardListAdapter, private val userCard: UserCard) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only the token goes to the listener, not the card.
        adapter.listener.onDeleteCard(userCard.token)
    }
}
