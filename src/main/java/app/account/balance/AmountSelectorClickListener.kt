/*
 * On any click, hides the progress indicator of the selector's callback.
 */
package app.account.balance

import android.view.View

class AmountSelectorClickListener(
    private val selector: ReplenishAmountSelector
) : View.OnClickListener {
    override fun onClick(v: View?) {


        selector.callback.hideProgress()
    }
}
