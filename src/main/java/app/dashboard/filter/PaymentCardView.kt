/*
 * Card view that inflates its favourite-item layout into itself and shows a user card's image and
 * masked number. Callers attach one click handler to the title and another to the action button.
 */
package app.dashboard.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import app.ui.binding.CardViewFavouriteItemBinding
import com.miroza.ptandroid.R
import com.miroza.ptandroid.models.UserCard

class PaymentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {

    private val binding: CardViewFavouriteItemBinding

    init {
        // Inflates into this card itself, so the binding can find its views to this view.
        LayoutInflater.from(context).inflate(R.layout.card_view_favourite_item, this)
        binding = CardViewFavouriteItemBinding.bind(this)
    }

    fun bindCard(userCard: UserCard) {
        binding.iconView.setImageDrawable(resources.getDrawable(userCard.cardImageAsset, null))
        // Joins card_type and last_4 around a fixed mask, so the label reads as the type, four
        // asterisks, then last_4.
        binding.paymentMethod.text = userCard.card_type + " **** " + userCard.last_4
    }

    /**
     * Edit clicks are taken on the title view, not the whole card.
     */
    fun setOnEditPaymentClickListener(onClickListener: OnClickListener) {
        binding.titleView.setOnClickListener(onClickListener)
    }
    
    fun setOnPayButtonClickListener(onClickListener: OnClickListener) {
        binding.actionButton.setOnClickListener(onClickListener)
    }
}
