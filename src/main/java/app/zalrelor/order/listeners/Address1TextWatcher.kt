package app.zalrelor.order.listeners

import android.text.Editable
import android.text.TextWatcher

/**
 * Stores the edited address line 1 in the order draft
 */
class Address1TextWatcher(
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
        // Inside run, orderDraft and stateHandle resolve against the view model.
        owner.fragment.orderViewModel.run {
            // This local val shadows the view model's property. It keeps every other draft field
            // and replaces only address1.
            val orderDraft = orderDraft.copy(
                shippingAddress =
                orderDraft.shippingAddress.copy(address1 = editable.toString())
            )
            // A null editable would be stored as the text "null", because toString is called on a
            // nullable value.
            stateHandle["ZalreLorOrderDraftKey"] = orderDraft
        }
    }
}
