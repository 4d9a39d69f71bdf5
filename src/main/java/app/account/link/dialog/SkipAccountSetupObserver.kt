/*
 * Reacts to dialog results by opening the dashboard when the skip-setup confirmation is accepted,
 * then dismissing through the dialog view model.
 */
package app.account.link.dialog

import android.content.DialogInterface
import androidx.lifecycle.Observer
import app.onboarding.DashboardNavigator
import app.ui.dialog.state.DialogResult
import app.ui.dialog.state.DialogViewModel

class SkipAccountSetupObserver(
    private val homeScreenFirstVisitNavigator: DashboardNavigator,
    private val dialogEventViewModel: DialogViewModel,
    private val originTag: String,
    private val dialogTag: String?
) : Observer<DialogResult> {
    override fun onChanged(event: DialogResult) {
        if (event is DialogResult.TaggedResult) {
            // Untagged results, other dialogs and any button but the positive one fall through
            // with no effect. The tag literal must match the one SkipAccountSetupDialog is shown
            // with.
            if (event.tag == "SkipAccountSetupConfirmationDialog" && event.code == DialogInterface.BUTTON_POSITIVE) {
                homeScreenFirstVisitNavigator.openDashboard(originTag, dialogTag)
                dialogEventViewModel.dismiss()
            }
        }
    }
}
