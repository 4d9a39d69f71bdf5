package app.dashboard

import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import app.extensions.createDialogBuilder
import app.extensions.createMessageView
import app.extensions.createTitleView

/**
 * Builds the sign-out confirmation dialog.
 */
class SignOutDialogLambda(private val screen: DashboardScreen) : () -> Unit {
    override fun invoke() {
        // One listener serves both buttons and branches on the button code it receives.
        val clickListener = SignOutClickListener(screen)
        val builder = screen.createDialogBuilder()
        val title = screen.createTitleView(screen.getString(R.string.menu_sign_out_title))
        builder.setCustomTitle(title)
        val message = screen.createMessageView(screen.getString(R.string.menu_sign_out_content))
        builder.setView(message)
        builder.setPositiveButton("Yes", clickListener)
        builder.setNegativeButton("No", clickListener)
        builder.show()
    }
}
