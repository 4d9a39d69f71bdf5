/*
 * Dialog button handler that closes the fragment's screen, whatever dialog or button index fired
 * it.
 */
package app.creditcards

import android.content.DialogInterface

class DismissClickListener(private val fragment: CreditCardsFragment): DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        fragment.closeScreen()
    }
}
