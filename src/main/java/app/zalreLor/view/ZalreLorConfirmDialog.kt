/*
 * A dialog fragment whose customizer gives the builder both an OK and a Cancel button, so the user
 * can confirm or back out.
 */
package app.zalreLor.view

import android.content.DialogInterface
import android.view.LayoutInflater
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer
import com.miroza.ptandroid.R

class ZalreLorConfirmDialog : BaseDialogFragment() {
    override fun createCustomizer(): DialogCustomizer = ConfirmDialogFactory()

    class ConfirmDialogFactory : DialogCustomizer() {

        override fun customise(
            builder: androidx.appcompat.app.AlertDialog.Builder,
            listener: DialogInterface.OnClickListener,
            layoutInflater: LayoutInflater,
            fragTag: String?,
        ): androidx.appcompat.app.AlertDialog.Builder {
            builder.setPositiveButton(R.string.ok, listener)
            // Both buttons report to the same listener, so it must tell them apart by the which
            // value it receives.
            builder.setNegativeButton(R.string.cancel, listener)
            return builder
        }
    }
}
