/*
 * A dialog fragment with a single OK button. createCustomizer supplies AttachedDialogFactory,
 * whose customise adds only an OK positive button tied to the given listener. The companion show
 * method is the entry point: it hands a fresh instance to showDialog together with the title, the
 * body, a fixed tag and the lifecycle.
 */
package app.zalreLor.view

import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer
import com.miroza.ptandroid.R
import androidx.lifecycle.Lifecycle

class ZalreLorAttachedDialog : BaseDialogFragment() {

    override fun createCustomizer(): DialogCustomizer = AttachedDialogFactory()

    class AttachedDialogFactory : DialogCustomizer() {

        override fun customise(
            builder: androidx.appcompat.app.AlertDialog.Builder,
            listener: DialogInterface.OnClickListener,
            layoutInflater: LayoutInflater,
            fragTag: String?
        ): androidx.appcompat.app.AlertDialog.Builder {
            // Only a positive button is added; the layout inflater and the fragment tag are not
            // used here.
            builder.setPositiveButton(R.string.ok, listener)
            return builder
        }

    }

    /**
     * Callable from Java as a static method because of JvmStatic.
     */
    companion object {
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            lifecycle: Lifecycle,
            title: String,
            body: String,
        ) {
            // Each call makes a new ZalreLorAttachedDialog, passing title and body through as
            // given.
            showDialog(
                title,
                body,
                false,
                "ZalreLorAttachedDialog",
                ZalreLorAttachedDialog(),
                fragmentManager,
                lifecycle
            )
        }
    }
}
