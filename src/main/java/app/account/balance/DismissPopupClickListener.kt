/*
 * On click, dismisses the fragment's popup, or does nothing if there is no popup.
 */
package app.account.balance

import android.view.View

class DismissPopupClickListener(
    private val fragment: AccountBalanceFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {


        fragment.popupWindow?.dismiss()
    }
}
