/*
 * Shows the fragment's reaction to each state of the accept operation. It shows loading while the
 * state is empty and does nothing on Idle. When the offer was claimed, it opens a non-cancelable
 * accepted dialog. A failure, or a success whose offer was not claimed, goes to the fragment as an
 * error cause.
 */
package app.pricematch.offer

import androidx.core.os.bundleOf
import app.deactivation.dto.DeactivationOffer
import app.map.error.ErrorCause
import app.dashboard.modules.Result as OperationState
import app.util.AppExtensions.logException
import com.miroza.ptandroid.R

/**
 * Updates the view on the fragment with the current state of the accept view model.
 *
 * @constructor Instantiate the observer to be attached on the accept live data.
 * @see PriceMatchOfferFragment
 */
class AcceptOfferObserver(private val receiver: PriceMatchOfferFragment) : (OperationState<*>) -> Unit {
  override fun invoke(state: OperationState<*>) {
    when (state) {
      is OperationState.Empty -> receiver.showLoading()
      is OperationState.Success<*> -> {
        // The cast expects every Success to carry a DeactivationOffer; any other payload throws
        // ClassCastException here.
        val offer = state.data as DeactivationOffer
        when {
          offer.offerClaimed -> {
            with(receiver) {
              // Null when offerDetails is null, so the bundle then stores null under the
              // expiration key.
              val expirationDate = offer.offerDetails?.getExpiration()
              acceptViewModel.setIdle()
              PriceMatchAcceptedFragment()
                  .apply { arguments = bundleOf("EXPIRATION_DATE_KEY" to expirationDate) }
                  .apply { isCancelable = false }
                  .show(parentFragmentManager, null)
            }
          }

          else -> {
            // A success without a claimed offer shows the generic error message.
            val cause = ErrorCause(receiver.getString(R.string.generic_error_message), true)
            receiver.onSelected(errorCause = cause)
            logException(null, "Error while claiming offer", true)
          }
        }
      }
      is OperationState.Failure -> receiver.onSelected(errorCause = state.errorCause)
      OperationState.Idle -> Unit
    }
  }
}
