/*
 * Click handler for paying at a parking item. It reads the default card and builds a payment card
 * view on the fragment for the item's address. It shows that view in a dialog and only then wires
 * the pay and edit-payment handlers, so the pay handler gets the dialog it belongs to.
 */
package app.map.ui

import android.view.View
import app.dashboard.filter.PaymentCardView
import app.util.AppExtensions.createDialogBuilder
import app.map.gasstation.MapItemGasStation
import app.notification.UserSession as SdkCreditCardRepository
import com.miroza.ptandroid.R

class PayClickListener(val fragment: TripPlannerFragment,
  val item: MapItemGasStation) : View.OnClickListener {
  override fun onClick(v: View) {
    val parkingId = item.id
    val address = item.address
    // With no default card the click does nothing and no dialog opens.
    val card = SdkCreditCardRepository.Instance.getDefaultCard() ?: return

    fragment.apply {
      val builder = createDialogBuilder()
      // Stored on the fragment and replaced on each click.
      paymentCardPresenter = PaymentCardView(requireContext())

      paymentCardPresenter!!.binding.userLocationView.text =
        paymentCardPresenter!!.resources.getString(R.string.payment_car_address, address)
      paymentCardPresenter!!.bindCard(card)
      builder.setView(paymentCardPresenter)
      val dialog = builder.show()

      // The dialog exists only after show(), so this has to come after the builder is shown.
      paymentCardPresenter!!.setOnPayButtonClickListener(ParkingPayHandler(fragment, parkingId, dialog))
      paymentCardPresenter!!.setOnEditPaymentClickListener(CreditCardClickHandler(fragment))
    }

  }
}
