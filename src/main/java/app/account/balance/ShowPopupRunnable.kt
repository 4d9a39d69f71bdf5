/*
 * When run, shows the popup at the centre of the window that holds the fragment's root view, with
 * zero x and y offsets.
 */
package app.account.balance

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

class ShowPopupRunnable(
    private val anchor: View,
    private val popup: PopupWindow,
    private val fragment: AccountBalanceFragment,
) : Runnable {
    override fun run() {
        popup.showAtLocation(
            fragment.view,
            Gravity.CENTER,
            0,
            0
        )
    }
}
