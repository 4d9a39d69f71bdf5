package app.zalrelor.order.listeners

import android.text.Editable
import android.text.TextWatcher

/**
 * Stores the edited address line 2 in the order draft
 */
class Address2TextWatcher(
    private val owner: ZalreLorShippingFormHolder
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // ignored
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // ignored
    }

    override fun afterTextChanged(editable: Editable?) {
        // run makes orderDraft and stateHandle refer to the view model's members.
        owner.fragment.orderViewModel.run {
            // Both levels are copied, so the old draft and its shipping address are left
            // untouched. Only address2 differs.
            val orderDraft = orderDraft.copy(
                shippingAddress =
                orderDraft.shippingAddress.copy(address2 = editable.toString())
            )
            // The address line, city and zip code watchers all write under this same key. Each one
            // stores a complete draft.
            stateHandle["ZalreLorOrderDraftKey"] = orderDraft
        }
    }
}
