/*
 * Click handler for the link screen's navigation panel text. It calls clearAll on the fragment's
 * injected ClearAllLoginInfo, then shows a short "unlinked" toast.
 */
package app.linkaccounts.ui

import android.view.View
import android.widget.Toast
import com.miroza.ptandroid.R

class UnlinkClickListener(
    private val fragment: LinkAccountsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.vehicleService.clearAll()
        // The toast needs requireContext, so the fragment must still be attached when the tap
        // arrives.
        Toast.makeText(fragment.requireContext(), R.string.successfully_unlinked, Toast.LENGTH_SHORT).show()
    }
}
