/*
 * Opens the credit card screen on click, through the trip planner's activity result launcher.
 */
package app.map.ui

import android.content.Intent
import android.view.View
import com.miroza.ptandroid.ui.user.account.payment.CreditCardActivity

internal class CreditCardClickListener(private val tripPlannerFragment: TripPlannerFragment) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        // No launch options are passed. Any result comes back through the fragment's launcher.
        tripPlannerFragment.creditCardLauncher.launch(Intent(tripPlannerFragment.requireContext(),
                CreditCardActivity::class.java), null)
    }
}
