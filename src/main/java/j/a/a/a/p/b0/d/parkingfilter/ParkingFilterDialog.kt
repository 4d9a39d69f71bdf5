/*
 * Dialog that shows one chip per parking amenity from the injected ParkingOptionsSource,
 * pre-checks those found in selectedParkingOptions, and reports the checked set to listener when a
 * chip toggles. The binding is inflated at construction and the chips are built in onCreate. Each
 * check change turns checkedChipIds back into amenities through the source's getSelectedOptions,
 * using the same options map the chips were built from.
 */
package j.a.a.a.p.b0.d.parkingfilter

import android.content.Context
import android.os.Bundle
import android.widget.CompoundButton
import app.databinding.ParkingFilterDialogBinding
import app.map.parking.ParkingAmenity
import app.dashboard.filter.base.FilterSectionDialog
import com.miroza.ptandroid.ui.dashboard.mode.filter.MapObjectsFilterSection
import org.koin.core.inject

internal class ParkingFilterDialog(
        context: Context,
        val selectedParkingOptions: List<ParkingAmenity>
)
    : FilterSectionDialog(context) {

    private val binding: ParkingFilterDialogBinding

    private val viewModel: ParkingOptionsSource by inject()

    init {
        binding = ParkingFilterDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    var listener : OptionsSelectionListener? = null

    /**
     * Built at construction, so it already exists when onCreate hands it to the chips; while
     * listener is null, toggles are dropped.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        listener?.onOptionsSelected(
                viewModel.getSelectedOptions(
                        viewModel.options,
                        binding.amenitiesFiltersSection.binding.filterSectionOptions.checkedChipIds
                )
        )
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        addFilterChips(
                binding.amenitiesFiltersSection,
                viewModel.options.map {
                    MapObjectsFilterSection.FilterItemView(
                            it.key,
                            selectedParkingOptions.contains(it.value.option),
                            context.getString(it.value.label)
                    )
                }, checkedChangeListener
        )
    }
}
