package app.pricematch.offer

import app.account.deactivation.DeactivatedAccountDialog
import app.dashboard.modules.Result as OperationState

/**
 * Render the view based on the state change of the deactivation view model.
 *
 * @constructor Instantiate the observer that renders state changes internally.
 * @see PriceMatchOfferFragment
 */
class DeactivationStateObserver(private val receiver: PriceMatchOfferFragment) : (OperationState<*>) -> Unit {
  override fun invoke(state: OperationState<*>) {
    when (state) {
      is OperationState.Empty -> receiver.showLoading()
      is OperationState.Success<*> -> {
        // Reset first so a later observer does not get this Success again and reopen the dialog.
        receiver.deactivationViewModel.setIdle()
        // Not cancelable, so back or an outside tap cannot dismiss it.
        DeactivatedAccountDialog()
            .apply { isCancelable = false }
            .show(receiver.parentFragmentManager, null)
      }
      is OperationState.Failure -> receiver.onSelected(errorCause = state.errorCause)
      OperationState.Idle -> Unit
    }
  }
}
