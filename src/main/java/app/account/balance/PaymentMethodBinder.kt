/*
 * Binds the payment-method section of a radio form. It shows either a saved card or an add-card
 * prompt, depending on whether cardText is present. In both states, taps lead to the same
 * onAddCardClick callback.
 */
package app.account.balance

import android.view.View
import androidx.core.content.ContextCompat
import app.R
import app.ui.binding.RadioFormBinding
import resources.StringResolver

class PaymentMethodBinder(
    private val cardText: String?,
    private val iconResId: Int,
    private val onAddCardClick: () -> Unit,
    private val strings: StringResolver
) : (RadioFormBinding) -> Unit {
    override fun invoke(binding: RadioFormBinding) {
        val summary = binding.paymentMethodsSection
        val cardView = summary.paymentCard
        val editView = summary.cardEdit
        val iconView = summary.cardIcon
        // With a card, the label is not clickable, iconResId gives the icon, and only the visible
        // edit control triggers the callback.
        if (cardText != null) {
            cardView.text = cardText
            cardView.isClickable = false
            val ctx = cardView.context
            iconView.setImageDrawable(ContextCompat.getDrawable(ctx, iconResId))
            editView.visibility = View.VISIBLE
            editView.setOnClickListener { onAddCardClick() }
        } else {
            // Without a card, the label itself becomes the add-card button and the edit control is
            // removed from the layout.
            cardView.text = strings.getString(R.string.profile_add_card)
            cardView.isClickable = true
            cardView.setOnClickListener { onAddCardClick() }
            binding.paymentMethodsSection.cardIcon.setImageDrawable(
                ContextCompat.getDrawable(cardView.context, R.drawable.ic_add)
            )
            editView.visibility = View.GONE
        }
    }
}
