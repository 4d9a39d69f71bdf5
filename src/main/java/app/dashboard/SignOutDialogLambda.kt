/*
 * Builds and shows the sign-out confirmation dialog with a custom title view and message view. A
 * single SignOutClickListener serves both buttons and tells them apart by the button value it
 * receives.
 */
package app.dashboard

import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView

class SignOutDialogLambda(private val screen: DashboardScreen) : () -> Unit {
    override fun invoke() {
        val clickListener = SignOutClickListener(screen)
        val builder = screen.createDialogBuilder()
        val title = screen.dialogTitleView(screen.getString(R.string.menu_sign_out_title))
        builder.setCustomTitle(title)
        val message = screen.dialogMessageView(screen.getString(R.string.menu_sign_out_content))
        builder.setView(message)
        // These labels are fixed English strings, unlike the title and message, which come from
        // resources.
        builder.setPositiveButton("Yes", clickListener)
        builder.setNegativeButton("No", clickListener)
        builder.show()
    }
}
