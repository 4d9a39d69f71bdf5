/*
 * Reveals the fragment's update view, marks it as showing and fully redraws pendingAdapter, which
 * must not be null.
 */
package app.paidevent.details

import android.view.View

internal class VehicleSelectionListener(private val fragment: PendingTollDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.update.visibility = View.VISIBLE
        fragment.updateShowing = true
        fragment.pendingAdapter!!.notifyDataSetChanged()
    }
}
