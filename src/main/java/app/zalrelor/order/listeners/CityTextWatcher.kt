/*
 * After each edit, stores the typed city in the order draft held by the view model's saved state
 * handle. The draft is rebuilt by copying, so that only the city differs from the previous draft.
 */
package app.zalrelor.order.listeners

import android.text.Editable
import android.text.TextWatcher

/**
 * Stores the edited city in the order draft
 */
class CityTextWatcher(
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
        // run gives access to the view model's orderDraft and stateHandle without qualifying them.
        owner.fragment.orderViewModel.run {
            // The new draft is built from the current one. If two watchers used an older draft,
            // one of the edits would be lost.
            val orderDraft = orderDraft.copy(
                shippingAddress =
                orderDraft.shippingAddress.copy(city = editable.toString())
            )
            // A null editable becomes the string "null" here.
            stateHandle["ZalreLorOrderDraftKey"] = orderDraft
        }
    }
}
