/*
 * Binds user cards into swipeable rows and sends each row's taps to the CardListAdapterListener
 * through small click-listener classes. The caller sets cards and calls refreshSelectedToken when
 * the current card changes; the row whose token matches selectedToken gets a check mark. Broken
 * cards show a broken-card image and a fix button, and a swipe from the right reveals a delete
 * container. For edits, the edit listener fills selectedCard before calling onEditCard, so the
 * receiver reads the card from the adapter.
 */
package app.toll.adapter

import com.miroza.ptandroid.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.notification.UserSession as User
import app.request.FontType
import app.util.AppExtensions.getTypeface
import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.miroza.ptandroid.models.UserCard

class CardListAdapter(
    val context: Context,
    val listener: CardListAdapterListener
) : RecyclerSwipeAdapter<RecyclerView.ViewHolder>() {

    var selectedCard: UserCard? = null
    var cards: List<UserCard> = emptyList()
    /**
     * Read once from the session when the adapter is built, and it stays the same until
     * refreshSelectedToken runs.
     */
    var selectedToken: String = User.Instance.currentCardToken

    interface CardListAdapterListener {
        fun onEditCard()
        fun onFixCard(card: UserCard)
        fun onDeleteCard(token: String)
    }

    fun refreshSelectedToken() {
        selectedToken = User.Instance.currentCardToken
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    /**
     * The swipe library finds each row's swipe layout by this id, and all rows share the same one.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.swipe
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CardViewHolder

        val card = cards[position]

        if (viewHolder.cardImage.paddingTop > 0) {
            viewHolder.cardImage.setPadding(0, 0, 0, 0)
        }

        viewHolder.cardNumberText.text = card.displayName
        viewHolder.cardImage.setImageResource(card.cardImageAsset)

        viewHolder.defaultCardIcon.visibility = View.VISIBLE

        if (card.token == selectedToken) {
            viewHolder.defaultCardIcon.setImageResource(R.drawable.selected_check)
        } else {
            viewHolder.defaultCardIcon.setImageDrawable(null)
        }

        // A broken card hides the check icon even when it is the selected card, and its fix button
        // is shown and wired.
        if (card.broken) {
            viewHolder.defaultCardIcon.visibility = View.INVISIBLE
            viewHolder.cardImage.setImageResource(R.drawable.broken_credit_card_stripe)
            viewHolder.fixButton.visibility = View.VISIBLE
            viewHolder.fixButton.typeface = getTypeface(context, FontType.TITLE_FONT)
            viewHolder.fixButton.isClickable = true
            viewHolder.fixButton.setOnClickListener(CardFixClickListener(this, card))
        } else {
            // A recycled view may come from a broken-card row, so the button is hidden and made
            // unclickable here.
            viewHolder.fixButton.isClickable = false
            viewHolder.fixButton.visibility = View.INVISIBLE
        }

        val swipeLayout = viewHolder.swipeLayout

        // add the drag direction
        swipeLayout.showMode = SwipeLayout.ShowMode.PullOut
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.bottom_wrapper))

        // handle the click on the delete and edit
        viewHolder.swipeLayout.surfaceView.setOnClickListener(CardEditClickListener(this, card))
        viewHolder.deleteContainer.setOnClickListener(CardDeleteClickListener(this, card))

        // Lets the swipe item manager restore the open or closed state of the row at this
        // position.
        mItemManger.bindView(viewHolder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.selectable_card_item, parent, false)
        return CardViewHolder(v)
    }
}
