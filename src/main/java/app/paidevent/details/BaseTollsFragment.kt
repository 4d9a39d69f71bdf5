/*
 * Base for toll detail screens that share one DialogViewModel with their activity; subclasses
 * override render to act on tagged dialog results, and it does nothing otherwise.
 */
package app.paidevent.details

import android.os.Bundle
import android.view.View
import app.dialog2.NavigationFragment
import app.ui.dialog.state.DialogResult
import app.ui.dialog.state.DialogViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** A toll details screen: results of the dialogs it shows reach [render] through [DialogEventObserver]. */
abstract class BaseTollsFragment : NavigationFragment() {

    private val dialogViewModel: DialogViewModel by sharedViewModel()

    open fun render(result: DialogResult.TaggedResult) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so a recreated view registers a new observer and the old one
        // stops receiving updates.
        dialogViewModel.state.observe(viewLifecycleOwner, DialogEventObserver(this, dialogViewModel))
    }
}
