/*
 * After each edit, stores the typed zip code in the order view model's shipping address. It copies
 * the draft and its address, then saves the result in the saved state handle.
 */
package app.zalrelor.order.listeners

import android.text.Editable
import android.text.TextWatcher

/**
 * Stores the edited zip code in the order draft
 */
class ZipCodeTextWatcher(
    private val owner: ZalreLorShippingFormHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // ignored
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // ignored
    }

    override fun afterTextChanged(editable: Editable?) {
        // run exposes the view model's orderDraft and stateHandle inside the block.
        owner.fragment.orderViewModel.run {
            // The text is stored exactly as typed, with no length or format check.
            val orderDraft = orderDraft.copy(
                shippingAddress =
                orderDraft.shippingAddress.copy(zipCode = editable.toString())
            )
            // Every shipping-field watcher writes under this key, each with only its own field
            // changed.
            stateHandle["ZalreLorOrderDraftKey"] = orderDraft
        }
    }
}
