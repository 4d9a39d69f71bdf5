/*
 * Reloads the account balance through the fragment on any dialog button, whichever button was
 * pressed.
 */
package app.account.balance

import android.content.DialogInterface

class ExitDialogClickListener(
    private val fragment: AccountBalanceFragment
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {

        fragment.fetchAccountBalance()
    }
}
