/*
 * A dialog fragment whose customizer adds just an OK button, for messages that need no choice.
 */
package app.zalreLor.view

import android.content.DialogInterface
import android.view.LayoutInflater
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer
import com.miroza.ptandroid.R

class ZalreLorInfoDialog : BaseDialogFragment() {

    override fun createCustomizer(): DialogCustomizer = InfoDialogFactory()

    class InfoDialogFactory : DialogCustomizer() {

        override fun customise(
            builder: androidx.appcompat.app.AlertDialog.Builder,
            listener: DialogInterface.OnClickListener,
            layoutInflater: LayoutInflater,
            fragTag: String?
        ): androidx.appcompat.app.AlertDialog.Builder {
            // The inflater and the fragment tag are unused; the builder is returned so the caller
            // can keep building.
            builder.setPositiveButton(R.string.ok, listener)
            return builder
        }

    }
}
