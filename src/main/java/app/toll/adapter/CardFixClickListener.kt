package app.toll.adapter

import android.view.View
import com.miroza.ptandroid.models.UserCard

/**
 * Handler for when we have a broken card show. Just reports an action to the listener to attempt
 * to resolve the issue
 */
class CardFixClickListener(private val adapter: CardListAdapter, private val card: UserCard) : View.OnClickListener {
    /**
     * Attached only to rows whose card is broken.
     */
    override fun onClick(v: View) {
        adapter.listener.onFixCard(card)
    }
}
