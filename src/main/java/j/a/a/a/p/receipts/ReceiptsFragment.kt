/*
 * Fragment that lists either fuel or parking receipts in one RecyclerView, chosen by the shared
 * map mode. A mode change swaps the adapter and asks the matching view model to fetch, and
 * successful results are pushed into that adapter. Tapping a receipt stores it in the shared view
 * model and opens its detail fragment on the back stack under a tag. A back stack listener keeps
 * setGasEnabled true only while such a tagged entry is on top.
 */
package j.a.a.a.p.receipts

import app.util.AppExtensions.requireBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.databinding.FragmentFuelReceiptsLayoutBinding
import app.dialog2.ConfigurableBuilder
import app.fuel.receipt.GasStationReceiptFragment
import app.ui.fuel.receipt.ReceiptListAdapter
import app.parking.receipt.ParkingReceiptFragment
import app.parking.receipt.ReceiptsAdapter
import app.dashboard.modules.Result
import app.dashboard.mapitems.FilterViewModel
import app.dashboard.mapitems.MapMode
import app.fuel.viewmodel.FuelReceiptsViewModel
import app.parking.ParkingViewModel
import com.miroza.ptandroid.R
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReceiptsFragment : Fragment(), ConfigurableBuilder<FragmentFuelReceiptsLayoutBinding> {

    private val bindingHolder = FragmentViewBindingHolderImpl<FragmentFuelReceiptsLayoutBinding>()

    /**
     * These view models are activity-scoped through Koin, so the mode and the selected receipt are
     * shared with other fragments that request the same view models.
     */
    private val mapModeViewModel: FilterViewModel by sharedViewModel()

    override fun configure(block: FragmentFuelReceiptsLayoutBinding.() -> Unit): FragmentFuelReceiptsLayoutBinding =
        bindingHolder.requireBinding(block)
    private val fuelViewModel: FuelReceiptsViewModel by sharedViewModel()
    private val parkingViewModel: ParkingViewModel by sharedViewModel()

    private lateinit var fuelReceiptsAdapter: ReceiptListAdapter
    private lateinit var parkingReceiptAdapter: ReceiptsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentFuelReceiptsLayoutBinding.inflate(inflater)
        // Both adapters must exist before onMapModeChanged runs at the end of this block, because
        // it assigns one of these lateinit fields.
        return bindingHolder.bindView(binding, this) {
            fuelReceiptsAdapter = ReceiptListAdapter(emptyList()) {
                fuelViewModel.mutableSelectedReceipt.value = it
                parentFragmentManager.beginTransaction()
                    .replace(R.id.dashboard_fragment_container, GasStationReceiptFragment())
                    .addToBackStack(RECEIPT_TAG)
                    .commit()
                // Set at once rather than waiting for backStackListener, which fires only after
                // the commit runs and only while this fragment is started.
                mapModeViewModel.setGasEnabled(true)
            }
            parkingReceiptAdapter = ReceiptsAdapter(emptyList()) {
                parkingViewModel.mutableParking.value = it
                parentFragmentManager.beginTransaction()
                    .replace(R.id.dashboard_fragment_container, ParkingReceiptFragment())
                    .addToBackStack(PARKING_RECEIPT_TAG)
                    .commit()
                mapModeViewModel.setGasEnabled(true)
            }
            // Reads the mode's current value, and a null value throws here; later changes arrive
            // through the observer in onViewCreated.
            onMapModeChanged(mapModeViewModel.modeStateLive.value)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so back stack changes while the fragment is
        // stopped leave the flag as it was.
        parentFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    override fun onStop() {
        parentFragmentManager.removeOnBackStackChangedListener(backStackListener)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mapModeViewModel.modeStateLive.observe(viewLifecycleOwner) {
            onMapModeChanged(it)
        }

        fuelViewModel.receipts.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    // Only Success replaces the list; other results keep the previous rows.
                    // notifyDataSetChanged rebinds every row.
                    fuelReceiptsAdapter.receipts = it.data
                    fuelReceiptsAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }

        parkingViewModel.parkingList.observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    parkingReceiptAdapter.receipts = it.data
                    parkingReceiptAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }
    }

    /**
     * GAS and PARKING each install their adapter and trigger a fetch, so calling this again with
     * the same mode fetches again. Other modes change nothing.
     */
    private fun onMapModeChanged(state: MapMode?) = if (state != null) {
        when (state) {
            MapMode.GAS -> {
                requireBinding().receiptsRecyclerView.adapter = fuelReceiptsAdapter
                fuelViewModel.fetchReceipts()
            }
            MapMode.PARKING -> {
                requireBinding().receiptsRecyclerView.adapter = parkingReceiptAdapter
                parkingViewModel.fetchReceipts()
            }
            else -> {}
        }
    } else {
        throw IllegalStateException("Wrong map mode state")
    }


    // The flag is on only while a receipt detail screen is on top of the back stack.
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        // Example: a stack whose top entry is named parking_receipt_tag gives true. Popping that
        // entry to one with another name, or to an empty stack where tag is null, gives false.
        val backStackEntryCount = parentFragmentManager.backStackEntryCount
        val tag = if (backStackEntryCount > 0) {
            parentFragmentManager.getBackStackEntryAt(backStackEntryCount - 1).name
        } else {
            null
        }
        mapModeViewModel.setGasEnabled(tag == RECEIPT_TAG || tag == PARKING_RECEIPT_TAG)
    }

    companion object {
        /**
         * Back stack entry names that the click handlers write and that backStackListener
         * compares.
         */
        const val RECEIPT_TAG = "fuel_receipt_tag"
        const val PARKING_RECEIPT_TAG = "parking_receipt_tag"
    }
}
