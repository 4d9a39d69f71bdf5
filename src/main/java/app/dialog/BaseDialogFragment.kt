/*
 * Base for alert dialogs whose title and message come from fragment arguments and whose button
 * clicks are reported through a view model shared with the host activity. Callers attach arguments
 * with createDialogArguments, or with showDialog, which does that and then shows the fragment.
 * onCreateDialog builds the dialog with a custom title and an optional message view, then hands
 * the builder to the createCustomizer result, which can add buttons with this fragment as their
 * listener. onClick posts a TaggedResult with the dialog's tag and the button code, so observers
 * can tell which dialog produced which click.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.ui.dialog.state.DialogViewModel
import app.ui.dialog.state.DialogResult.TaggedResult
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions
import app.util.AppExtensions.dialogTitleView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class BaseDialogFragment : DialogFragment(), DialogInterface.OnClickListener {

    private val viewModel: DialogViewModel by sharedViewModel()

    @CallSuper
    open fun createCustomizer() = DialogCustomizer()

    @CallSuper
    final override fun onClick(dialog: DialogInterface?, which: Int) {
        // Throws if the arguments lack ARG_DIALOG_TAG. `which` is the standard DialogInterface
        // button code, e.g. BUTTON_POSITIVE is -1.
        viewModel.state.value =
            TaggedResult(
                requireArguments().getString(ARG_DIALOG_TAG) ?: throw IllegalStateException(
                    "Dialog tag is missing"
                ), which
            )
    }

    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val customizer = createCustomizer()
        val context = requireContext()
        val title = requireArguments().getString(ARG_TITLE)
        val message = requireArguments().getString(ARG_MESSAGE)
        val builder = AlertDialog.Builder(context)
        val view = context.dialogTitleView(title)

        builder.setCustomTitle(view)

        // createDialogArguments always stores a message, so it is null only when the arguments
        // were set some other way.
        if (message != null) {
            builder.setView(context.dialogMessageView(message))
        }

        // This fragment is passed as the listener, so any button the customizer adds ends up in
        // onClick.
        return customizer.customise(
            builder,
            this,
            LayoutInflater.from(context),
            message
        ).create()
    }

    /**
     * The cast needs the dialog built by onCreateDialog, so call this only while that dialog
     * exists.
     */
    fun getAlertDialog() = dialog as AlertDialog

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        const val ARG_DIALOG_TAG = "ARG_DIALOG_TAG"

        fun createDialogArguments(
            dialogFragment: DialogFragment,
            title: String,
            message: String,
            tag: String,
            isCancelable: Boolean
        ) =
            bundleOf(
                ARG_TITLE to title,
                ARG_MESSAGE to message,
                ARG_DIALOG_TAG to tag
            ).also {
                // Replaces any arguments the fragment already had.
                dialogFragment.arguments = it
                dialogFragment.isCancelable = isCancelable
            }

        @JvmStatic
        inline fun showDialog(
            title: String, message: String, cancelable: Boolean,
            tag: String, dialogToShow: DialogFragment, fragmentManager: FragmentManager,
            lifecycle: Lifecycle
        ) {
            // The arguments must be in place before showing, because onCreateDialog reads them.
            createDialogArguments(dialogToShow, title, message, tag, cancelable)

            AppExtensions.showDialog(dialogToShow, lifecycle, fragmentManager, tag)
        }
    }
}
