/*
 * Builds and shows a confirmation dialog for skipping account setup. The companion's
 * showSkipAccountSetupDialog resolves the title and message strings and passes them, with a fixed
 * tag, to BaseDialogFragment.showDialog. The fragment then supplies SkipAccountSetupDialogBuilder
 * through createCustomizer to add its buttons. The tag must stay equal to the one
 * SkipAccountSetupObserver matches, or accepting the dialog will not lead anywhere.
 */
package app.account.link.dialog

import com.miroza.ptandroid.R
import android.content.DialogInterface
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer
import resources.StringResolver

/**
 * [BaseDialogFragment] implementation that asks the user to confirm skipping the account setup.
 */
class SkipAccountSetupDialog : BaseDialogFragment() {

    class SkipAccountSetupDialogBuilder: DialogCustomizer() {
        override fun customise(
            builder: AlertDialog.Builder,
            listener: DialogInterface.OnClickListener,
            layoutInflater: LayoutInflater,
            tag: String?
        ): AlertDialog.Builder {
            // Both buttons report to the same listener, so a result can tell them apart only by
            // the button code. The positive one carries the skip label and is the only one the
            // observer acts on.
            builder.setPositiveButton(
                R.string.btn_skip, listener
            )
            builder.setNegativeButton(
                R.string.alert_ok, listener
            )
            return builder
        }
    }

    override fun createCustomizer(): DialogCustomizer {
        return SkipAccountSetupDialogBuilder()
    }

    companion object {
        fun showSkipAccountSetupDialog(resourcesProvider: StringResolver, fragmentManager: FragmentManager, lifecycle: Lifecycle) {
            BaseDialogFragment.showDialog(
                resourcesProvider.getString(R.string.skip_setup_message),
                resourcesProvider.getString(R.string.dialog_title_skip_setup),
                false,
                "SkipAccountSetupConfirmationDialog",
                SkipAccountSetupDialog(),
                fragmentManager,
                lifecycle
            )
        }
    }
}
