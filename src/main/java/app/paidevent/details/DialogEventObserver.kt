/*
 * Forwards dialog results to a tolls fragment. Only a TaggedResult is rendered, after which the
 * dialog view model is told to dismiss; any other result is ignored.
 */
package app.paidevent.details

import androidx.lifecycle.Observer
import app.ui.dialog.state.DialogResult
import app.ui.dialog.state.DialogViewModel

class DialogEventObserver(private val fragment:BaseTollsFragment, private val dialogEventViewModel:DialogViewModel) :
  Observer<DialogResult> {

  override fun onChanged(event:DialogResult) {
    when (event) {
      is DialogResult.TaggedResult -> {
        fragment.render(event)
        dialogEventViewModel.dismiss()
      }
      else -> {}
    }
  }
}
