/*
 * Lets the user review parking details bound to the shared ParkingFlowViewModel, pick arrival and
 * departure times in dialogs, open the card list and confirm payment. onCreateView binds the
 * layout and click handlers. onViewCreated then seeds the two local times from the view model and
 * shows the session's current card. Each OK in a time dialog writes one local time and pushes both
 * times back to the view model. Each emission of confirmed redraws the card line.
 */
package app.purchase

import app.util.AppExtensions.requireBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.creditcards.CreditCardsFragment
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.dialogTitleView
import app.dialog2.ConfigurableBuilder as Configurable
import app.notification.UserSession
import app.parking.ParkingFlowViewModel
import app.ui.binding.ParkingDetailsBaseBinding
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.util.Date

class CreditCardPurchaseFragment: Fragment(),
    Configurable<ParkingDetailsBaseBinding> by FragmentViewBindingHolderImpl<ParkingDetailsBaseBinding>() {

    private val viewModel: ParkingFlowViewModel by sharedViewModel()

    /**
     * Both start at 0 epoch millis until onViewCreated copies the view model's times. The picker
     * uses them as its default date.
     */
    private var arrivalTime = DEFAULT_VALUE.toLong()
    private var departureTime = DEFAULT_VALUE.toLong()

    private fun onClick(view: View) {
        when (view.id) {
            R.id.arrivalButton -> {
                showTimePicker(null, true)
            }
            R.id.departureButton -> {
                // The departure picker cannot go earlier than the view model's start time. The
                // arrival picker has no minimum.
                showTimePicker(Date(viewModel.startTime), false)
            }
            R.id.paymentMethodButton -> {
                val fragment = CreditCardsFragment()
                // The card list gets ONBOARDING_KEY set to false.
                fragment.arguments = bundleOf("ONBOARDING_KEY" to false)
                parentFragmentManager.commit {
                    // It replaces whatever is in logoutContainer and goes on the back stack, so
                    // Back pops the card list off again.
                    replace(R.id.logoutContainer, fragment)
                    addToBackStack("edit_credit_card_fragment_tag")
                }
            }
        }
    }

    private fun onConfirm(view: View) {
        if (view.id == R.id.parking_confirm) {
            viewModel.confirmPayment()
        }
    }

    /**
     * Shows the current card as its type and last four digits, for example "Visa **** 1234", with
     * the card's image. With no card it shows the add-card text and the payment_unknown icon.
     */
    fun showSelectedCard() {
        val currentCard = UserSession.Instance.currentCard
        val paymentText = currentCard?.let {
            "${it.card_type} **** ${it.last_4}"
        } ?: getText(R.string.add_credit_card)
        val imageAsset = currentCard?.cardImageAsset ?: R.drawable.payment_unknown
        val binding = requireBinding()
        binding.confirmPurchasePaymentMethod.text = paymentText
        binding.paymentIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), imageAsset))
    }

    /**
     * Builds a 12-hour date-time picker dialog preset to the stored arrival or departure time. OK
     * stores the picked time into that field, while Cancel changes nothing.
     */
    fun showTimePicker(minDate: Date?, isArrival: Boolean) {
        val dialogLayout = LayoutInflater.from(requireContext())
            .inflate(R.layout.fragment_single_day_time_picker, null)
        val datePicker = dialogLayout.findViewById<SingleDateAndTimePicker>(R.id.time_picker_id)
        datePicker.setIsAmPm(true)
        val time = if (isArrival) arrivalTime else departureTime
        datePicker.setDefaultDate(Date(time))
        minDate?.let {
            datePicker.setMinDate(it)
        }
        val pickerTitle = if(isArrival){
            getString(R.string.ArrivalTime)
        }else{
            getString(R.string.DepartureTime)
        }
        createDialogBuilder().apply {
            setCustomTitle(dialogTitleView(requireContext(), pickerTitle))
            setView(dialogLayout)
            setCancelable(true)
            setPositiveButton(R.string.Ok) { _, _ ->
                val date = datePicker.date
                if (isArrival) {
                    arrivalTime = date.time
                } else {
                    departureTime = date.time
                }
                // Both values are sent on every OK, so the time that was not edited is resent as
                // it stands.
                viewModel.updateTimes(arrivalTime, departureTime)
            }
            setNegativeButton(R.string.Cancel, NoOpDialogListener)
        }.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = bindView(ParkingDetailsBaseBinding.inflate(inflater), this) {
        // The binding reads from the shared view model, and setting lifecycleOwner lets data
        // binding observe its LiveData.
        setDetails(viewModel)
        lifecycleOwner = viewLifecycleOwner
        arrivalButton.setOnClickListener(::onClick)
        departureButton.setOnClickListener(::onClick)
        paymentMethodButton.setOnClickListener(::onClick)
        confirmButton.setOnClickListener(::onConfirm)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Seeding here means each new view takes the view model's current times, discarding
        // earlier local picks.
        arrivalTime = viewModel.startTime
        departureTime = viewModel.endTime
        showSelectedCard()
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        viewModel.confirmed.observe(viewLifecycleOwner) {
            showSelectedCard()
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int= 0
    }
}
